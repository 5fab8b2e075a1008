/*
 * Builds the bitmap that the game draws behind everything else. It either takes a mutable copy of
 * a ready-made image, or renders the fixed tile grid below from a tile sheet. With a tile sheet,
 * the tile size is derived from the sheet size and the tile counts, and each grid cell is copied
 * from the sheet into a new ARGB_8888 bitmap. The getters then expose the finished bitmap and its
 * pixel size.
 */
package com.velletor.weepeedrunk.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class Background {
    // Tile indexes into the sheet, one row per background line
    private static final int [][] background = {
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,4,5,5,5,6,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,4,6,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,4,6,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,4,5,6,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,4,5,5,6,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,6,7,5,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,7,7,7,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,7,7,7,7,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,0,7,7,7,7,7,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {0,0,0,0,7,7,7,7,7,7,7,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
        {1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,3}};

    /**
     * Tile sizes stay 0 when the ready-made-image constructor is used, because only the tile path
     * sets them.
     */
    private int tileWidth = 0;
    private int tileHeight = 0;

    private int backgroundWidth = 0;
    private int backgroundHeight = 0;

    /**
     * The sheet plus the canvas and rects below are set only by the tile constructor; the image
     * constructor leaves them null.
     */
    private Bitmap sheetBitmap = null;
    private Bitmap backgroundBitmap = null;
    private Canvas backgroundCanvas = null;
    private Rect backgroundSrcRect = null;
    private Rect backgroundDstRect = null;
    
    /**
     * copy(config, true) returns a mutable bitmap, so later drawing on it leaves the caller's
     * bitmap untouched.
     */
    public Background (Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap.copy (backgroundBitmap.getConfig (), true);
        backgroundHeight = backgroundBitmap.getHeight ();
        backgroundWidth = backgroundBitmap.getWidth ();
    }

    /**
     * Both tile counts must be non-zero, or the integer division throws ArithmeticException;
     * leftover pixels are truncated, e.g. a 330x64 sheet with 8 by 2 tiles gives 41x32 tiles.
     */
    public Background (Bitmap tileBitmap,
                            int nbrTileWidth,
                            int nbrTileHeight) {
        sheetBitmap = tileBitmap;
        tileHeight = tileBitmap.getHeight () / nbrTileHeight;
        tileWidth = tileBitmap.getWidth () / nbrTileWidth;
        createBackgroundWithTiles ();
    }

    /**
     * The output size is the tile size times the grid size, with width taken from the first grid
     * row; with 41x32 tiles, every grid row adds 32 pixels of height.
     */
    private void createBackgroundWithTiles () {
        backgroundWidth = tileWidth * background[0].length;
        backgroundHeight = tileHeight * background.length;

        backgroundBitmap = Bitmap.createBitmap (backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);

        backgroundCanvas = new Canvas ();
        backgroundCanvas.setBitmap (backgroundBitmap);
        // Fills with black first, so transparent parts of tiles end up black rather than
        // transparent.
        backgroundCanvas.drawColor (Color.BLACK);
        // The source top and bottom are never changed afterwards, so only the first row of the
        // sheet is used and each tile index selects a column.
        backgroundSrcRect = new Rect (0, 0, tileWidth, tileHeight);
        backgroundDstRect = new Rect (0, 0, tileWidth, tileHeight);

        for (int i = 0; i < background.length; i++) {
            int line[] = background[i];
            // The destination is reset to the left edge at the start of every grid row, then moved
            // down one tile height per row.
            backgroundDstRect.top = tileHeight * i;
            backgroundDstRect.bottom = backgroundDstRect.top + tileHeight;
            backgroundDstRect.left = 0;
            backgroundDstRect.right = tileWidth;
            for (int j = 0; j < line.length; j++) {
                int element = line[j];
                // Tile index 3 with 41-pixel tiles copies sheet columns 123 to 164.
                backgroundSrcRect.left = element * tileWidth;
                backgroundSrcRect.right = backgroundSrcRect.left + tileWidth;
                backgroundCanvas.drawBitmap (sheetBitmap, backgroundSrcRect, backgroundDstRect, null);
                // Shifting both edges keeps the destination one tile wide as it steps right along
                // the row.
                backgroundDstRect.left += tileWidth;
                backgroundDstRect.right += tileWidth;
            }
        }
    }

    public int getBackgroundWidth () {
        return backgroundWidth;
    }

    public int getBackgroundHeight () {
        return backgroundHeight;
    }

    public Bitmap getBackgroundBitmap () {
        return backgroundBitmap;
    }

}
