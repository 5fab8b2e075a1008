package com.velletor.weepeedrunk.models.component;

import android.graphics.Rect;

/**
 * Maps positions and sizes between a source rect (bitmap) and a destination rect (screen).
 * Right and bottom are inclusive, as everywhere in the displays: a rect from 0 to 99 is 100 wide.
 */
public class XYTools {

	private XYTools() {
	}

	public static int getXPosSrc(int dstX, Rect srcRect, Rect dstRect) {
		// Multiplies before dividing, so the integer result truncates only once. A source from 0
		// to 99 (100 wide) on a destination from 0 to 199 (200 wide) maps dstX 150 to 150 * 100 /
		// 200 = 75.
		return srcRect.left + (dstX - dstRect.left) * width(srcRect) / width(dstRect);
	}

	public static int getYPosSrc(int dstY, Rect srcRect, Rect dstRect) {
		return srcRect.top + (dstY - dstRect.top) * height(srcRect) / height(dstRect);
	}

	public static int getWidthSrc(int dstWidth, Rect srcRect, Rect dstRect) {
		return dstWidth * width(srcRect) / width(dstRect);
	}

	public static int getHeightSrc(int dstHeight, Rect srcRect, Rect dstRect) {
		return dstHeight * height(srcRect) / height(dstRect);
	}

	public static int getXPosDest(int srcX, Rect srcRect, Rect dstRect) {
		return dstRect.left + (srcX - srcRect.left) * width(dstRect) / width(srcRect);
	}

	public static int getYPosDest(int srcY, Rect srcRect, Rect dstRect) {
		return dstRect.top + (srcY - srcRect.top) * height(dstRect) / height(srcRect);
	}

	/**
	 * Edges count as inside.
	 */
	public static boolean isInRect(int x, int y, Rect rect) {
		return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
	}

	private static int width(Rect rect) {
		// Because of the +1, a rect whose right equals its left is 1 wide, not 0.
		return rect.right - rect.left + 1;
	}

	private static int height(Rect rect) {
		return rect.bottom - rect.top + 1;
	}
}
