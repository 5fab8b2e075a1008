/*
 * Gives each menu screen a shared grid. The constructor divides the screen height, minus top and
 * bottom padding, into menuNbrElements equal rows, and a cursor (linePosX, linePosY) marks where
 * the next element goes. Subclasses read rectangles from the getPos helpers, which add padding,
 * the cursor and optionally a margin, and move the cursor with lineInc, lineDec and lineEnd, so
 * the layout depends on call order. eventCliked stores an action code through setAction, and the
 * affiched and lockedDisplay flags decide whether the menu is shown.
 */
package com.velletor.weepeedrunk.models.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.DisplayPattern;

public abstract class DisplayMenuPattern extends DisplayPattern {

	// ======================
	// Constants
	// ======================

	// Font ratio
	protected static final int FONT_LETTER_WIDTH_PERCENT = 40; // Letter widthfactor


	// Size of SQUARES Elements
	protected static final int SIZE_ELEMENTS_PERCENT = 80;

	// Padding of menu
	protected static final int PADDING_LEFT_RIGHT = 5;
	protected static final int PADDING_TOP_DOWN = 25;

	// Size for bitmap and others options
	protected static final int BIG_ICON_SIZE_PERCENT = 150; // % multiple of eltsMenu size
	protected static final int LITTLE_ICON_SIZE_PERCENT = 120; // % multiple of eltsMenu size
	
	// Size of the border and inter elements
	private static final int BORDER_SIZE = 0; // % of screen size
	/**
	 * Zero makes the destination rectangle in the constructor cover the whole screen, from (0, 0)
	 * to (screenWidth, screenHeight).
	 */
	public final static int FONT_LETTER_INTER_SPACE = 15;

	// Definition of actions
	public static final int ACTION_NO_ACTION = 0;
	public static final int ACTION_EXIT = 1;


	// ======================
	// Variables internes
	// ======================
	// Menu features
	private int paddingLeftRight;
	private int paddingTopDown;
	private int menuNbrElements;


	// Menu components
	private int menuSizeElementsWithoutMargin; // (ScreenHeight - 2*paddingTopDown) / menuNbrElements
	private int menuFontWidth; // menu element size * FONT_LETTER_WIDTH_PERCENT
	private int stepYElements; // (ScreenHeight - 2*paddingTopDown) / menuNbrElements


	// General    
	private int action;

	private boolean affiched = false; // Display menu
	private boolean lockedDisplay = false; // Lock display of menu


	// Position current element
	protected int linePosX;
	private int linePosY;


	// ======================
	// Constructor
	// ======================
	public DisplayMenuPattern(Bitmap backGroundImage, int paddingLeftRight, int paddingTopDown, int menuNbrElements, int screenWidth, int screenHeight) {
		super(backGroundImage, DISPLAY_NOT_ANIMATED);

		// Copy features params
		this.paddingLeftRight = paddingLeftRight;
		this.paddingTopDown = paddingTopDown;
		this.menuNbrElements = menuNbrElements;
		// Integer division truncates: with screenHeight 1080, padding 25 and 13 rows, (1080 - 50)
		// / 13 = 79, leaving 3 pixels unused.
		menuSizeElementsWithoutMargin = (screenHeight - paddingTopDown * 2) / menuNbrElements; 
		// Each step truncates: 79 * 80 / 100 = 63, then 63 * 40 / 100 = 25 px per letter.
		menuFontWidth = menuSizeElementsWithoutMargin * SIZE_ELEMENTS_PERCENT / 100 * DisplayMenuPattern.FONT_LETTER_WIDTH_PERCENT / 100;
		stepYElements = (screenHeight - paddingTopDown * 2) / menuNbrElements; 

		refreshDrawDst(new Rect(               screenWidth * BORDER_SIZE / 100, 
				                               screenHeight * BORDER_SIZE/ 100, 
				                               screenWidth * (100 - BORDER_SIZE) / 100, 
				                               screenHeight * (100 - BORDER_SIZE) / 100));

		// Init line position
		linePosY = 0;
		linePosX = 0;

	}


	// ======================
	// Update
	// ======================
	@Override
	public void update() {
		super.update();
	}

	@Override
	protected void updatePrepareDrawSrc() {

	}

	protected void updateIsMoved(int mainDisplayDstLeft, int mainDisplayDstTop, int mainDisplayDstRight, int mainDisplayDstBottom) {

	}

	protected void updateIsZoomed(int mainDisplayDstLeft, int mainDisplayDstTop, int mainDisplayDstRight, int mainDisplayDstBottom) {

	}

	// ======================
	// Draw
	// ======================
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	// ======================
	// Action
	// ======================
	// ACTION METHOD
	public abstract int eventCliked();


	// ======================
	// Methods
	// ======================

	// Affichage display
	public boolean isAffiched() {
		return affiched;
	}
	public void setAffiched(boolean affiched) {
		// Shown only when asked and not locked; a request while locked, or a false request, clears
		// the flag.
		if(affiched == true && lockedDisplay == false) {
			this.affiched = true;
		}
		else {
			this.affiched = false;
		}
	}

	// Lock display
	public void setDisplayLocked() {
		// Locking only blocks later setAffiched(true) calls; a menu already shown stays shown
		// until setAffiched is called again.
		lockedDisplay = true;
	}
	public void setDisplayUnlocked() {
		lockedDisplay = false;
	}
	public boolean isDisplayLocked() {
		return lockedDisplay;
	}


	// Getter
	protected int getPosLeftElts() {
		// The margin versions inset the element by getMargin on the left and top; with a 79 px row
		// that is 7 px, leaving a 63 px element inside its cell.
		return paddingLeftRight + linePosX + getMargin();
	}
	protected int getPosLeftEltsWithoutMargin() {
		return paddingLeftRight + linePosX;
	}
	protected int getPosUpElts() {
		return getPaddingTopDown() + linePosY + getMargin();
	}
	protected int getPosUpEltsWithoutMargin() {
		return getPaddingTopDown() + linePosY;
	}
	protected int getPosRightElts() {
		return getPosLeftElts() + getMenuSizeElements();
	}
	protected int getPosRightEltsWithoutMargin() {
		return getPosLeftEltsWithoutMargin() + getMenuSizeElementsWithoutMargin();
	}
	protected int getPosRightElts(int width) {
		return getPosLeftElts() + width;
	}
	protected int getPosRightEltsWithoutMargin(int width) {
		return getPosLeftEltsWithoutMargin() + width;
	}
	protected int getPosRightEltsFactor(int widthFactorPerCent) {
		// The factor is a percent of the element size, so 150 on a 63 px element gives a 94 px
		// width; the WithoutMargin variants use the full row size instead.
		return getPosLeftElts() + getMenuSizeElements() * widthFactorPerCent / 100;
	}
	protected int getPosRightEltsFactorWithoutMargin(int widthFactorPerCent) {
		return getPosLeftEltsWithoutMargin() + getMenuSizeElementsWithoutMargin() * widthFactorPerCent / 100;
	}
	protected int getPosDownElts() {
		return getPosUpElts() + getMenuSizeElements();
	}
	protected int getPosDownEltsWithoutMargin() {
		return getPosUpEltsWithoutMargin() + getMenuSizeElementsWithoutMargin();
	}
	protected int getPosDownEltsFactor(int heightFactorPerCent) { // Permet d'augmenter la taille d'une icone
		return getPosUpElts() + getMenuSizeElements() * heightFactorPerCent / 100;
	}
	protected int getPosDownEltsFactorWithoutMargin(int heightFactorPerCent) { // Permet d'augmenter la taille d'une icone
		return getPosUpEltsWithoutMargin() + getMenuSizeElementsWithoutMargin() * heightFactorPerCent / 100;
	}
	public int getLetterWidth() {
		return menuFontWidth;
	}

	protected int getMenuNbrElements() {
		return menuNbrElements;
	}
	protected void setMenuNbrElements(int menuNbrElements) {
		this.menuNbrElements = menuNbrElements;
	}


	protected int getMenuSizeElementsWithoutMargin() {
		return menuSizeElementsWithoutMargin;
	}
	protected int getMenuSizeElements() {
		return menuSizeElementsWithoutMargin * SIZE_ELEMENTS_PERCENT / 100;
	}
	protected int getMargin() {
		// Half of the space the element leaves free: (79 * 20 / 2) / 100 = 7 for a 79 px row.
		return (getMenuSizeElementsWithoutMargin() * (100 - SIZE_ELEMENTS_PERCENT) / 2) / 100;
	}
	private int getPaddingLeftRight() {
		return paddingLeftRight;
	}
	private int getPaddingTopDown() {
		return paddingTopDown;
	}
	private int getStepYElements() {
		return stepYElements;
	}
	protected int getAction() {
		return action;
	}
	protected void setAction(int action) {
		this.action = action;
	}


	// Option to jump line in a menu
	protected boolean lineInc(int nbrLinesMax) {
		boolean retour = false;

		// Moves down one full row. If that passes the last row, at (nbrLinesMax - 1) rows, lineEnd
		// clamps the cursor there and false is returned; with 79 px rows and 13 rows the limit is
		// 948.
		linePosY = linePosY + getMenuSizeElementsWithoutMargin();
		if (linePosY <= (nbrLinesMax - 1) * getMenuSizeElementsWithoutMargin()) {
			linePosX = 0;
			retour = true;
		}
		else {
			lineEnd(nbrLinesMax);
		}

		return retour;
	}
	// Increment line with a custom height
	protected boolean lineInc(int nbrLinesMax, int eltsHeightPeviousWithoutMargin) {
		boolean retour = false;

		// Same bound check, but with the caller's step, for example 31 px after a thin rule, so
		// later rows no longer sit on the full-row grid.
		linePosY = linePosY + eltsHeightPeviousWithoutMargin;
		if (linePosY <= (nbrLinesMax - 1) * getMenuSizeElementsWithoutMargin()) {
			linePosX = 0;
			retour = true;
		}
		else {
			lineEnd(nbrLinesMax);
		}

		return retour;
	}

	// Decrement line 
	protected boolean lineDec(int nbrLinesMax) {
		boolean retour = false;

		// Going above the top puts the cursor back at the first row and returns false, so the
		// position never stays negative.
		linePosY = linePosY - getMenuSizeElementsWithoutMargin();
		if (linePosY >= 0) {
			linePosX = 0;
			retour = true;
		}
		else {
			linePosX = 0;
			linePosY = 0;
		}

		return retour;
	}
	// Decrement line 
	protected boolean lineDec(int nbrLinesMax, int eltsHeightPeviousWithoutMargin) {
		boolean retour = false;

		linePosY = linePosY - eltsHeightPeviousWithoutMargin;
		if (linePosY >= 0) {
			linePosX = 0;
			retour = true;
		}
		else {
			linePosX = 0;
			linePosY = 0;
		}

		return retour;
	}
	// Jump to the last line of a menu
	protected void lineEnd(int nbrLinesMax) {
		// Lands on the last row at the left edge, whatever the current position.
		linePosY = (nbrLinesMax - 1) * getMenuSizeElementsWithoutMargin();
		linePosX = 0;
	}

}
