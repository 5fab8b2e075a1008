/*
 * Bitmap helpers for game graphics: recycling and converting bitmaps, rendering text from glyph
 * bitmaps, tinting through an alpha mask, flood-filling a region, and producing copies or new
 * bitmaps covered by a translucent colored rectangle. Most methods allocate a new bitmap and leave
 * their input as it was. cleanBitmapMemory, fillColorWithMask and boundaryFillColor instead change
 * a bitmap they are given. fillColorWithMask uses the two static fields as scratch space and sets
 * them back to null before returning.
 */
package com.velletor.weepeedrunk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.LinkedList;
import java.util.Queue;

public class BitmapTools 
{
	/**
	 * Scratch state for fillColorWithMask only; both fields are null again at the end of each
	 * call.
	 */
	private static Bitmap colorBitmap;
	private static Canvas canvas;
	
	/**
	 * Recycles the bitmap it is given, if any; the caller must not draw it afterwards.
	 */
	public static void cleanBitmapMemory(Bitmap bitmapToClean)
	{
		if(bitmapToClean != null){
			bitmapToClean.recycle();
		}		
	}	
	public static Bitmap resizeBitmapInPixels(Bitmap bitmapToResize, int widthPixels, int heightPixels)
	{
		// Filtering is on, which smooths the scaled result; the source bitmap is not recycled
		// here.
		return Bitmap.createScaledBitmap(bitmapToResize, widthPixels, heightPixels, true);		
	}
		
	public static Drawable convertBitmapToDrawable(Resources res , Bitmap bitmap)
	{   	
		Drawable d = null;

		if(bitmap == null){
			return null;
		}
		else{
			d = new BitmapDrawable(res, bitmap);	
		}

		return d;
	}

	public static Bitmap convertDrawableToBitmap(Drawable drawable)
	{		
		if(drawable == null){
			return null;
		}
		else{
			// The cast assumes a BitmapDrawable; any other drawable type throws
			// ClassCastException.
			return ((BitmapDrawable)drawable).getBitmap();
		}
	}
	
	/**
	 * Builds a text bitmap from glyph bitmaps in two passes. The first pass maps each lowercased
	 * character to its index j in the 37-entry alphabet and sums widths and the tallest height.
	 * The second pass draws fontBitmaps[j] left to right. Entry 36 is the space and
	 * fontBitmaps[36] is never read.
	 */
	public static Bitmap writeWithOwnFont(Bitmap[] fontBitmaps, String text, int letterInterPixelsPerCent)
	{
		// An empty string would measure as minus one gap, which createBitmap rejects; a single
		// space gives it the space width instead.
		if(text.isEmpty()){
			text = " ";
		}
		
		char []alphabet           = {'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7','8','9',' '};
		int []textAlphabetIndex   = new int[text.length()];
		int textBitmapWidth       = 0;
		int textBitmapHeight      = 0;
		// A space advances by the width of fontBitmaps[8] and counts as tall as fontBitmaps[0].
		int textSpaceWidth        = fontBitmaps[8].getWidth();
		
		// Calculate letter inter pixels
		int letterInterPixels     =	(fontBitmaps[0].getWidth() * letterInterPixelsPerCent) / 100;
		
		// Measure the text bitmap
		for(int i = 0; i < text.length() ; i++){
		  // Case is folded, so upper-case input uses the same glyphs as lower-case.
		  char charText = Character.toLowerCase(text.charAt(i));
		  for(int j = 0; j < 37; j++){		
		     if(charText == alphabet[j]){
		    	textAlphabetIndex[i] = j;	
		    	if (j == 36){
		    	  textBitmapWidth += textSpaceWidth + letterInterPixels;
		    	  if (fontBitmaps[0].getHeight() > textBitmapHeight){
		    		  textBitmapHeight = fontBitmaps[0].getHeight();
		    	  }
		    	}
		    	else{
		    	  textBitmapWidth += fontBitmaps[j].getWidth() + letterInterPixels;
		    	  if (fontBitmaps[j].getHeight() > textBitmapHeight){
		    		  textBitmapHeight = fontBitmaps[j].getHeight();
		    	  }
		    	}		       
		     }		
		  }
		}
		
		// Remove the last letter inter pixels
		textBitmapWidth -= letterInterPixels;
		
		// For example, glyphs 40 and 30 wide with a 4-pixel gap give 40+4+30+4-4 = 74 pixels, with
		// the height of the taller glyph.
		Bitmap textBitmap      = Bitmap.createBitmap(textBitmapWidth, textBitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas          = new Canvas(textBitmap);			
		float leftNumber       = 0;
		// Each glyph is drawn with its top at y = 0, so shorter glyphs line up along the top edge,
		// not a baseline.
		float topNumber        = 0;
		
		for(int i = 0; i < text.length() ; i++){
		  int index = textAlphabetIndex[i];
		  // No bitmap is drawn for a space; the pen moves on as far as it was measured.
		  if (index == 36){
			  leftNumber += textSpaceWidth + letterInterPixels;
		  }
		  else{
			  canvas.drawBitmap(fontBitmaps[index], leftNumber, topNumber, null);
		      leftNumber += fontBitmaps[index].getWidth() + letterInterPixels;
		  }
		}
		
		return textBitmap;	
	}
	
	/**
	 * Fills targetBitmap with a color, shaped by the alpha of maskBitmap.
	 * The mask is scaled to the size of targetBitmap.
	 */
	public static void fillColorWithMask(Bitmap targetBitmap, Bitmap maskBitmap,int color)
	{	
		Rect src  = new Rect(0, 0, maskBitmap.getWidth() - 1, maskBitmap.getHeight() - 1);
		Rect dest = new Rect(0, 0, targetBitmap.getWidth() - 1, targetBitmap.getHeight() - 1);
		
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
		// The copy is flooded with the color, then DST_IN keeps that color only where the mask has
		// alpha, scaled by that alpha.
		colorBitmap = maskBitmap.copy( maskBitmap.getConfig(), true) ;
		canvas      = new Canvas();
		canvas.setBitmap(colorBitmap);
		
		canvas.drawColor(color);
		canvas.drawBitmap(maskBitmap, src, src, paint);
		
		canvas = null;
		canvas = new Canvas();
		canvas.setBitmap(targetBitmap);
		// The tinted mask is drawn onto targetBitmap with default blending, stretched from the
		// mask's size to the target's.
		canvas.drawBitmap(colorBitmap, src, dest, null);
		
		canvas = null;
		// Only targetBitmap keeps the result; the scratch copy is freed at once.
		colorBitmap.recycle();
		colorBitmap = null;
	}

	/**
	 * Breadth-first fill from (x, y). Each reached pixel that matches the start color is recolored
	 * in bitmap_color, which also marks it as visited. The same pixel is written into
	 * bitmap_result, a new bitmap of the same size and config, so the result holds only the filled
	 * region. Not static, so callers need an instance.
	 */
	public Bitmap  boundaryFillColor(int x, int y,int new_color,Bitmap bitmap_color) 
	{
		int old_color                 = bitmap_color.getPixel(x,y);
		Bitmap bitmap_result          = Bitmap.createBitmap(bitmap_color.getWidth(), bitmap_color.getHeight(), bitmap_color.getConfig());
		// Painting with the start color would leave every pixel matching old_color: nothing to fill.
		if (new_color == old_color) {
			return bitmap_result;
		}
		Queue<Point> q                = new LinkedList<Point>();
		q.add(new Point(x,y));
		bitmap_color.setPixel(x, y, new_color);
		bitmap_result.setPixel(x, y, new_color);

		while(!q.isEmpty()) {
			Point pt = q.remove();

			// Points on the outer row or column are filled but not expanded, so the neighbour
			// reads below stay in bounds; a start on the edge fills only that pixel.
			if(pt.x <= 0 || pt.x >= (bitmap_color.getWidth()-1) || pt.y <= 0 || pt.y >= (bitmap_color.getHeight()-1)) {
				continue;
			}

			// Only the four direct neighbours are followed; diagonals are not.
			if(bitmap_color.getPixel(pt.x - 1, pt.y) == old_color) {
				q.add(new Point(pt.x - 1, pt.y));
				bitmap_color.setPixel(pt.x - 1, pt.y, new_color);
				bitmap_result.setPixel(pt.x - 1, pt.y, new_color);
			}
			if(bitmap_color.getPixel(pt.x + 1, pt.y) == old_color) {
				q.add(new Point(pt.x + 1, pt.y));
				bitmap_color.setPixel(pt.x + 1, pt.y, new_color);
				bitmap_result.setPixel(pt.x + 1, pt.y, new_color);
			}
			if(bitmap_color.getPixel(pt.x, pt.y - 1) == old_color) {
				q.add(new Point(pt.x, pt.y - 1));
				bitmap_color.setPixel(pt.x, pt.y - 1, new_color);
				bitmap_result.setPixel(pt.x, pt.y - 1, new_color);
			}
			if(bitmap_color.getPixel(pt.x, pt.y + 1) == old_color) {
				q.add(new Point(pt.x, pt.y + 1));
				bitmap_color.setPixel(pt.x, pt.y + 1, new_color);
				bitmap_result.setPixel(pt.x, pt.y + 1, new_color);
			}
		}
		
		return bitmap_result;
	}
	
	/**
	 * Returns a copy covered by black at alpha darkLevel (0 to 255): 128 keeps about half of each
	 * channel, and 0 leaves the copy unchanged.
	 */
	public static Bitmap darkBitmap(Bitmap bitmapToDark,int darkLevel)
	{
		Bitmap  bitmap = bitmapToDark.copy( bitmapToDark.getConfig(), true);
		Canvas  canvas = new Canvas();

		canvas.setBitmap(bitmap);
		
		Paint   paint  = new Paint();
		
		paint.setARGB(darkLevel, 0 , 0, 0);
		canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(),paint);
		
		return bitmap;		
	}
	
	/**
	 * Works like darkBitmap but with white, so a clearLevel of 255 turns the whole copy white.
	 */
	public static Bitmap lightBitmap(Bitmap bitmapToLight,int clearLevel)
	{
		Bitmap  bitmap = bitmapToLight.copy(bitmapToLight.getConfig(),true);
		Canvas  canvas = new Canvas();

		canvas.setBitmap(bitmap);
		
		Paint   paint  = new Paint();
		
		paint.setARGB(clearLevel, 255,255 ,255);
		canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(),paint);
		
		return bitmap;		
	}
	   	
	/**
	 * Works like darkBitmap but with the RGB of color; the alpha of color is ignored and darkLevel
	 * is used in its place.
	 */
	public static Bitmap darkAndColorBitmap(Bitmap bitmapToDark, int darkLevel, int color){
			Bitmap  bitmapDarker = bitmapToDark.copy(bitmapToDark.getConfig(), true);
			Canvas  canvasToDark = new Canvas();

			canvasToDark.setBitmap(bitmapDarker);
			
			Paint   paintDarker  = new Paint();
			    					
			paintDarker.setARGB(darkLevel, Color.red(color) , Color.green(color), Color.blue(color));
			canvasToDark.drawRect(0, 0, bitmapDarker.getWidth(), bitmapDarker.getHeight(), paintDarker);
		 
			return bitmapDarker;
	}
	
		
			
	/**
	 * Creates a new bitmap of the given size filled with black at alpha darkLevel.
	 */
	public static Bitmap transparentBitmap(int darkLevel,int width,int height)
	{
		Bitmap  bitmapConfigure = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas  canvasConfigure = new Canvas();

		canvasConfigure.setBitmap(bitmapConfigure);
		
		Paint   paintConfigure  = new Paint();
		
		paintConfigure.setARGB(darkLevel, 0 , 0, 0);
		canvasConfigure.drawRect(0, 0, width, height, paintConfigure);
		
		return bitmapConfigure;		
	}
	
	/**
	 * Takes red, green and blue as separate components, each 0 to 255, with darkLevel as the
	 * alpha.
	 */
	public static Bitmap transparentBitmapColored(int darkLevel, int red, int green, int blue, int width, int height)
	{
		Bitmap  bitmapConfigure = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas  canvasConfigure = new Canvas();

		canvasConfigure.setBitmap(bitmapConfigure);
		
		Paint   paintConfigure  = new Paint();
		
		paintConfigure.setARGB(darkLevel, red , green, blue);
		
		canvasConfigure.drawRect(0, 0, width, height, paintConfigure);
		
		return bitmapConfigure;		
	}
	
	/**
	 * Takes its RGB from color and its alpha from darkLevel.
	 */
	public static Bitmap transparentBitmapColored(int darkLevel, int color,int width,int height)
	{
		Bitmap  bitmapConfigure = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas  canvasConfigure = new Canvas();

		canvasConfigure.setBitmap(bitmapConfigure);
		
		Paint   paintConfigure  = new Paint();
		
		paintConfigure.setARGB(darkLevel, Color.red(color) , Color.green(color), Color.blue(color));
		canvasConfigure.drawRect(0, 0, width, height, paintConfigure);
		
		return bitmapConfigure;		
	}
	
	/**
	 * Unlike the other overloads, this one keeps the alpha of color as it is.
	 */
	public static Bitmap transparentBitmapColored(int color,int width,int height)
	{
		Bitmap  bitmapConfigure = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas  canvasConfigure = new Canvas();

		canvasConfigure.setBitmap(bitmapConfigure);
		
		Paint   paintConfigure  = new Paint();
		
		paintConfigure.setColor(color);
		canvasConfigure.drawRect(0, 0, width, height, paintConfigure);
		
		return bitmapConfigure;		
	}

}
