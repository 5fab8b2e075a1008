/*
 * Shows a message box with an OK button: the constructor puts the message on the third row and OK
 * on the last row. setMessage replaces the message text, and eventCliked reports ACTION_EXIT when
 * OK is touched.
 */
package com.velletor.weepeedrunk.models.menu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmapWithLabelImgLeft;

public class DisplayMenuMessage extends DisplayMenuPattern {

	// Element in menu (number of elemnts)
	private static final int MENU_NBR_ELEMENTS = 16;

	// Position of menu
	private static final int POSX_ELEMENTS = 25;
	private static final int POSY_ELEMENTS = 25;

	// Texts for each of the elemnets
	private ButtonBitmapWithLabelImgLeft buttonMessage;
	private ButtonBitmapWithLabelImgLeft buttonApply;

	// Color
	private static final int COLOR_CHOICE_TEXT = Color.RED;
	private static final int COLOR_TEXT = Color.WHITE;

	// Constructor
	public DisplayMenuMessage(Bitmap backGroundImage, int screenWidth, int screenHeight, Resources resource) {
		// Uses its own 25 px padding on both axes and 16 rows, so each row is (screenHeight - 50)
		// / 16 pixels high.
		super(backGroundImage, POSX_ELEMENTS, POSY_ELEMENTS, MENU_NBR_ELEMENTS, screenWidth, screenHeight);

		lineInc(MENU_NBR_ELEMENTS); // Jump line

		lineInc(MENU_NBR_ELEMENTS); // Jump line

		// Box for displaying message
		buttonMessage = 	new ButtonBitmapWithLabelImgLeft(BitmapFactory.decodeResource(resource, R.drawable.icon_exit), getPosLeftElts(), getPosUpElts(), getPosRightElts(), getPosDownElts(), " Start", COLOR_TEXT, getMenuSizeElements());

		// lineEnd jumps straight to the last row, however many rows the message above uses.
		lineEnd(MENU_NBR_ELEMENTS);	

		// Apply
		buttonApply = 	new ButtonBitmapWithLabelImgLeft(BitmapFactory.decodeResource(resource, R.drawable.icon_go), getPosLeftElts(), getPosUpElts(), getPosRightElts(), getPosDownElts(), " OK", COLOR_TEXT, getMenuSizeElements());
		buttonApply.alignCenter(screenWidth);
	}


	// ACTION METHOD
	@Override
	public int eventCliked() {
		// Reset on every call; only a hit on OK changes it, and a touch on the message box gives
		// no action.
		setAction(DisplayMenuPattern.ACTION_NO_ACTION);

		if (buttonApply.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(DisplayMenuPattern.ACTION_EXIT);
		}

		return getAction();	
	}


	// DISPLAY DRAW CURRENT IMAGE
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		buttonMessage.draw(canvas);
		buttonApply.draw(canvas);
	}


	// Setter for text display
	public void setMessage(String message) {
		// The leading space matches that of the initial " Start" text, so replaced messages keep
		// the same spacing.
		String messageTemp = " " + message;

		buttonMessage.setButtonText(messageTemp);
	}

}
