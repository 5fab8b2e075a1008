package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Button that draws a whole bitmap scaled into destRect.
 */
public class ButtonBitmap extends ButtonPattern {

	// Variables
	private Bitmap bitmap = null;
	private Rect srcRect = null;
	private Rect destRect = null;

	// Constructors
	public ButtonBitmap(Bitmap bitm, int posLeftX, int posUpY, int posRightX, int posDownY) {
		super();
		initButton(bitm, posLeftX, posUpY, posRightX, posDownY);
	}

	public ButtonBitmap(Bitmap bitm, int posLeftX, int posUpY, int posRightX, int posDownY, boolean onOff) {
		super(onOff);
		initButton(bitm, posLeftX, posUpY, posRightX, posDownY);
	}

	// Button builder
	protected void initButton(Bitmap bitm, int posLeftX, int posUpY, int posRightX, int posDownY) {
		bitmap = bitm;
		// The source covers the full bitmap, so drawing stretches it to fit destRect.
		srcRect = new Rect(0, 0, bitm.getWidth(), bitm.getHeight());
		destRect = new Rect(posLeftX, posUpY, posRightX, posDownY);
	}

	// Draw Method
	@Override
	public void draw(Canvas canvas) {
		if (isDisplayed()) canvas.drawBitmap(bitmap, srcRect, destRect, null);
	}

	// Is Clicked Control
	@Override
	public boolean isCliked(int eventX, int eventY) {
		// Both edges are inclusive, so a tap on the right or bottom border still counts.
		return isActivated() && (eventY >= destRect.top && eventY <= destRect.bottom) && (eventX >= destRect.left && eventX <= destRect.right);
	}

	// Set Position for aligned to Left
	public void setPosLeft(int linePosX) {
		// Width is read before left moves, because getWidth() is derived from the current edges.
		int width = getWidth();
		destRect.left = linePosX;
		destRect.right = linePosX + width - 1;
	}

	// Button Width
	public int getWidth() {
		// Counts both edges inclusively, so left 10 and right 19 give 10, not 9.
		return (((destRect.right - destRect.left) + 1));
	}

	// getPosRight
	public int getPosRight() {
		return (destRect.right);
	}

	// Button Height
	public int getHeight() {
		return (((destRect.bottom - destRect.top) + 1));
	}

	// DestRect getter
	protected Rect getDestRect() {
		return (destRect);
	}

	// DestRect setter
	protected void setDestRect(Rect newRect) {
		destRect = newRect;
	}

	// Bitmap getter
	protected Bitmap getBitmap() {
		return (bitmap);
	}

	// Change Bitmap
	public void setBitmap(Bitmap newBitmap) {
		// The old bitmap is recycled, so nothing else may keep drawing it after the swap.
		bitmap.recycle();
		bitmap = newBitmap;
		srcRect = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
	}

	// Align the button in the screen
	public void alignCenter(int screenWidth) {
		// getWidth() counts both edges, so the right edge is left + width - 1 and the width stays
		// the same however often the button is aligned.
		int width = getWidth();
		destRect.left = (screenWidth - width) / 2;
		destRect.right = destRect.left + width - 1;
	}

	public int alignRight(int screenWidth, int marginRight) {
		int width = getWidth();
		
		this.destRect.right = screenWidth - marginRight;
		this.destRect.left = this.destRect.right - width + 1;  
		return(this.destRect.left);
	}

	public void bothCenter(ButtonBitmap buttonBitmapRight, int screenWidth) {
		// Left start of a pair of buttons centred together; the partner is placed with the other
		// overload.
		int Xpos = ((screenWidth - this.getWidth() - buttonBitmapRight.getWidth()) / 2);
		this.setPosLeft(Xpos);
	}

	public void bothCenter(ButtonBitmap buttonBitmapLeft) {
		// Puts this button right after the left partner; both share that partner's right edge.
		this.setPosLeft(buttonBitmapLeft.getPosRight());
	}
}
