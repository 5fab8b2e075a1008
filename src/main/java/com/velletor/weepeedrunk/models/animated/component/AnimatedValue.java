/*
 * Draws an integer as text at its mapped display position. The value is turned into a string on
 * every draw and every width measurement, so setValue shows on the next draw with nothing else to
 * update. Positioning and baseline handling come from AnimatedPaint, and the text is painted only
 * when both mapped coordinates are non-null.
 */
package com.velletor.weepeedrunk.models.animated.component;

import android.graphics.Canvas;
import android.graphics.Rect;

public class AnimatedValue extends AnimatedPaint
{
	private int value;
	
	public AnimatedValue(int value, int posLeftX, int posUpY, int color, int size)
	{		
		super(posLeftX, posUpY, color, size);
	        
		// Initiate class variables
        this.value = value;
    }
	
	@Override
	public void update(long currentTimeMillis) {
	}

	public void draw(Canvas canvas, Rect displaySrcRect, Rect displayDstRect)
	{		
		super.draw(displaySrcRect, displayDstRect);
		
		if ((xPosDest != null) && (yPosDest != null))
		{
		    // Draw the value
		    canvas.drawText(getValueStr(), xPosDest, yPosDest, this.paint);
		}
	}

	/**
	 * Measures the current value's digits at the current text size, counting a minus sign, as in
	 * -12.
	 */
	protected int getTextWidth()
	{
		return (int)paint.measureText(getValueStr());
	}	

	protected String getValueStr()
	{
		return Integer.toString(value);
	}

	public void setValue(int value)
	{
		this.value = value;
	}	
}
