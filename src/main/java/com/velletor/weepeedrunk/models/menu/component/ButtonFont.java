/*
 * Renders a string or number as a button drawn with the font bitmaps in MainGamePanel.fontBitmaps.
 * initButton builds the text bitmap and scales it into a destination rectangle whose width is the
 * character count times letterWidth. setText and setValue rebuild both in place, keeping the
 * current left, top and bottom edges. Clicks hit only when the button is activated and inside that
 * rectangle, edges included, and the alignment methods move it while keeping its width.
 */
package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.velletor.weepeedrunk.MainGamePanel;
import com.velletor.weepeedrunk.models.menu.DisplayMenuPattern;
import com.velletor.weepeedrunk.utils.BitmapTools;

public class ButtonFont extends ButtonPattern {

	// Variables
	private String text = "";
	private Bitmap bitmap = null;
	private Rect srcRect = null;
	private Rect destRect = null;

	// Constructors
	public ButtonFont(int number, boolean blank, int posLeftX, int posUpY, int letterWidth, int posDownY) {
		super();
		String str = "";
		// With blank, a leading space is added, so 7 becomes " 7" and takes two letter widths.
		if (blank) str = " " + String.valueOf(number);
		else str = String.valueOf(number);
		initButton(str, posLeftX, posUpY, letterWidth, posDownY);
	}

	public ButtonFont(int number, boolean blank, int posLeftX, int posUpY, int letterWidth, int posDownY, boolean onOff) {
		super(onOff);
		String str = "";
		if (blank) str = " " + String.valueOf(number);
		else str = String.valueOf(number);
		initButton(str, posLeftX, posUpY, letterWidth, posDownY);
	}

	public ButtonFont(String str, int posLeftX, int posUpY, int letterWidth, int posDownY) {
		super();
		initButton(str, posLeftX, posUpY, letterWidth, posDownY);
	}

	public ButtonFont(String str, int posLeftX, int posUpY, int letterWidth, int posDownY, boolean onOff) {
		super(onOff);
		initButton(str, posLeftX, posUpY, letterWidth, posDownY);
	}

	// Button builder
	protected void initButton(String str, int posLeftX, int posUpY, int letterWidth, int posDownY) {
		// An empty string becomes one space, so the bitmap and rectangle never have zero letters.
		if (str.isEmpty()) str = " ";
		text = str;
		bitmap = BitmapTools.writeWithOwnFont(MainGamePanel.fontBitmaps, str, DisplayMenuPattern.FONT_LETTER_INTER_SPACE);
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// For example, 3 letters of width 20 from left 10 give right 70, so getWidth() reports 61,
		// one more than the letter product.
		destRect = new Rect(posLeftX, posUpY, ((str.length() * letterWidth) + posLeftX), posDownY);
	}

	// Draw Method
	@Override
	public void draw(Canvas canvas) {
		if (isDisplayed()) canvas.drawBitmap(bitmap, srcRect, destRect, null);
	}

	// Is Clicked Control
	@Override
	public boolean isCliked(int eventX, int eventY) {
		return isActivated() && (eventY >= destRect.top && eventY <= destRect.bottom) && (eventX >= destRect.left && eventX <= destRect.right);
	}

	// Set Position for aligned to Left
	public void setPosLeft(int linePosX) {
		int width = getWidth();
		// Unlike the other buttons, linePosX here is the right edge; the text ends just before it.
		destRect.left = linePosX - width;
		// With linePosX 100 and width 61, left becomes 39 and right 99.
		destRect.right = destRect.left + width - 1;
	}

	// Button Width
	public int getWidth() {
		return (((destRect.right - destRect.left) + 1));
	}

	// Calculated with value
	public static int getWidth(String str, int letterWidth) {
		// Gives the bare product without the extra edge pixel that getWidth() counts, so "abc" at
		// 20 gives 60 while a button built from it reports 61.
		return (str.length() * letterWidth);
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

	// Set new text
	public void setText(String str, int letterWidth) {
		// The right edge is recomputed from the new length while the left stays, so a previous
		// centring or right alignment does not carry over to the new width.
		initButton(str, destRect.left, destRect.top, letterWidth, destRect.bottom);
	}

	// Set new value
	public void setValue(int value, boolean blank, int letterWidth) {
		String str = "";
		if (blank) str = " " + String.valueOf(value);
		else str = String.valueOf(value);
		initButton(str, destRect.left, destRect.top, letterWidth, destRect.bottom);
	}

	// Align the button in the screen
	public void alignCenter(int screenWidth) {
		int width = getWidth();
		// getWidth() includes +1, so the right edge is left + width - 1 and re-centring keeps the width.
		destRect.left = (screenWidth - width) / 2;
		destRect.right = destRect.left + width - 1;
	}

	public int alignRight(int screenWidth, int marginRight) {
		int width = getWidth();
		destRect.right = screenWidth - marginRight;
		// For example, screen 480, margin 20 and width 61 give right 460 and left 400, which is
		// returned.
		destRect.left = destRect.right - width + 1;
		return (destRect.left);
	}
}
