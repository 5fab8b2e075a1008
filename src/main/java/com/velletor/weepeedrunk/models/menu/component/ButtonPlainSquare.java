package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.velletor.weepeedrunk.utils.BitmapTools;

/**
 * Solid coloured rectangle: a 2x2 generated bitmap stretched over destRect.
 */
public class ButtonPlainSquare extends ButtonPattern {

	// Variables
	private Bitmap bitmap = null;
	private Rect srcRect = null;
	private Rect destRect = null;

	// Constructors
	public ButtonPlainSquare(int transparent, int color, int posLeftX, int posUpY, int posRightX, int posDownY) {
		super();
		initButton(transparent, color, posLeftX, posUpY, posRightX, posDownY);
	}

	public ButtonPlainSquare(int transparent, int color, int posLeftX, int posUpY, int posRightX, int posDownY, boolean onOff) {
		super(onOff);
		initButton(transparent, color, posLeftX, posUpY, posRightX, posDownY);
	}

	// Button builder
	protected void initButton(int transparent, int color, int posLeftX, int posUpY, int posRightX, int posDownY) {
		// A 2x2 bitmap is enough because drawBitmap scales it to fill destRect.
		bitmap = BitmapTools.transparentBitmapColored(transparent, color, 2, 2);
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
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
		// Edges are inclusive on every side.
		return isActivated() && (eventY >= destRect.top && eventY <= destRect.bottom) && (eventX >= destRect.left && eventX <= destRect.right);
	}

	// Set Position for aligned to Left
	public void setPosLeft(int linePosX) {
		// Width is read before the edges move; getWidth() counts both edges, so the right edge is
		// left + width - 1.
		int width = getWidth();
		destRect.left = linePosX;
		destRect.right = linePosX + width - 1;
	}

	// Button Width
	public int getWidth() {
		// Inclusive count: right minus left plus one.
		return (((destRect.right - destRect.left) + 1));
	}

	// Get right position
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
		// The previous bitmap is recycled, so it must not be shared with another button.
		bitmap.recycle();
		bitmap = newBitmap;
		srcRect = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
	}

	// Align the button in the screen
	public void alignCenter(int screenWidth) {
		int width = getWidth();
		// getWidth() includes +1, so the right edge is left + width - 1 and re-centring keeps the
		// width.
		destRect.left = (screenWidth - width) / 2;
		destRect.right = destRect.left + width - 1;
	}

	public int alignRight(int screenWidth, int marginRight) {
		int width = getWidth();

		// Right edge is fixed at screenWidth - marginRight and left is derived from it; the new
		// left is returned.
		this.destRect.right = screenWidth - marginRight;
		this.destRect.left = this.destRect.right - width + 1;
		return (this.destRect.left);
	}
}
