/*
 * Builds the end-of-game menu: the constructor lays out every element from top to bottom. It reads
 * the inherited row cursor through the getPos helpers and moves it with lineInc, lineEnd and
 * lineDec, so each element's rectangle depends on the calls made before it. draw paints the
 * elements, eventCliked maps a touch to one of the ACTION constants, and refreshDisplayMenuEnded
 * fills in the score, name and challenge texts after a game. The challenge elements start hidden
 * and are shown or hidden together by refreshDisplayChallengeMode.
 */
package com.velletor.weepeedrunk.models.menu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmap;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmapWithLabelImgLeft;
import com.velletor.weepeedrunk.models.menu.component.ButtonFont;
import com.velletor.weepeedrunk.models.menu.component.ButtonLabel;
import com.velletor.weepeedrunk.models.menu.component.ButtonPlainSquare;

public class DisplayMenuGameEnd extends DisplayMenuPattern {

	// Element in menu (number of elements)
	private static final int MENU_NBR_ELEMENTS = 13;

	// Texts for each of the elements
	private ButtonBitmap titleBitmap;
	private ButtonFont yourTotalLabel;
	private ButtonFont yourTotalValue;
	private ButtonFont targetScoreLabel;
	private ButtonFont targetScoreValue;
	private ButtonFont nextChallengeLevelLabel;
	private ButtonPlainSquare line;
	private ButtonFont yourChallengeScoreLabel;
	private ButtonFont yourChallengeScoreValue;
	private ButtonPlainSquare line2;
	private ButtonFont yourNameLabel;
	private ButtonLabel yourNameValue;
	private ButtonBitmapWithLabelImgLeft buttonEnterName;
	private ButtonBitmap buttonOnlineScore;
	private ButtonBitmap buttonLocalScore;
	private ButtonBitmap publisherBitmap;
	private ButtonBitmap shareButton;

	/**
	 * The constructor starts the label with NEXT_LEVEL_OK so that it has text for its first
	 * centring; refreshDisplayMenuEnded later picks one of the two.
	 */
	private static final String NEXT_LEVEL_OK = "Next level unlocked";
	private static final String NEXT_LEVEL_KO = "Better luck next time";

	private static final int COLOR_NUMBER_TEXT = Color.RED;
	private static final int COLOR_NAME_TEXT = Color.YELLOW;
	private static final int COLOR_TEXT = Color.WHITE;

	// Action constants
	public static final int ACTION_ENTER_NAME = 2;
	public static final int ACTION_ONLINE_SCORE = 3;
	public static final int ACTION_LOCAL_SCORE = 4;
	public static final int ACTION_PUBLISHER = 5;
	public static final int ACTION_SHARE = 6;

	// Constructor
	public DisplayMenuGameEnd(Bitmap backGroundImage, int screenWidth, int screenHeight, Resources resource) {
		super(backGroundImage, DisplayMenuPattern.PADDING_LEFT_RIGHT, DisplayMenuPattern.PADDING_TOP_DOWN, MENU_NBR_ELEMENTS, screenWidth, screenHeight);

		Bitmap bitmapTemp = null;

		// The cursor starts at row 0, so this puts the header on the second row.
		lineInc(MENU_NBR_ELEMENTS); // Jump line

		// ****** HEADER ********
		// Icon share
		bitmapTemp = BitmapFactory.decodeResource(resource, R.drawable.icon_share);
		// Placed at the row's left edge with no margin and sized at BIG_ICON_SIZE_PERCENT of the
		// row height; with a 79 px row the square ends 118 px right of and below its corner.
		shareButton = new ButtonBitmap(bitmapTemp, getPosLeftEltsWithoutMargin(),
								getPosUpEltsWithoutMargin(),
								getPosRightEltsFactorWithoutMargin(DisplayMenuPattern.BIG_ICON_SIZE_PERCENT),
								getPosDownEltsFactorWithoutMargin(DisplayMenuPattern.BIG_ICON_SIZE_PERCENT));


		// Icon title
		bitmapTemp = BitmapFactory.decodeResource(resource, R.drawable.logo_app);

		// Shares the share icon's row and height but is screenWidth / 1.8 wide, and is then passed
		// to alignCenter with screenWidth.
		titleBitmap = new ButtonBitmap(bitmapTemp, getPosLeftEltsWithoutMargin(),
		                                   getPosUpEltsWithoutMargin(),
		    							   getPosRightElts((int) (screenWidth / 1.8)),
		    							   getPosDownEltsFactorWithoutMargin(DisplayMenuPattern.BIG_ICON_SIZE_PERCENT));
		titleBitmap.alignCenter(screenWidth);

		// Skip a line
		lineInc(MENU_NBR_ELEMENTS);

		// Skip a line
		lineInc(MENU_NBR_ELEMENTS);


		// ****** NORMAL SCORES ********
		// Label your total
		String label = "SCORE ";
		yourTotalLabel = 	new ButtonFont(label,
                							   getPosLeftElts(), 
                							   getPosUpElts(),
                							   getLetterWidth(),
                							   getPosDownElts());
		// Moves the cursor right by the label's width so that the empty value starts where the
		// label ends, because getPosLeftElts adds linePosX to the padding.
		linePosX = linePosX + yourTotalLabel.getWidth();

		// Value your total
		label = "";
		yourTotalValue = 	new ButtonFont(label,
                							   getPosLeftElts(), 
                							   getPosUpElts(),
                							   getLetterWidth(),
                							   getPosDownElts());

		// Challenge mode
		// Value target
		label = "99999";
		// The placeholder digits give the value a width before it is aligned against the right
		// edge; refreshDisplayMenuEnded replaces the text with the real target.
		targetScoreValue = 	new ButtonFont(label,
				   					   getPosLeftElts(), 
									   getPosUpElts(),
									   getLetterWidth(),
									   getPosDownElts());
		// The position returned by alignRight is kept in linePosX and is then handed to the label
		// below as its edge.
		linePosX = targetScoreValue.alignRight(screenWidth, 5);

		// Label target
		label = "Target ";
		targetScoreLabel = 	new ButtonFont(label,
				   						   getPosLeftElts(), 
									   	   getPosUpElts(),
									   	   getLetterWidth(),
									   	   getPosDownElts());
		// setPosLeft takes a right edge: the label ends where the value, placed by alignRight,
		// starts.
		targetScoreLabel.setPosLeft(linePosX);

		lineInc(MENU_NBR_ELEMENTS);

		// Next challenge level
		label = NEXT_LEVEL_OK;
		nextChallengeLevelLabel = 	new ButtonFont(label,
                									   getPosLeftElts(), 
                									   getPosUpElts(),
                									   getLetterWidth(),
                									   getPosDownElts());
		nextChallengeLevelLabel.alignCenter(screenWidth);

		lineInc(MENU_NBR_ELEMENTS);

		// Line
		line = new ButtonPlainSquare(128, COLOR_TEXT, 
	                                           getPosLeftElts(), 
	                                           getPosUpElts(),
	                                           screenWidth - getPosLeftElts(),
	                                           getPosUpElts() + getMenuSizeElementsWithoutMargin() * 5 / 100);

		// Advances only 40% of a row (31 px for a 79 px row) because the rule above is thin, so
		// the next text sits close under it.
		lineInc(MENU_NBR_ELEMENTS, getMenuSizeElementsWithoutMargin() * 40 / 100);


		// Your challenge score
		label = "Your total score ";
		yourChallengeScoreLabel = 	new ButtonFont(label,
                								   getPosLeftElts(), 
                								   getPosUpElts(),
                								   getLetterWidth(),
                								   getPosDownElts());
		linePosX = linePosX + yourChallengeScoreLabel.getWidth();

		label = "";
		yourChallengeScoreValue = 	new ButtonFont(label,
                										   getPosLeftElts(), 
                										   getPosUpElts(),
                										   getLetterWidth(),
                										   getPosDownElts());

		lineInc(MENU_NBR_ELEMENTS);

		// Line 2
		line2 = new ButtonPlainSquare(128, COLOR_TEXT, 
	                                           getPosLeftElts(), 
	                                           getPosUpElts(),
	                                           screenWidth - getPosLeftElts(),
	                                           getPosUpElts() + getMenuSizeElementsWithoutMargin() * 5 / 100);

		lineInc(MENU_NBR_ELEMENTS, getMenuSizeElementsWithoutMargin() * 40 / 100);


		// *** OTHERS ****
		// Label your name
		label = "Your name ";
		yourNameLabel = 	new ButtonFont(label,
				                		   getPosLeftElts(), 
				                		   getPosUpElts(),
				                		   getLetterWidth(),
				                		   getPosDownElts());

		// The name label and its value take separate rows; lineInc resets linePosX, so the value
		// starts back at the left.
		lineInc(MENU_NBR_ELEMENTS);

		// Value your name
		label = "";
		// Takes the inner element size instead of a rectangle; its text comes from
		// refreshDisplayMenuEnded, and callers reach it through getYourNameValue.
		yourNameValue = new ButtonLabel(	label, getPosLeftElts(), getPosUpElts(), COLOR_NAME_TEXT, getMenuSizeElements());

		lineInc(MENU_NBR_ELEMENTS);

		// Your enter name
		bitmapTemp = BitmapFactory.decodeResource(resource, R.drawable.icon_go);
		buttonEnterName = 	new ButtonBitmapWithLabelImgLeft(bitmapTemp, getPosLeftElts(), getPosUpElts(), getPosRightElts(), getPosDownElts(), " ENTER NEW NAME", COLOR_TEXT, getMenuSizeElements());		
		buttonEnterName.alignCenter(screenWidth);


		lineInc(MENU_NBR_ELEMENTS);

		// Button online scores
		bitmapTemp = BitmapFactory.decodeResource(resource, R.drawable.icon_score_online);
		// Both score icons are built at the same spot on one row, 240% wide by 120% high of the
		// row size, and then bothCenter repositions the pair using screenWidth.
		buttonOnlineScore = new ButtonBitmap(bitmapTemp, getPosLeftEltsWithoutMargin(),
										  getPosUpEltsWithoutMargin(), 
										  getPosRightEltsFactorWithoutMargin(DisplayMenuPattern.LITTLE_ICON_SIZE_PERCENT * 2), 
										  getPosDownEltsFactorWithoutMargin(DisplayMenuPattern.LITTLE_ICON_SIZE_PERCENT));  

		// Button local scores
		bitmapTemp = BitmapFactory.decodeResource(resource, R.drawable.icon_score_local);
		buttonLocalScore = new ButtonBitmap(bitmapTemp, getPosLeftEltsWithoutMargin(),
										  getPosUpEltsWithoutMargin(), 
										  getPosRightEltsFactorWithoutMargin(DisplayMenuPattern.LITTLE_ICON_SIZE_PERCENT * 2), 
										  getPosDownEltsFactorWithoutMargin(DisplayMenuPattern.LITTLE_ICON_SIZE_PERCENT));  

		// Center buttons
		buttonOnlineScore.bothCenter(buttonLocalScore, screenWidth);
		buttonLocalScore.bothCenter(buttonOnlineScore);

		// lineEnd jumps to the last row and lineDec steps back one, so the logo starts on the
		// second-to-last row. Its height of 180% of the element size carries it into the last row.
		lineEnd(MENU_NBR_ELEMENTS);
		lineDec(MENU_NBR_ELEMENTS);

		// Logo publisher
		bitmapTemp = BitmapFactory.decodeResource(resource, R.drawable.logo_publisher);

		publisherBitmap = new ButtonBitmap(bitmapTemp, 
									  getPosLeftElts(),
			                          getPosUpElts(), 
			                          getPosRightElts((int) (screenWidth / 1.4)), 
			                          getPosDownEltsFactor(DisplayMenuPattern.BIG_ICON_SIZE_PERCENT * 6 / 5));  
		publisherBitmap.alignCenter(screenWidth);

		// Display of challenge mode
		refreshDisplayChallengeMode(false);

	}


	// ACTION METHOD
	@Override
	public int eventCliked() {
		// Cleared first so that a touch that hits nothing reports ACTION_NO_ACTION rather than the
		// previous result.
		setAction(DisplayMenuPattern.ACTION_NO_ACTION);

		// An else-if chain over the point from getActionDown, so where rectangles overlap the
		// earlier test wins: online score, local score, enter name, publisher, then share.
		if (buttonOnlineScore.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(DisplayMenuGameEnd.ACTION_ONLINE_SCORE);
		}
		else if (buttonLocalScore.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(DisplayMenuGameEnd.ACTION_LOCAL_SCORE);
		}
		else if (buttonEnterName.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(DisplayMenuGameEnd.ACTION_ENTER_NAME);
		}
		else if (publisherBitmap.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(DisplayMenuGameEnd.ACTION_PUBLISHER);
		}
		else if (shareButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(DisplayMenuGameEnd.ACTION_SHARE);
		}

		return getAction();	
	}


	// DISPLAY DRAW CURRENT IMAGE
	@Override
	public void draw(Canvas canvas) {
		// The superclass draw runs first, so every element below is painted after it.
		super.draw(canvas);

		// Draw menu game over
		shareButton.draw(canvas);
		titleBitmap.draw(canvas);
		yourTotalLabel.draw(canvas);
		yourTotalValue.draw(canvas);
		targetScoreLabel.draw(canvas);
		targetScoreValue.draw(canvas);
		nextChallengeLevelLabel.draw(canvas);
		yourChallengeScoreLabel.draw(canvas);
		line.draw(canvas);
		yourChallengeScoreValue.draw(canvas);
		line2.draw(canvas);
		yourNameLabel.draw(canvas);
		yourNameValue.draw(canvas);
		buttonEnterName.draw(canvas);
		buttonOnlineScore.draw(canvas);
		buttonLocalScore.draw(canvas);
		publisherBitmap.draw(canvas);
	}

	// REFRESH TEXT DISPLAY OF MENU
	public void refreshDisplayMenuEnded( int scoreMode, int scoreTime, int scoreTotal, String yourName, 
			int challengeScore, Boolean nextChallengeAvailable, int yourChallengeScore, int screenWidth) {
		// Update score displayed
		yourTotalValue.setValue(scoreTotal, false, getLetterWidth());

		// Update name value
		yourNameValue.setText(yourName);

		// If no challenge, hide the challenge display
		if (nextChallengeAvailable == null) {
			// A null nextChallengeAvailable means there is no challenge: only the total score and
			// the name are updated, and the challenge elements are hidden.
			refreshDisplayChallengeMode(false);
		}
		else {
			// Update display texts
			targetScoreValue.setText(String.valueOf(challengeScore), getLetterWidth());
			yourChallengeScoreValue.setText(String.valueOf(yourChallengeScore), getLetterWidth());
			// Unboxing here only sees true or false, because null took the branch above.
			if (nextChallengeAvailable) {
				nextChallengeLevelLabel.setText(NEXT_LEVEL_OK, getLetterWidth());
			}
			else {
				nextChallengeLevelLabel.setText(NEXT_LEVEL_KO, getLetterWidth());			
			}
			// Re-centred after every text change because the two messages differ in length.
			nextChallengeLevelLabel.alignCenter(screenWidth);

			// Show the challenge display
			refreshDisplayChallengeMode(true);
		}
	}


	// Refresh display of normal scores or challenge scores
	private void refreshDisplayChallengeMode(boolean modeChallenge) {
		// line2 switches with the challenge texts, while line, yourTotalLabel and yourTotalValue
		// are left alone, so those show in both modes.
		targetScoreLabel.setDisplayedActivated(modeChallenge);
		targetScoreValue.setDisplayedActivated(modeChallenge);
		nextChallengeLevelLabel.setDisplayedActivated(modeChallenge);
		yourChallengeScoreLabel.setDisplayedActivated(modeChallenge);
		yourChallengeScoreValue.setDisplayedActivated(modeChallenge);
		line2.setDisplayedActivated(modeChallenge);
	}


	// Getters / Setters
	public ButtonBitmapWithLabelImgLeft getButtonEnterName() {
		// Returns the instance built in the constructor so that callers can work with the button
		// directly.
		return buttonEnterName;
	}

	public ButtonLabel getYourNameValue() {
		return yourNameValue;
	}

	/**
	 * Swaps the bitmap only; no layout step runs here, so the logo's rectangle stays the one
	 * computed in the constructor.
	 */
	public void setLogoBitmap(Bitmap logoBitmap) {
		publisherBitmap.setBitmap(logoBitmap);
	}
}
