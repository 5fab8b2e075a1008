/*
 * Holds a position in game space and turns it into display coordinates on each draw. draw tests
 * the position against the source display rectangle. If it is inside, draw stores the destination
 * coordinates computed by XYTools; if not, it sets both to null. Subclasses read xPosDest and
 * yPosDest after calling draw to decide whether to paint and where, so draw must run before those
 * fields are used.
 */
package com.velletor.weepeedrunk.models.animated;

import android.graphics.Rect;

import com.velletor.weepeedrunk.models.component.XYTools;

public abstract class AnimatedPattern
{
	protected int posLeftX;
	protected int posUpY;
	/**
	 * Null means the position lay outside the source rectangle at the last draw, or draw has not
	 * run yet; callers check both fields for null before painting.
	 */
	protected Integer xPosDest = null;
	protected Integer yPosDest = null;
	
	public AnimatedPattern(int posLeftX, int posUpY)
	{    	
		this.posLeftX = posLeftX;
		this.posUpY = posUpY;
	}
	
	public abstract void update(long gameTime);

	public void draw(Rect displaySrcRect, Rect displayDstRect)
	{    	
		if (isInSrcRect(displaySrcRect))
		{
			xPosDest = getXPosDest(displaySrcRect, displayDstRect);
			yPosDest = getYPosDest(displaySrcRect, displayDstRect);
		} else {
			xPosDest = null;
			yPosDest = null;
		}
	} 	

	public void setPosLeftX(int posLeftX)
	{
		this.posLeftX = posLeftX;
	}
	
	public int getPosUpY()
	{
		return posUpY;
	}	
	
	public int getPosLeftX()
	{
		return posLeftX;
	}

	public int getXPosDest(Rect displaySrcRect, Rect displayDstRect)
	{
		return XYTools.getXPosDest(posLeftX, displaySrcRect, displayDstRect);
	} 

	public int getYPosDest(Rect displaySrcRect, Rect displayDstRect)
	{
		return XYTools.getYPosDest(posUpY, displaySrcRect, displayDstRect);
	} 

	private boolean isInSrcRect(Rect displaySrcRect)
	{
		return XYTools.isInRect(posLeftX, posUpY, displaySrcRect);
    }    
}
