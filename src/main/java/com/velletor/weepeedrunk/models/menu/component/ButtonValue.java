package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Integer drawn as text with a Paint; its position is stored as a baseline.
 */
public class ButtonValue extends ButtonPattern {

	// Variables
	private int value;
	private int posLeftX;
	private int posUpY;
	private Paint paintText;

	// Constructor
	public ButtonValue(int value, int posLeftX, int posUpY, int color, int textSize) {
		super();
		this.value = value;
		paintText = new Paint();
		paintText.setColor(color);
		paintText.setTextSize(textSize);
		this.posLeftX = posLeftX;
		// Negative ascent moves the given top down to the baseline used by drawText.
		this.posUpY = posUpY - getTextAscent();
	}

	// Is Clicked Control
	@Override
	public boolean isCliked(int eventX, int eventY) {
		// Vertical test runs from the text's top (baseline plus ascent) to its descent, with 5
		// pixels of slack.
		return isActivated() && (eventY >= posUpY + getTextAscent() - 5 && eventY <= posUpY + getTextDescent() + 5) && (eventX >= posLeftX && eventX <= posLeftX + getWidth());
	}

	// Draw Method
	@Override
	public void draw(Canvas canvas) {
		if (isDisplayed()) canvas.drawText(getString(), getPosLeftX(), getPosUpY(), getPaint());
	}

	// Text descent getter				
	public int getTextDescent() {
		return ((int) paintText.descent());
	}

	// Text ascent getter
	public int getTextAscent() {
		return ((int) paintText.ascent());
	}

	public int getTextHeight() {
		return ((int) (paintText.descent() - paintText.ascent()));
	}

	// Text width getter
	public int getWidth() {
		// Measures the padded string, so the spaces count toward the tap width.
		return ((int) (paintText.measureText(getString())));
	}

	// Width of a given string padded with spaces
	public int getWidth(String str) {
		return ((int) (paintText.measureText(" " + str + " ")));
	}
	
	public String getString() {		
		// Pads with spaces on both sides: 42 becomes " 42 ", matching getWidth(String).
		return(" " + Integer.toString(getValue()) + " ");
	}
	
	public void setValue(int value) {		
		this.value = value;
	}

	// Text Color Setter
	public void setColor(int textColor) {
		getPaint().setColor(textColor);
	}
	
	protected int getValue() {
		return value;
	}

	// Position left X getter
	protected int getPosLeftX() {
		return posLeftX;
	}

	// Position left X setter
	protected void setPosLeftX(int posLeftX) {
		this.posLeftX = posLeftX;
	}

	// Position up Y getter
	protected int getPosUpY() {
		return posUpY;
	}

	// Position up Y setter
	protected void setPosUpY(int posUpY) {
		// Converts a top coordinate to a baseline, as the constructor does.
		this.posUpY = posUpY - getTextAscent();
	}

	// Paint
	protected Paint getPaint() {
		return paintText;
	}

	protected void setPaint(Paint paint) {
		paintText = paint;
	}

}
