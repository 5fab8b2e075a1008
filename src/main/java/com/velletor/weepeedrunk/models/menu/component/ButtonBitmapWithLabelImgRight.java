/*
 * Combines a text label with a bitmap drawn to its right into one clickable button. The
 * constructor puts the label at the given left edge, then shifts the bitmap past the label's
 * measured width while keeping the requested bitmap width. Clicks count from the label's left edge
 * to the bitmap's right edge, with 5 pixels of vertical slack around the bitmap.
 */
package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ButtonBitmapWithLabelImgRight extends ButtonPattern {

	// Variables
	private ButtonBitmap buttonBitmap = null;
	private ButtonLabel buttonLabel = null;

	// Constructors
	public ButtonBitmapWithLabelImgRight(Bitmap bitm, int posLeftX, int posUpY, int posRightX, int posDownY,
			String str, int color, int size) {
		super();
		buttonLabel = new ButtonLabel(str, posLeftX, posUpY, color, size);
		// For example, posLeftX 10 and a label 40 wide put the bitmap at 51, and with posRightX 30
		// it ends at 71, keeping the 20-pixel span of the given edges.
		int posLeftBitmap = posLeftX + buttonLabel.getWidth() + 1;
		buttonBitmap = new ButtonBitmap(bitm, posLeftBitmap, posUpY, posLeftBitmap + (posRightX - posLeftX),
				posDownY);
	}

	// Draw Method
	@Override
	public void draw(Canvas canvas) {
		if (isDisplayed()) {
			buttonBitmap.draw(canvas);
			buttonLabel.draw(canvas);
		}
	}

	// Is Clicked Control
	@Override
	public boolean isCliked(int eventX, int eventY) {
		return isActivated() && (eventY >= buttonBitmap.getDestRect().top - 5
				&& eventY <= buttonBitmap.getDestRect().bottom + 5)
				&& (eventX >= buttonLabel.getPosLeftX() && eventX <= buttonBitmap.getDestRect().right);
	}

	// Change string
	public void setButtonText(String message) {
		buttonLabel.setText(message);
	}

	// Set Button text color
	public void setButtonTextColor(int color) {
		buttonLabel.setColor(color);
	}

	// Change image
	public void setButtonImage(Bitmap bitmap) {
		buttonBitmap.setBitmap(bitmap);
	}

	// Button Width
	@Override
	public int getWidth() {
		// The +1 matches the one-pixel offset the constructor adds between the label's measured
		// width and the bitmap's left edge.
		return (buttonBitmap.getWidth() + buttonLabel.getWidth() + 1);
	}

	// Button Width in function of string
	public int getWidth(String str) {
		// Measures a candidate string padded with a space on each side, without changing the
		// label.
		return (buttonBitmap.getWidth() + buttonLabel.getWidth(str) + 1);
	}

	// Align the button in the screen
	public void alignCenter(int screenWidth) {
		int posX = (screenWidth - this.getWidth()) / 2;

		buttonLabel.setPosLeftX(posX);

		int bitmapWidth = buttonBitmap.getWidth();

		// The right edge is set to the end of the whole group first, then the left is taken from
		// it, so the bitmap keeps its width; the label width comes from the current text.
		buttonBitmap.getDestRect().right = posX + this.getWidth() - 1;
		buttonBitmap.getDestRect().left = buttonBitmap.getDestRect().right - bitmapWidth + 1;
	}

}
