/*
 * Frame-strip sprite moved by a MoveVector: the bitmap is a horizontal strip of equal-width
 * frames, and sourceRect selects the current frame. update advances the frame once more than
 * framePeriod ms of game time has passed, slides sourceRect to that frame and moves the vector.
 * draw copies the vector's integer position into posLeftX/posUpY, lets AnimatedPattern map it to
 * display coordinates and paints the frame at the draw size. Subclasses that keep a shared bitmap
 * call initStaticBitmap to get frame geometry without storing a bitmap, then paint from sourceRect
 * and destRect themselves.
 */
package com.velletor.weepeedrunk.models.animated;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.component.MoveVector;

public class AnimatedSprite extends AnimatedPattern
{
	protected Bitmap bitmap = null;	    	    	
	protected Rect  sourceRect = null;  // The rectangle to be drawn from the animation bitmap    
    protected int spriteWidthSrc;
    protected int spriteHeightSrc;
    protected int spriteWidthDst;
    protected int spriteHeightDst;
	protected int frameNr;        // Number of frames in the animation
    protected int currentFrame;   // The current frame     
    protected long frameTicker;   // The time of the last frame update	
    protected int framePeriod;    // milliseconds between each frame (1000/fps)
    protected Rect  destRect = null;	    
	protected MoveVector move = null;

	/**
	 * The constructors without a bitmap leave sourceRect null, and update writes into sourceRect,
	 * so initStaticBitmap must run before update, as AnimatedPeeDrop does.
	 */
	public AnimatedSprite(int x, int y, double vectorAngle, double vectorVelocity)
	{		
		super(x, y);	
		move = new MoveVector(x, y, vectorAngle, vectorVelocity);
	}
	
	public AnimatedSprite(int x, int y, double vectorAngle, double vectorVelocity, Bitmap bitmap, int fps, int frameCount, int spriteWidthDraw, int spriteHeightDraw)
	{		
		super(x, y);	
		move = new MoveVector(x, y, vectorAngle, vectorVelocity);
		initBitmap(bitmap, fps, frameCount, spriteWidthDraw, spriteHeightDraw);
	}
	
	/**
	 * Overload picked by int arguments: velocity is given as x and y components, not as angle and
	 * speed.
	 */
	public AnimatedSprite(int x, int y, int xVelocity, int yVelocity)
	{		
		super(x, y);	
		move = new MoveVector(x, y, xVelocity, yVelocity);
	}
	
	public AnimatedSprite(int x, int y, int xVelocity, int yVelocity, Bitmap bitmap, int fps, int frameCount, int spriteWidthDraw, int spriteHeightDraw)
{		
		super(x, y);	
		move = new MoveVector(x, y, xVelocity, yVelocity);
		initBitmap(bitmap, fps, frameCount, spriteWidthDraw, spriteHeightDraw);
	}
	

    private void initBitmap(Bitmap bitmap, int fps, int frameCount, int spriteWidthDraw, int spriteHeightDraw)
    {	
    	this.bitmap = bitmap;	    	    	
		this.currentFrame = 0;
        this.frameNr = frameCount;
        // Integer division: a 250-pixel strip with 4 frames gives 62-pixel frames, and the last 2
        // pixels are never shown; a frameCount of 0 throws ArithmeticException.
        this.spriteWidthSrc = bitmap.getWidth() / frameNr;
        this.spriteHeightSrc = bitmap.getHeight();
        this.sourceRect = new Rect(0, 0, spriteWidthSrc, spriteHeightSrc);
        // Integer division: fps 30 gives 33 ms. Any fps above 1000 gives 0, so the frame advances
        // on every update whose gameTime is greater than the previous one; fps 0 throws.
        this.framePeriod = 1000 / fps;
        this.frameTicker = 0l;
        
        // A draw size of 0 means the source frame size is used, so the frame is not scaled.
        if (spriteWidthDraw	== 0)
        {
        	this.spriteWidthDst = this.spriteWidthSrc;
        } else {
        	this.spriteWidthDst = spriteWidthDraw;
        }

        if (spriteHeightDraw	== 0)
        {
        	this.spriteHeightDst = this.spriteHeightSrc;
        } else {
        	this.spriteHeightDst = spriteHeightDraw;
        }
    }

    
    /**
     * Same frame geometry as initBitmap, but taken from the given dimensions, leaving bitmap
     * untouched so that a subclass can paint a shared bitmap itself.
     */
    protected void initStaticBitmap(int fps, int frameCount, int bitmapWidth, int bitmapHeight, int spriteWidthDraw, int spriteHeightDraw)
    {	
		this.currentFrame = 0;
        this.frameNr = frameCount;
        this.spriteWidthSrc = bitmapWidth / frameNr;
        this.spriteHeightSrc = bitmapHeight;
        this.sourceRect = new Rect(0, 0, spriteWidthSrc, spriteHeightSrc);
        this.framePeriod = 1000 / fps;
        this.frameTicker = 0l;
        
        if (spriteWidthDraw	== 0)
        {
        	this.spriteWidthDst = this.spriteWidthSrc;
        } else {
        	this.spriteWidthDst = spriteWidthDraw;
        }

        if (spriteHeightDraw	== 0)
        {
        	this.spriteHeightDst = this.spriteHeightSrc;
        } else {
        	this.spriteHeightDst = spriteHeightDraw;
        }
    }
    
    @Override
    public void update(long gameTime)
    {	    	
    	// animate!
        if (gameTime > frameTicker + framePeriod) {
               frameTicker = gameTime;
               // Increment the frame
               currentFrame++;
               if(currentFrame >= frameNr) {
                       currentFrame = 0;
               }
        }

        // Define the rectangle to take the right pic in the src
        this.sourceRect.left = currentFrame * spriteWidthSrc;
        this.sourceRect.right = this.sourceRect.left + spriteWidthSrc;
        
        // Update the position following the vector
        move.move();
    }
	
    public void draw(Canvas canvas, Rect displaySrcRect, Rect displayDstRect)
	{	
		// The position is read from the move vector at draw time, so any setPosLeftX call is
		// overwritten here.
		posLeftX = move.getXPosInt();
		posUpY = move.getYPosInt();

		super.draw(displaySrcRect, displayDstRect);

		if ((xPosDest != null) && (yPosDest != null))
		{
			// Built from the draw size alone, so the frame is scaled to spriteWidthDst by
			// spriteHeightDst whatever the sizes of the display rectangles.
			destRect = new Rect(xPosDest, yPosDest, xPosDest + spriteWidthDst, yPosDest + spriteHeightDst);
		} else {
			destRect = null;
		}

		// destRect is still set when bitmap is null, so subclasses painting their own bitmap can
		// use it after this call.
		if ((bitmap != null) && (destRect != null))
		{
			canvas.drawBitmap(bitmap, sourceRect, destRect, null);
		}
	}

	protected Bitmap getBitmap() {
		return bitmap;
	}

	protected void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	protected Rect getSourceRect() {
		return sourceRect;
	}

	protected void setSourceRect(Rect sourceRect) {
		this.sourceRect = sourceRect;
	}

	protected int getFrameNr() {
		return frameNr;
	}

	protected void setFrameNr(int frameNr) {
		this.frameNr = frameNr;
	}

	protected int getCurrentFrame() {
		return currentFrame;
	}

	protected void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
	}

	protected int getFramePeriod() {
		return framePeriod;
	}

	protected void setFramePeriod(int framePeriod) {
		this.framePeriod = framePeriod;
	}

	public MoveVector getMove() {
		return move;
	}

	protected void setMove(MoveVector move) {
		this.move = move;
	}
	
}
