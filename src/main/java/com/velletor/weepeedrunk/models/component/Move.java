package com.velletor.weepeedrunk.models.component;

/**
 * Offset of a view window on its source, moved by drags and kept in range.
 */
public class Move {

	private int x;
	private int y;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void moveX(int deplacementX) {
		// No range check here; testRangeX and testRangeY bound the value afterwards.
		x += deplacementX;
	}

	public void moveY(int deplacementY) {
		y += deplacementY;
	}

	/**
	 * Keeps x between 0 and max (a negative max gives 0).
	 */
	public void testRangeX(int max) {
		x = Math.max(0, Math.min(max, x));
	}

	/**
	 * Same rule as testRangeX, for y.
	 */
	public void testRangeY(int max) {
		y = Math.max(0, Math.min(max, y));
	}
}
