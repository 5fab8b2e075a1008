package com.velletor.weepeedrunk.models.component;

/**
 * Share of the source that a view window shows: 1 shows it whole, smaller values zoom in.
 */
public class Zoom {

	private static final float SCALE_MIN = 0.25f;
	private static final float SCALE_MAX = 1f;

	private float scale = SCALE_MAX;

	/**
	 * A factor below one (fingers spread apart) zooms in.
	 */
	public void zoom(float factor) {
		// Not clamped here: call testRange afterwards to keep scale between 0.25 and 1.
		scale *= factor;
	}

	public void testRange() {
		scale = Math.max(SCALE_MIN, Math.min(SCALE_MAX, scale));
	}

	public int getWidth(int sourceWidth) {
		// Truncates, so 481 at scale 0.25 gives 120.
		return (int) (sourceWidth * scale);
	}

	public int getHeight(int sourceHeight) {
		return (int) (sourceHeight * scale);
	}
}
