/*
 * Places a bitmap button on one numbered element of a DisplayBanner, building its screen rectangle
 * from the banner's four edge getters for that element number; update and setElementNbr rebuild
 * the rectangle from a given banner, so the button follows banner moves or jumps to another
 * element.
 */
package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.DisplayBanner;

public class ButtonBanner extends ButtonBitmap {

	private int elementNbr;

	public ButtonBanner(Bitmap bitmap, DisplayBanner db, int elementNbr, boolean dispAct) {
		super(bitmap, db.getElementPosLeft(elementNbr), db.getElementPosUp(elementNbr), db.getElementPosRight(elementNbr), db.getElementPosDown(elementNbr), dispAct);
		this.elementNbr = elementNbr;
	}

	public ButtonBanner(Bitmap bitmap, DisplayBanner db, int elementNbr) {
		super(bitmap, db.getElementPosLeft(elementNbr), db.getElementPosUp(elementNbr), db.getElementPosRight(elementNbr), db.getElementPosDown(elementNbr));
		this.elementNbr = elementNbr;
	}

	public void update(DisplayBanner db) {
		// A fresh Rect replaces the old one each call, so only the screen area changes while the
		// bitmap and its source rectangle stay as they are.
		super.setDestRect(new Rect(db.getElementPosLeft(elementNbr), db.getElementPosUp(elementNbr), db.getElementPosRight(elementNbr), db.getElementPosDown(elementNbr)));
	}

	public int getElementNbr() {
		return elementNbr;
	}

	public void setElementNbr(int elementNbr, DisplayBanner db) {
		this.elementNbr = elementNbr;
		super.setDestRect(new Rect(db.getElementPosLeft(elementNbr), db.getElementPosUp(elementNbr), db.getElementPosRight(elementNbr), db.getElementPosDown(elementNbr)));
	}

}
