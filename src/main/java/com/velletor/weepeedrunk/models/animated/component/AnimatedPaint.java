/*
 * Base for text drawing: owns one Paint holding color and text size, and exposes its font metrics
 * so subclasses can size and place text. The stored y is the text baseline, derived from the top y
 * passed to the constructor. update and draw add nothing to AnimatedPattern's own behavior.
 */
package com.velletor.weepeedrunk.models.animated.component;

import android.graphics.Paint;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.animated.AnimatedPattern;

public abstract class AnimatedPaint extends AnimatedPattern
{
	protected Paint paint; // The characteristic of the text to be displayed
		
	public AnimatedPaint(int posLeftX, int posUpY, int color, int size)
	{		
		// Call AnimatedPattern constructor
		super(posLeftX, posUpY);
        
    	paint = null;
		paint = new Paint();
        paint.setColor(color); 
        paint.setTextSize(size);
        
        // Update posUpY in order to take into account the ascent of the text
        this.posUpY = getRealPosUp(posUpY);
    }

	@Override
	public void update(long currentTimeMillis) {
	}
	
	@Override
	public void draw(Rect displaySrcRect, Rect displayDstRect)
	{	
		super.draw(displaySrcRect, displayDstRect);
	}
	
	private int getRealPosUp(int posUpY)
	{
		return (int)(posUpY - paint.ascent());
	}

	public int getTextHeight()
	{
		// Full line height, truncated to int: descent minus the negative ascent.
		return (int)(paint.descent() - paint.ascent());
	}

	public Paint getPaint() {
		return paint;
	}

	public int getTextDescent()
	{
		return (int) paint.descent();
	}

	public int getTextAscent()
	{
		return (int) paint.ascent();
	}
	
	public void setColor(int color)
	{
		if (paint != null)
		{
			paint.setColor(color);		
		}
	}
}
