/*
 * Animated droplet whose velocity is pulled part of the way toward a target each tick, and which
 * flags itself for deletion after a fixed number of ticks. All drops share one static bitmap set
 * by setBitmapPeeDrop. That call must come before any constructor, because the constructor sizes
 * frames from the static width, height and frame count. Each tick, updateXYVelocity blends the
 * velocity, counts the tick and then calls AnimatedSprite.update for frame stepping and movement.
 * draw paints the shared bitmap only while the drop is not flagged.
 */
package com.velletor.weepeedrunk.models.animated;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class AnimatedPeeDrop extends AnimatedSprite
{
	/**
	 * Percent of the gap to the target velocity closed per tick; used when the given damping is
	 * outside 0 to 100.
	 */
	private static final double DAMPING_DEFAULT = 3.33;
	/**
	 * Counted in calls to updateXYVelocity, not in milliseconds.
	 */
	private static final int TIME_PEE_DROP_MAX = 75;
	private static Bitmap bitmapPeeDrop;
	private static int bitmapPeeDropHeight;
	private static int bitmapPeeDropWidth;
	private static int frameCountPeeDrop;
	private double damping;
	private int timePeeDropCount;
	private boolean animatedPeeDropToDelete;

	public AnimatedPeeDrop(int x, int y, double vectorAngle, double vectorVelocity, int fps, int spriteWidthDraw, int spriteHeightDraw, double damping)
	{
		super(x, y, vectorAngle, vectorVelocity);
		
		// Manage damping
		if ((damping < 0.0) || (damping > 100.0))
		{
			this.damping = DAMPING_DEFAULT;
		} else {
			this.damping = damping;
		}
		
		// Initiate timePeeDropCount
		timePeeDropCount = 0;
		
		// Initiate animatedPeeDropToDelete
		animatedPeeDropToDelete = false;

		// With frameCountPeeDrop still 0, before setBitmapPeeDrop has run, the frame-width
		// division here throws ArithmeticException.
		super.initStaticBitmap(fps, frameCountPeeDrop, bitmapPeeDropWidth, bitmapPeeDropHeight, spriteWidthDraw, spriteHeightDraw);
	}
	
	public static void setBitmapPeeDrop(Bitmap bitmapPeeDropArg, int frameCount)
	{
		// Keep a mutable copy of the shared bitmap
        bitmapPeeDrop = bitmapPeeDropArg.copy(bitmapPeeDropArg.getConfig(), true); 
        
        // Set bitmapPeeDrop size
        bitmapPeeDropHeight = bitmapPeeDrop.getHeight();
        bitmapPeeDropWidth = bitmapPeeDrop.getWidth();
        frameCountPeeDrop = frameCount;
	}

	public void updateXYVelocity(long gameTime, double peeXMove, double peeYMove)
	{	
		// Move the velocity towards the pee move by damping percent
		double varXVelocity = (peeXMove - move.getXVelocity()) * damping / 100;
		double varYVelocity = (peeYMove - move.getYVelocity()) * damping / 100;
		move.setXYVelocity(move.getXVelocity() + varXVelocity, move.getYVelocity() + varYVelocity);	
		
		// Update animatedPeeDropToDelete
		timePeeDropCount = timePeeDropCount + 1;
		// The counter keeps rising after the limit, and the flag, once set, is never cleared.
		if (timePeeDropCount >= TIME_PEE_DROP_MAX)
		{
			move.setVectorVelocity(0.0);
			animatedPeeDropToDelete = true;
		}
		
		super.update(gameTime);
	}

	@Override
	public void draw(Canvas canvas, Rect displaySrcRect, Rect displayDstRect)
	{
		if (!animatedPeeDropToDelete)
		{
			super.draw(canvas, displaySrcRect, displayDstRect);

			// destRect comes from super.draw, and null means the drop is outside the source area.
			// The sprite's own bitmap field stays null for drops, so super.draw paints nothing and
			// the shared bitmap is painted here instead.
			if (destRect != null)
			{
				canvas.drawBitmap(bitmapPeeDrop, sourceRect, destRect, null);
			}
		}
	}
	
	public boolean isAnimatedPeeDropToDelete() {
		return animatedPeeDropToDelete;
	}
	
	public static int getBitmapPeeDropWidth() {
		return bitmapPeeDropWidth;
	}
	
	public static int getBitmapPeeDropHeight() {
		return bitmapPeeDropHeight;
	}
}
