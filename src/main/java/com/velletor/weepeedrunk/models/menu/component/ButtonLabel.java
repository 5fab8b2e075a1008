package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Text drawn with a Paint; its position is stored as a baseline.
 */
public class ButtonLabel extends ButtonPattern {

	// Variables
	private String text;
	private int posLeftX;
	private int posUpY;
	private Paint paintText;

	// Constructor
	public ButtonLabel(String str, int posLeftX, int posUpY, int color, int textSize) {
		super();
		text = str;
		paintText = new Paint();
		paintText.setColor(color);
		paintText.setTextSize(textSize);
		this.posLeftX = posLeftX;
		// ascent() is negative, so subtracting it lowers the top coordinate to the baseline: top
		// 100 with ascent -20 gives 120.
		this.posUpY = posUpY - getTextAscent();
	}

	// Is Clicked Control
	@Override
	public boolean isCliked(int eventX, int eventY) {
		// Vertical test runs from the text's top (baseline plus ascent) to its descent, with 5
		// pixels of slack on each side.
		return isActivated() && (eventY >= posUpY + getTextAscent() - 5 && eventY <= posUpY + getTextDescent() + 5) && (eventX >= posLeftX && eventX <= posLeftX + getWidth());
	}

	// Draw Method
	@Override
	public void draw(Canvas canvas) {
		if (isDisplayed()) canvas.drawText(getText(), getPosLeftX(), getPosUpY(), getPaint());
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
		// Measured with the current Paint and truncated to an int.
		return ((int) (paintText.measureText(getText())));
	}

	// Width of a given string padded with spaces
	public int getWidth(String str) {
		// Measures the string with one space on each side, as ButtonValue draws its numbers.
		return ((int) (paintText.measureText(" " + str + " ")));
	}

	// Text Color Setter
	public void setColor(int textColor) {
		getPaint().setColor(textColor);
	}

	// Text setter
	public void setText(String str) {
		text = str;
	}

	public String getText() {
		return text;
	}

	// Position left X getter
	public int getPosLeftX() {
		return posLeftX;
	}

	// Position left X setter
	public void setPosLeftX(int posLeftX) {
		this.posLeftX = posLeftX;
	}

	// Position up Y getter
	public int getPosUpY() {
		return posUpY;
	}

	// Position up Y setter
	public void setPosUpY(int posUpY) {
		// Takes a top coordinate and stores it as a baseline, like the constructor.
		this.posUpY = posUpY - getTextAscent();
	}

	// Paint
	public Paint getPaint() {
		return paintText;
	}

	public void setPaint(Paint paint) {
		paintText = paint;
	}

	// Align the button in the screen
	public void center(int screenWidth) {
		this.posLeftX = (screenWidth - this.getWidth()) / 2;
	}
}
