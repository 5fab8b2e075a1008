/*
 * Text label that paints a string at the display position computed by AnimatedPattern, optionally
 * centered across the display and optionally over a translucent rounded background. draw and
 * drawShadowLabel position text the same way: map the position, replace x when centering is on,
 * then paint only if both coordinates are non-null. The constructor and setPosUpY take a top y and
 * store the text baseline.
 */
package com.velletor.weepeedrunk.models.animated.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class AnimatedLabel extends AnimatedPaint
{
	private String text;    
	private boolean textCentered; 
	private RectF rectBackgroundText; // The rect of the background of the text
	private Paint paintBackground;	
    
	public AnimatedLabel(String text, int posLeftX, int posUpY, int color, int size)
	{		
		super(posLeftX, posUpY, color, size);
	        
		// Initiate class variables
        this.text = text;
        this.textCentered = false;
		       
		// Create the background
        this.rectBackgroundText = new RectF();
        this.paintBackground = new Paint();
        // setBackgroundColor later replaces the whole color, alpha included, so a color passed
        // there sets its own transparency.
        paintBackground.setAlpha(100);        
    }
	
	public void draw(Canvas canvas, Rect displaySrcRect, Rect displayDstRect)
	{		
		super.draw(displaySrcRect, displayDstRect);
		
		// Centering replaces only x, after the visibility check in super.draw, so a centered label
		// still vanishes when yPosDest is null.
		if (textCentered)
		{			
			if (displayDstRect != null)
			{
				this.xPosDest = getPosXOnCanvasCenter(displayDstRect);  
			} else {
				this.xPosDest = getPosXOnCanvasCenter(displaySrcRect);    
			}
		}
	    
		if ((xPosDest != null) && (yPosDest != null))
		{
		    // Draw the text
		    canvas.drawText(this.text, xPosDest, yPosDest, this.paint);
		}
	}
	
	public void drawShadowLabel(Canvas canvas, Rect displaySrcRect, Rect displayDstRect)
	{		
		super.draw(displaySrcRect, displayDstRect);
		
		if (textCentered)
		{			
			if (displayDstRect != null)
			{
				this.xPosDest = getPosXOnCanvasCenter(displayDstRect);  
			} else {
				this.xPosDest = getPosXOnCanvasCenter(displaySrcRect);    
			}
		}
	    
		if ((xPosDest != null) && (yPosDest != null))
		{
			// Ascent is negative, so the top lies above the baseline and the bottom, at baseline
			// plus descent, lies below it; the width gets 2 extra pixels.
			rectBackgroundText.set(
					xPosDest,
					yPosDest + getTextAscent(),
					xPosDest + getTextWidth() + 2,
					yPosDest + getTextDescent());                   
			canvas.drawRoundRect(rectBackgroundText, 10, 10, paintBackground);
			
			// Draw the text
		    canvas.drawText(this.text, xPosDest, yPosDest, this.paint);
		}
	}
	
	public int getTextWidth()
	{
		return (int)paint.measureText(this.text);
	}	

	public void setText(String text)
	{
		this.text = text;
	}

	private Integer getPosXOnCanvasCenter(Rect displayRect)
	{
		// Example: a rect from 0 to 719 is 720 wide, so 200-wide text gets x 260; the rect's left
		// offset is not added.
		return ((displayRect.right - displayRect.left + 1) - getTextWidth()) / 2;
	}

	public void centerText()
	{
		this.textCentered = true;
	}
	
	public void setBackgroundColor(int color)
	{
		if (paintBackground != null)
		{
			paintBackground.setColor(color);		
		}
	}

	
	/**
	 * Subtracting the negative ascent turns the given top into the baseline: ascent -28 with top
	 * 100 stores 128.
	 */
	public void setPosUpY(int posUpY)
	{
		this.posUpY = posUpY - getTextAscent();
	}
}
