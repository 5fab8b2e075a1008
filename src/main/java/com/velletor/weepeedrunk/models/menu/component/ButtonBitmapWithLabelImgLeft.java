package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap with a text label on its right, handled as one button.
 */
public class ButtonBitmapWithLabelImgLeft extends ButtonPattern {

	// Variables
	private ButtonBitmap buttonBitmap = null;
	private ButtonLabel buttonLabel = null;

	// Constructors
	public ButtonBitmapWithLabelImgLeft(Bitmap bitm, int posLeftX, int posUpY, int posRightX, int posDownY, String str, int color, int size) {
		super();
		buttonBitmap = new ButtonBitmap(bitm, posLeftX, posUpY, posRightX, posDownY);
		// The label starts one pixel past the bitmap's right edge.
		buttonLabel = new ButtonLabel(str, posRightX + 1, posUpY, color, size);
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
		// The tap area spans from the bitmap's left edge to the label's end and has 5 pixels of
		// slack above and below.
		return isActivated() && (eventY >= buttonBitmap.getDestRect().top - 5 && eventY <= buttonBitmap.getDestRect().bottom + 5) && (eventX >= buttonBitmap.getDestRect().left && eventX <= buttonLabel.getPosLeftX() + buttonLabel.getWidth());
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
		// The extra 1 is the gap between the bitmap and the label.
		return (buttonBitmap.getWidth() + buttonLabel.getWidth() + 1);
	}

	// Button Width in function of string
	public int getWidth(String str) {
		return (buttonBitmap.getWidth() + buttonLabel.getWidth(str) + 1);
	}

	// Align the button in the screen
	public void alignCenter(int screenWidth) {

		int posX = (screenWidth - this.getWidth()) / 2;

		// Right is set from the new left before left moves, so the bitmap keeps its width.
		buttonBitmap.getDestRect().right = posX + buttonBitmap.getWidth() - 1;
		buttonBitmap.getDestRect().left = posX;
		// The label follows the bitmap's new right edge, keeping the one-pixel gap.
		buttonLabel.setPosLeftX(buttonBitmap.getDestRect().right + 1);

	}

}
