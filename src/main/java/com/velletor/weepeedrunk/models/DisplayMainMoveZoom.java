/*
 * Shows a movable, zoomable window onto the pattern bitmap. Move holds the window's origin in
 * source pixels, and Zoom gives the window's width and height from the full bitmap size. Each
 * update applies any drag, then any pinch, then the base update, and updatePrepareDrawSrc copies
 * the window into the source rect. The point methods map a screen position to source pixels with
 * the same scale: origin plus position times window size over destination size.
 */
package com.velletor.weepeedrunk.models;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.velletor.weepeedrunk.models.component.Move;
import com.velletor.weepeedrunk.models.component.Zoom;

public class DisplayMainMoveZoom extends DisplayPattern {

    /**
     * Window origin (move) and window size (zoom); both are read whenever screen coordinates are
     * mapped to source pixels.
     */
    private Move move = null;
    private Zoom zoom = null;

    public DisplayMainMoveZoom (Bitmap bitmap) {

        super(bitmap, DISPLAY_ANIMATED);

        move = new Move();
        zoom = new Zoom();
    }

    /**
     * The drag is applied before the pinch, and both run before super.update, so drawing uses the
     * newly clamped window.
     */
    @Override
    public void update () {

        if (isMoved ()) {
            updateIsMoved ();
        }

        if (isZoomed ()) {
            updateIsZoomed ();
        }

        super.update ();

    }

    @Override
    protected void updatePrepareDrawSrc () {
        patternDisplaySrcRect.left =
                move.getX();
        patternDisplaySrcRect.right =
                move.getX() + zoom.getWidth(patternDisplayWidth);
        patternDisplaySrcRect.top =
                move.getY();
        patternDisplaySrcRect.bottom =
                move.getY() + zoom.getHeight(patternDisplayHeight);
    }

    /**
     * Screen drag is scaled into source pixels. With the finger going from x 500 to 400, a
     * 500-wide window and a 1000-wide destination, the shift is 100*500/1000 = 50, so the window
     * moves 50 pixels right. Integer division drops steps under one source pixel.
     */
    protected void updateIsMoved () {

        int deplacementX = (actionPreviousMoveX - actionMoveX) * zoom.getWidth(patternDisplayWidth) / (patternDisplayDstRect.right - patternDisplayDstRect.left +1);
        int deplacementY = (actionPreviousMoveY - actionMoveY) * zoom.getHeight(patternDisplayHeight) / (patternDisplayDstRect.bottom - patternDisplayDstRect.top +1);

        // The current point becomes the reference once it has moved the window, so a slow drag
        // adds up until it moves a source pixel.
        saveActionPreviousMove (deplacementX != 0 ? actionMoveX : actionPreviousMoveX, deplacementY != 0 ? actionMoveY : actionPreviousMoveY);

        move.moveX (deplacementX);
        move.moveY (deplacementY);

        // Each limit passed is the largest origin that still keeps the window inside the bitmap.
        move.testRangeX(patternDisplayWidth - zoom.getWidth(patternDisplayWidth));
        move.testRangeY(patternDisplayHeight - zoom.getHeight(patternDisplayHeight));

    }

    /**
     * Accepts a pinch step only when the distance ratio is within 0.25 of 1. For example 200/180 =
     * 1.11 is applied, while 200/100 = 2 is ignored. The window origin is then shifted so the
     * point under the fingers stays put.
     */
    protected void updateIsZoomed () {

        // Get the usefull info
        PointF localActionZoom = actionZoom;
        float localActionZoomDist = actionZoomDist;
        float localActionPointerDownDist = actionPointerDownDist;

        float previousWidth = zoom.getWidth(patternDisplayWidth);
        float previousHeight = zoom.getHeight(patternDisplayHeight);

        float factor = localActionPointerDownDist / localActionZoomDist;

        if (Math.abs (factor - 1) < 0.25) {
            zoom.zoom(factor);

            zoom.testRange ();

            // If the width shrinks from 800 to 720 with the pinch centre at x 500 on a 1000-wide
            // destination, the origin moves 80*500/1000 = 40 pixels right.
            int deplacementX = (int) ((previousWidth - zoom.getWidth(patternDisplayWidth)) * localActionZoom.x / (patternDisplayDstRect.right - patternDisplayDstRect.left + 1));
            int deplacementY = (int) ((previousHeight - zoom.getHeight(patternDisplayHeight)) * localActionZoom.y / (patternDisplayDstRect.bottom - patternDisplayDstRect.top + 1));

            move.moveX (deplacementX);
            move.moveY (deplacementY);

            move.testRangeX(patternDisplayWidth - zoom.getWidth(patternDisplayWidth));
            move.testRangeY(patternDisplayHeight - zoom.getHeight(patternDisplayHeight));

            // Making the current pinch the new reference keeps the next factor relative to this
            // step; after a rejected step the old reference is kept.
            saveActionPointerDown (localActionZoom, localActionZoomDist);
        }

    }

    /**
     * Returns null when there is no background; a mapped point outside the background bitmap makes
     * getPixel throw IllegalArgumentException.
     */
    public Integer getBackgroundPointColor (int x, int y) {
        Integer color = null;
        if (this.background != null) {
            int xBackground = move.getX()+zoom.getWidth(patternDisplayWidth)*x / (patternDisplayDstRect.right - patternDisplayDstRect.left +1);
            int yBackground = move.getY()+ zoom.getHeight(getPatternDisplayHeight())*y / (patternDisplayDstRect.bottom - patternDisplayDstRect.top +1);

            color =
                    getBackground().getBackgroundBitmap ().getPixel(xBackground, yBackground);
        }
        return color;
    }

    /**
     * Paints the mapped source pixel white on the pattern bitmap, which must be mutable for
     * setPixel; it returns null in every case.
     */
    public Integer markBackgroundPoint (int x, int y) {
        int xBackground = move.getX()+zoom.getWidth(patternDisplayWidth)*x / (patternDisplayDstRect.right - patternDisplayDstRect.left +1);
        int yBackground = move.getY() + zoom.getHeight(patternDisplayHeight)*y / (patternDisplayDstRect.bottom - patternDisplayDstRect.top +1);
        patternDisplayBitmap.setPixel(xBackground, yBackground, Color.WHITE);
        return null;
    }

    public Zoom getZoom () {
        return zoom;
    }

}
