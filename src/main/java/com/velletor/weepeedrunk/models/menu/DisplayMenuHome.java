/*
 * Builds and runs the home menu screen. The constructor lays out every widget row by row using the
 * cursor inherited from DisplayMenuPattern: lineInc moves down a row and linePosX moves along it.
 * eventCliked turns the last touch-down point into an action code, and draw paints all widgets
 * after the parent has drawn. The classic rows (mode, difficulty, duration) and the challenge rows
 * (level, score target, total score) sit on the same screen lines, and displayChallengeValues
 * shows one set and hides the other. The setters and the sound and control methods let a caller
 * refresh values and icons after it handles an action.
 */
package com.velletor.weepeedrunk.models.menu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmap;
import com.velletor.weepeedrunk.models.menu.component.ButtonFont;
import com.velletor.weepeedrunk.models.menu.component.ButtonPlainSquare;
import com.velletor.weepeedrunk.rules.MainGame;

public class DisplayMenuHome extends DisplayMenuPattern {
	
	/**
	 * eventCliked returns one of these codes. It also returns 1 for the play button, and the
	 * parent's ACTION_NO_ACTION when nothing was hit, so neither of those values may be reused
	 * here.
	 */
	public static final int ACTION_DIFFICULTY_DEC = 2;
	public static final int ACTION_DIFFICULTY_INC = 3;
	public static final int ACTION_MODE_DEC = 4;
	public static final int ACTION_MODE_INC = 5;
	public static final int ACTION_DURATION_DEC = 6;
	public static final int ACTION_DURATION_INC = 7;
	public static final int ACTION_CONTROL_ARROWS = 8;
	public static final int ACTION_CONTROL_SLIDE = 9;
	public static final int ACTION_SOUND_ON = 10;
	public static final int ACTION_SOUND_OFF = 11;
	public static final int ACTION_QUIT = 12;
	public static final int ACTION_PUBLISHER = 13;
	public static final int ACTION_ACCEL_SENSIBILITY_DEC = 14;
	public static final int ACTION_ACCEL_SENSIBILITY_INC = 15;
	public static final int ACTION_SHARE = 16;
	public static final int ACTION_CONTROL_SENSOR = 17;
	public static final int ACTION_MODE_CHALLENGE = 18;
	public static final int ACTION_MODE_CLASSIC = 19;

	/**
	 * Colour given to both separator bars built in the constructor.
	 */
	private static final int COLOR_TEXT = Color.WHITE;
	private static final int COLOR_CHOICE_TEXT = Color.RED;
	private static final int COLOR_VALUES = Color.YELLOW;
	/**
	 * The same count is passed to the parent constructor and to every lineInc call, so all row
	 * steps use one shared layout basis.
	 */
	private static final int MENU_NBR_ELEMENTS = 13;

	private ButtonBitmap titleBitmap;
	private ButtonBitmap publisherBitmap;
	private ButtonFont difficultyLabel;
	private ButtonFont durationLabel;
	/**
	 * This field has the same name as a constructor parameter, so the constructor assigns it
	 * through this.
	 */
	private ButtonFont difficultyValue;
	private ButtonBitmap difficultyLeftArrow;
	private ButtonBitmap difficultyRightArrow;
	private ButtonBitmap durationLeftArrow;
	private ButtonFont durationValue;
	private ButtonBitmap durationRightArrow;
	private ButtonFont modeLabel;
	private ButtonBitmap modeLeftArrow;
	private ButtonFont modeName;
	private ButtonBitmap modeRightArrow;
	private ButtonBitmap applyButton;
	private ButtonBitmap shareButton;
	private ButtonFont buttonAccelSensibilityText;
	private ButtonBitmap buttonAccelSensibilityLeftArrow;
	private ButtonFont buttonAccelSensibilityValue;
	private ButtonBitmap buttonAccelSensibilityRightArrow;
	private ButtonBitmap soundOnButton;
	private ButtonBitmap soundOffButton;
	private ButtonBitmap quitButton;
	private ButtonBitmap controlSensorButton;
	/**
	 * Shown only in challenge mode. They share screen lines with the classic mode, difficulty and
	 * duration widgets.
	 */
	private ButtonFont challengeLevelLabel;
	private ButtonFont challengeScoreTargetLabel;
	private ButtonFont challengeScoreLabel;
	/**
	 * Thin horizontal bars: line sits under the value rows and line2 sits under the controls.
	 */
	private ButtonPlainSquare line;
	private ButtonPlainSquare line2;
	private ButtonBitmap modeChallengeButton;
	private ButtonBitmap modeClassicButton;
	private ButtonFont challengeLevelValue;
	private ButtonFont challengeScoreTargetValue;
	private ButtonFont challengeScoreValue;
	private ButtonBitmap controlSlideButton;
	private ButtonBitmap controlTouchButton;

	

	/**
	 * Only gameModeChallenge and gameGameplayInt set visibility and icon state. The other values
	 * are turned into the starting texts. The sound icons start in their on look whatever the real
	 * sound state is, until actionSoundOff is called.
	 */
	public DisplayMenuHome(Bitmap background, int windowDipWidth, int WindowDipHeight,
			Resources res, int difficultyValue, String gameModeValue, int durationValue,
			int gameGameplayInt, int accelSensibilityValue, boolean gameModeChallenge,
			int gameLevelValue, String gameLevelType, int gameScoreTarget, int challengeScoreValue) {
		// The parent is created first because every position helper used below reads the layout
		// state it sets up.
		super(background, PADDING_LEFT_RIGHT, PADDING_TOP_DOWN, MENU_NBR_ELEMENTS, windowDipWidth, WindowDipHeight);
		//Creation des boutons
		lineInc(MENU_NBR_ELEMENTS);
		//BOUTONS DE PARTAGE
		Bitmap logoShareBitmap = BitmapFactory.decodeResource(res,R.drawable.icon_share);
		// The share button is placed at the row's left edge using the positions that ignore the
		// margin, with width and height both from BIG_ICON_SIZE_PERCENT.
		shareButton = new ButtonBitmap(
				logoShareBitmap,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));
		//TITRE
		Bitmap logoAppBitmap = BitmapFactory.decodeResource(res, R.drawable.logo_app);
		// The title's right edge comes from a fraction of the window width. For example, 720 wide
		// gives (int)(720 / 1.8) = 400. alignCenter then moves it to the middle of that row.
		titleBitmap = new ButtonBitmap(
				logoAppBitmap,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightElts((int) (windowDipWidth / 1.8)), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));
		titleBitmap.alignCenter(windowDipWidth);
		////BOUTONS DU HAUT
		//BOUTON QUITTER
		Bitmap logoQuitBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_exit);
		// The quit button is created at the same left spot as share and title, then alignRight
		// moves it to the right edge with a 5 inset.
		quitButton = new ButtonBitmap(
				logoQuitBitmap,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));
		quitButton.alignRight(windowDipWidth,5);
		////CHOISIR LE TYPE DE PARTIE : CLASSIC OU CHALLENGE
		lineInc(MENU_NBR_ELEMENTS);
		lineInc(MENU_NBR_ELEMENTS);
		//BOUTON CHALLENGE
		Bitmap logoChallenge = BitmapFactory.decodeResource(res, R.drawable.icon_trophy);
		// The width factor is double the height factor, so this icon, like the classic one, is
		// laid out twice as wide as it is tall.
		modeChallengeButton = new ButtonBitmap(
				logoChallenge,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT * 2), getPosDownEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT));
		//BOUTON CLASSIC
		Bitmap logoClassic = BitmapFactory.decodeResource(res, R.drawable.icon_medal_no);
		modeClassicButton = new ButtonBitmap(
				logoClassic,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT * 2), getPosDownEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT));
		// Both buttons are built at the same point. The two bothCenter calls then place them as a
		// centered pair, and only the first call takes the window width.
		modeChallengeButton.bothCenter(modeClassicButton, windowDipWidth);
		modeClassicButton.bothCenter(modeChallengeButton);
		///MODE
		lineInc(MENU_NBR_ELEMENTS,modeChallengeButton.getHeight());
		String textLabel = "Mode";
		// Unlike the icons above, the text rows use the margin-aware positions and the letter
		// width from the parent.
		modeLabel = new ButtonFont(
				textLabel,
				getPosLeftElts(),
				getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		// Adding each widget's width to linePosX makes the next widget start right after it on the
		// same row.
		linePosX += modeLabel.getWidth();
		//fleche gauche
		Bitmap logoModelArrowLeft = BitmapFactory.decodeResource(res, R.drawable.icon_left);
		modeLeftArrow = new ButtonBitmap(
				logoModelArrowLeft,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts(), getPosDownElts());
		linePosX += modeLeftArrow.getWidth();
		//nom du mode
		String textModeValue = " " + gameModeValue;
		 // The cursor moves by the width of this fixed template, not by the shown name. That keeps
		 // the right arrow at a fixed x however long the current mode name is.
		 String layoutText = " DRUNK ";
		modeName = new ButtonFont(
				textModeValue,
				getPosLeftElts(),getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += ButtonFont.getWidth(layoutText,getLetterWidth());
		//fleche droite
		Bitmap logoModelArrowRight = BitmapFactory.decodeResource(res, R.drawable.icon_right);
		modeRightArrow = new ButtonBitmap(
				logoModelArrowRight,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts(), getPosDownElts());
		////VALEURS POUR LE MODE CHALLENGE
		//LIGNE LEVEL ET SCORE
		linePosX = 0;
		// linePosX is reset without a lineInc, so the challenge level row overlays the mode row on
		// the same line.
		textLabel = "Level ";
		challengeLevelLabel = new ButtonFont(
				textLabel,
				getPosLeftElts(),
				getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += challengeLevelLabel.getWidth();
		// For example, level 3 with type "hard" gives the text " 3 hard".
		textModeValue = " " + displayChallengeMode(gameLevelValue,gameLevelType);
		challengeLevelValue = new ButtonFont(
				textModeValue,
				getPosLeftElts(),getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		///LIGNE DIFFICULTY ET DURATION
		lineInc(MENU_NBR_ELEMENTS);
		textLabel = "Difficulty";
		// The classic difficulty row. It shares its screen line with the score target row built
		// just after it.
		difficultyLabel = new ButtonFont(
				textLabel,
				getPosLeftElts(),
				getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += difficultyLabel.getWidth();
		//fleche gauche
		Bitmap logoDifficutlyArrowLeft = BitmapFactory.decodeResource(res, R.drawable.icon_left);
		difficultyLeftArrow = new ButtonBitmap(
				logoDifficutlyArrowLeft,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts(), getPosDownElts());
		linePosX += difficultyLeftArrow.getWidth();
		//difficulte
		String textDifficultyValue = " " + String.valueOf(difficultyValue);
		 // Reserves the width of three characters (space, digit, space), so the right arrow does
		 // not move as the difficulty number changes.
		 layoutText = " 0 ";
		this.difficultyValue = new ButtonFont(
				textDifficultyValue,
				getPosLeftElts(),getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += ButtonFont.getWidth(layoutText,getLetterWidth());
		//fleche droite
		Bitmap logoDifficultyArrowRight = BitmapFactory.decodeResource(res, R.drawable.icon_right);
		difficultyRightArrow = new ButtonBitmap(
				logoDifficultyArrowRight,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts(), getPosDownElts());
		///LIGNE TARGET ET SCORE
		linePosX = 0;
		// The cursor is reset to the row start again, putting the score target over the difficulty
		// row.
		textLabel = "Score Target ";
		challengeScoreTargetLabel = new ButtonFont(
				textLabel,
				getPosLeftElts(),
				getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += challengeScoreTargetLabel.getWidth();
		// Unlike the classic values, this text has no leading space.
		textModeValue = String.valueOf(gameScoreTarget);
		challengeScoreTargetValue = new ButtonFont(
				textModeValue,
				getPosLeftElts(),getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		////DURATION
		lineInc(MENU_NBR_ELEMENTS);
		textLabel = "Duration ";
		durationLabel = new ButtonFont(
				textLabel,
				getPosLeftElts(),
				getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += durationLabel.getWidth();
		//fleche gauche
		Bitmap durationLeftLogo = BitmapFactory.decodeResource(res, R.drawable.icon_left);
		durationLeftArrow = new ButtonBitmap(
				durationLeftLogo,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts(), getPosDownElts());
		linePosX += durationLeftArrow.getWidth();
		//duration
		String textDurationValue = " " + String.valueOf(durationValue);
		// Reserves five character widths for the duration, which is enough for a three-digit
		// number with spaces around it.
		layoutText = " 000 ";
		this.durationValue = new ButtonFont(
				textDurationValue,
				getPosLeftElts(),getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += ButtonFont.getWidth(layoutText,getLetterWidth());
		//fleche droite
		Bitmap durationRightLogo = BitmapFactory.decodeResource(res, R.drawable.icon_right);
		durationRightArrow = new ButtonBitmap(
				durationRightLogo,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts(), getPosDownElts());
		///LIGNE SCORE
		linePosX = 0;
		// The total score row shares its line with the duration row.
		textLabel = "Your total score ";
		challengeScoreLabel = new ButtonFont(
				textLabel,
				getPosLeftElts(),
				getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += challengeScoreLabel.getWidth();
		textModeValue = String.valueOf(challengeScoreValue);
		this.challengeScoreValue = new ButtonFont(
				textModeValue,
				getPosLeftElts(),getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		///LIGNE1
		lineInc(MENU_NBR_ELEMENTS);
		// The bar runs from the row's left position to the same distance short of the right edge.
		// Its height is 5% of the element size, so an element size of 100 gives a bar 5 tall.
		line = new ButtonPlainSquare(128, COLOR_TEXT,
			getPosLeftElts(), getPosUpElts(),
			windowDipWidth - getPosLeftElts(),
			getPosUpElts() + getMenuSizeElementsWithoutMargin() * 5 / 100 );
		//CONTROL
		lineInc(MENU_NBR_ELEMENTS,getMenuSizeElementsWithoutMargin() * 40 / 100);
		//CONTROL BUTTONS
		Bitmap logoControlSensor = BitmapFactory.decodeResource(res, R.drawable.icon_control_sensor_no);
		// Three control icons are placed side by side from the row start. Each one advances
		// linePosX by its own width.
		controlSensorButton = new ButtonBitmap(
				logoControlSensor,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT));
		linePosX += controlSensorButton.getWidth();
		Bitmap logoControlSlide = BitmapFactory.decodeResource(res, R.drawable.icon_control_slide_no);
		controlSlideButton = new ButtonBitmap(
				logoControlSlide,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT));
		linePosX += controlSlideButton.getWidth();
		Bitmap logoControlAtouch = BitmapFactory.decodeResource(res, R.drawable.icon_control_touch_no);
		controlTouchButton = new ButtonBitmap(
				logoControlAtouch,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT));
		//SOUND OFF
		Bitmap logoSoundOff = BitmapFactory.decodeResource(res, R.drawable.icon_mute_no);
		// The sound-off button is created at the cursor and then pushed to the right edge. The
		// sound-on button goes just to its left.
		soundOffButton = new ButtonBitmap(
				logoSoundOff,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT));
		// alignRight's return value is used as the x position, and subtracting one button width
		// puts the sound-on button directly to the left of sound-off. The same button size,
		// LITTLE_ICON_SIZE_PERCENT, is assumed for both.
		linePosX = soundOffButton.alignRight(windowDipWidth, 5);
		linePosX -= soundOffButton.getWidth();
		//SOUND ON
		Bitmap logoSoundOn = BitmapFactory.decodeResource(res, R.drawable.icon_sound);
		// Placed at the x worked out from alignRight's result minus one button width.
		soundOnButton = new ButtonBitmap(
				logoSoundOn,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(LITTLE_ICON_SIZE_PERCENT));
		//ACCEL SENSIBILITY
		lineInc(MENU_NBR_ELEMENTS,soundOnButton.getHeight());
		// This row steps down by the sound icon height, so it clears the icon row above.
		textLabel = "Sensitivity";
		buttonAccelSensibilityText = new ButtonFont(
				textLabel,
				getPosLeftElts(),
				getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += buttonAccelSensibilityText.getWidth();
		//fleche gauche
		Bitmap accelSensibilityLeftSound = BitmapFactory.decodeResource(res, R.drawable.icon_left);
		buttonAccelSensibilityLeftArrow = new ButtonBitmap(
				accelSensibilityLeftSound,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts(), getPosDownElts());
		linePosX += buttonAccelSensibilityLeftArrow.getWidth();
		//sensibilite
		String textAccelSensibilityValue = " " + String.valueOf(accelSensibilityValue);
		 // Reserves four character widths, enough for a two-digit sensitivity value with spaces
		 // around it.
		 layoutText = " 00 ";
		this.buttonAccelSensibilityValue = new ButtonFont(
				textAccelSensibilityValue,
				getPosLeftElts(),getPosUpElts(),
				getLetterWidth(),
				getPosDownElts());
		linePosX += ButtonFont.getWidth(layoutText,getLetterWidth());
		//fleche droite
		Bitmap accelSensibilityRightSound = BitmapFactory.decodeResource(res, R.drawable.icon_right);
		buttonAccelSensibilityRightArrow = new ButtonBitmap(
				accelSensibilityRightSound,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts(), getPosDownElts());
		///LIGNE2
		lineInc(MENU_NBR_ELEMENTS);
		// Built the same way as the first bar, this one separates the settings from the play
		// button.
		line2 = new ButtonPlainSquare(128, COLOR_TEXT,
			getPosLeftElts(), getPosUpElts(),
			windowDipWidth - getPosLeftElts(),
			getPosUpElts() + getMenuSizeElementsWithoutMargin() * 5 / 100 );
		//PLAY
		lineInc(MENU_NBR_ELEMENTS,getMenuSizeElementsWithoutMargin() * 40 / 100);
		Bitmap playButtonBitmap = BitmapFactory.decodeResource(res,R.drawable.icon_play);
		// The play button is twice as wide as it is tall, using BIG_ICON_SIZE_PERCENT, and is
		// centered across the window.
		applyButton = new ButtonBitmap(
				playButtonBitmap,
				getPosLeftEltsWithoutMargin(),getPosUpEltsWithoutMargin(),
				getPosRightEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT * 2), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));
		applyButton.alignCenter(windowDipWidth);
		
		//LOGO PUBLISHER
		lineInc(MENU_NBR_ELEMENTS,applyButton.getHeight());
		Bitmap logoPublisherBitmap = BitmapFactory.decodeResource(res, R.drawable.logo_publisher);
		// The publisher logo is sized from the window width. For example, 720 wide gives (int)(720
		// / 1.4) = 514 before centering.
		publisherBitmap = new ButtonBitmap(
				logoPublisherBitmap,
				getPosLeftElts(),getPosUpElts(),
				getPosRightElts((int) (windowDipWidth / 1.4)), getPosDownEltsFactor(180));
		publisherBitmap.alignCenter(windowDipWidth);
		
		//initialiser variables
		displayChallengeValues(res,gameModeChallenge);
		// These calls run last because they change widgets created above. They replace the icons
		// set at creation: the mode icons are set for the given mode, and the control icons
		// highlight the current gameplay.
		refreshSelectedControl(gameGameplayInt,res);
	}
	
	
	/**
	 * Hit-tests the stored touch-down point against the widgets in three separate if-chains.
	 * Inside a chain, the first hit wins. A hit in a later chain overwrites the action from an
	 * earlier one. The final action is both stored and returned.
	 */
	@Override
	public int eventCliked() {
		// Resets first, so a touch that hits no widget returns ACTION_NO_ACTION instead of the
		// previous action.
		setAction(ACTION_NO_ACTION);
		if (modeChallengeButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_MODE_CHALLENGE);
		} else if (modeClassicButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_MODE_CLASSIC);
		} else if(modeLeftArrow.isCliked(getActionDown().x, getActionDown().y)){
			setAction(ACTION_MODE_DEC);
		} else if (modeRightArrow.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_MODE_INC);
		} else if(difficultyLeftArrow.isCliked(getActionDown().x, getActionDown().y)){
			setAction(ACTION_DIFFICULTY_DEC);
		} else if (difficultyRightArrow.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_DIFFICULTY_INC);
		} else if(durationLeftArrow.isCliked(getActionDown().x, getActionDown().y)){
			setAction(ACTION_DURATION_DEC);
		} else if (durationRightArrow.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_DURATION_INC);
		}
		// This chain is not joined to the first with else, so a hit here replaces any mode,
		// difficulty or duration action already set.
		if (controlTouchButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_CONTROL_ARROWS);
		}  else if (controlSlideButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_CONTROL_SLIDE);
		}  else if (controlSensorButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_CONTROL_SENSOR);
		} else if(buttonAccelSensibilityLeftArrow.isCliked(getActionDown().x, getActionDown().y)){
			setAction(ACTION_ACCEL_SENSIBILITY_DEC);
		} else if (buttonAccelSensibilityRightArrow.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_ACCEL_SENSIBILITY_INC);
		}
		// The third chain covers sound, play, quit, share and the logos, and it has the last word
		// if hit areas overlap.
		if (soundOnButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_SOUND_ON);
		} else if (soundOffButton.isCliked(getActionDown().x, getActionDown().y)) {
				setAction(ACTION_SOUND_OFF);
		} else if (applyButton.isCliked(getActionDown().x, getActionDown().y)) {
			// lancer la partie
			setAction(1);
		} else if (quitButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_QUIT);
		} else if (shareButton.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_SHARE);
		} else if (publisherBitmap.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_PUBLISHER);
		} else if (titleBitmap.isCliked(getActionDown().x, getActionDown().y)) {
			setAction(ACTION_PUBLISHER);
		}
		return getAction();
	}
	
	@Override
	public void draw(Canvas _canvas) {
		
		// The parent draws first, so every widget below paints over it. Within this method, each
		// later draw appears on top of the ones before.
		super.draw(_canvas);
		//TITRE
		titleBitmap.draw(_canvas);
		//SELECTION CHALLENGE OU CLASSIQUE
		modeChallengeButton.draw(_canvas);
		modeClassicButton.draw(_canvas);
		///MODE
		modeLabel.draw(_canvas);
		modeLeftArrow.draw(_canvas);
		modeName.draw(_canvas);
		modeRightArrow.draw(_canvas);
		//VALEURS POUR LE MODE CHALLENGE
		challengeLevelLabel.draw(_canvas);
		challengeLevelValue.draw(_canvas);
		challengeScoreTargetLabel.draw(_canvas);
		challengeScoreTargetValue.draw(_canvas);
		challengeScoreLabel.draw(_canvas);
		challengeScoreValue.draw(_canvas);
		//DIFFICULTE
		difficultyLabel.draw(_canvas);
		difficultyLeftArrow.draw(_canvas);
		difficultyValue.draw(_canvas);
		difficultyRightArrow.draw(_canvas);
		//DURATION
		durationLabel.draw(_canvas);
		durationLeftArrow.draw(_canvas);
		durationValue.draw(_canvas);
		durationRightArrow.draw(_canvas);
		//ligne1
		line.draw(_canvas);
		//CONTROL
		controlSensorButton.draw(_canvas);
		controlSlideButton.draw(_canvas);
		controlTouchButton.draw(_canvas);
		//CONTROL ACCEL SENSIBILITY
		buttonAccelSensibilityText.draw(_canvas);
		buttonAccelSensibilityLeftArrow.draw(_canvas);
		buttonAccelSensibilityValue.draw(_canvas);
		buttonAccelSensibilityRightArrow.draw(_canvas);
		//SOUND
		soundOnButton.draw(_canvas);
		soundOffButton.draw(_canvas);
		//ligne 2
		line2.draw(_canvas);
		//PLAY
		applyButton.draw(_canvas);
		//BOUTON SHARE
		shareButton.draw(_canvas);
		//BOUTON QUITTER
		quitButton.draw(_canvas);
		//LOGO PUBLISHER
		publisherBitmap.draw(_canvas);
	}
	
	/**
	 * Turns the four sensitivity widgets on or off together, so the label, both arrows and the
	 * value never get out of step.
	 */
	public void displayAccelSensibility(boolean display){
		buttonAccelSensibilityText.setDisplayedActivated(display);
		buttonAccelSensibilityLeftArrow.setDisplayedActivated(display);
		buttonAccelSensibilityValue.setDisplayedActivated(display);
		buttonAccelSensibilityRightArrow.setDisplayedActivated(display);
	}
	
	/**
	 * Updates the three challenge texts with the current letter width, then switches the screen to
	 * the challenge layout.
	 */
	public void displayChallengeValues(Resources res,int currentChallengeLevel,String challengeLevelModeValue,int challengeScoreTarget,int challengeCurrentScore){
		displayChallengeMode(currentChallengeLevel, challengeLevelModeValue);
		challengeLevelValue.setText(displayChallengeMode(currentChallengeLevel, challengeLevelModeValue),getLetterWidth());
		challengeScoreTargetValue.setValue(challengeScoreTarget, true,getLetterWidth());
		challengeScoreValue.setValue(challengeCurrentScore, true,getLetterWidth());
		displayChallengeValues(res,true);
	}
	
	/**
	 * For example, level 4 with type "x" gives "4 x". The constructor adds a leading space to this
	 * text, but this method does not.
	 */
	private String displayChallengeMode(int currentChallengeLevel,String challengeLevelModeValue){
		return String.valueOf(currentChallengeLevel) + " " + challengeLevelModeValue;
	}
	
	/**
	 * Goes back to the classic layout without changing any stored values.
	 */
	public void displayClassicValues(Resources res){
		displayChallengeValues(res,false);
	}
	
	//mettre a jour le menu selon le mode challenge ou classic
	private void displayChallengeValues(Resources res,boolean challengeMode){
		//icones
		if (challengeMode) {
			modeChallengeButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_trophy));
			modeClassicButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_medal_no));
		} else{
			modeChallengeButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_trophy_no));
			modeClassicButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_medal));
		}
		//MODE ALL C'EST A DIRE CHALLENGE LEVEL CLASSIC
		challengeLevelLabel.setDisplayedActivated(challengeMode);
		challengeLevelValue.setDisplayedActivated(challengeMode);
		challengeScoreTargetLabel.setDisplayedActivated(challengeMode);
		challengeScoreTargetValue.setDisplayedActivated(challengeMode);
		challengeScoreLabel.setDisplayedActivated(challengeMode);
		challengeScoreValue.setDisplayedActivated(challengeMode);
		//difference entre classic et mode de difficulte
		modeLabel.setDisplayedActivated(!challengeMode);
		modeLeftArrow.setDisplayedActivated(!challengeMode);
		modeName.setDisplayedActivated(!challengeMode);
		modeRightArrow.setDisplayedActivated(!challengeMode);
		difficultyLabel.setDisplayedActivated(!challengeMode);
		difficultyLeftArrow.setDisplayedActivated(!challengeMode);
		difficultyValue.setDisplayedActivated(!challengeMode);
		difficultyRightArrow.setDisplayedActivated(!challengeMode);
		durationLabel.setDisplayedActivated(!challengeMode);
		durationLeftArrow.setDisplayedActivated(!challengeMode);
		durationValue.setDisplayedActivated(!challengeMode);
		durationRightArrow.setDisplayedActivated(!challengeMode);
		
	}
	
	public void setAccelSensibility(int value){
		// Shown values are set through the widget with the current letter width, so the text is
		// measured the same way as in the constructor.
		buttonAccelSensibilityValue.setValue(value, true,getLetterWidth());
	}
	
	public void setGameModeValue(String gameModeValue) {
		// Adds the same leading space as the constructor, so the name lines up with its original
		// position.
		modeName.setText(" " + gameModeValue,getLetterWidth());
	}

	public void setDifficultyValue(int difficultyValue) {
		this.difficultyValue.setValue(difficultyValue, true,getLetterWidth());
	}
	
	public void setDurationValue(int durationValue) {
		this.durationValue.setValue(durationValue, true,getLetterWidth());
	}
	
	public void setGameGameplayValue(String gameGameplayValue) {
	}
	
	public void actionSoundOff(Resources res){
		// Sound-off gets the lit mute image and the dimmed speaker image. actionSoundOn does the
		// opposite, so exactly one of the pair looks selected.
		soundOnButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_sound_no));
		soundOffButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_mute));
	}
	
	public void actionSoundOn(Resources res){
		soundOnButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_sound));
		soundOffButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_mute_no));
	}
	
	@Override
	public void setAffiched(boolean affiched) {
		super.setAffiched(affiched);
	}
	
	//change le logo du publisher
	public void setLogoBitmap(Bitmap logo){
		// Replaces only the logo image. Its position and click area stay where the constructor put
		// them.
		publisherBitmap.setBitmap(logo);
	}
	
	// 0 = touch, 1 = slide, 2 = sensor
	public void refreshSelectedControl(int gameplay,Resources res){
		// Lights exactly one control icon and dims the other two. A value that matches none of the
		// three constants leaves the icons as they were, and at construction time that means all
		// three stay dimmed.
		if (gameplay == MainGame.GAMEPLAY_ARROWS) {
			controlTouchButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_touch));
			controlSlideButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_slide_no));
			controlSensorButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_sensor_no));
		} else if (gameplay == MainGame.GAMEPLAY_SLIDE) {
			controlTouchButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_touch_no));
			controlSlideButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_slide));
			controlSensorButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_sensor_no));
		} else if (gameplay == MainGame.GAMEPLAY_SENSOR) {
			controlTouchButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_touch_no));
			controlSlideButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_slide_no));
			controlSensorButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_control_sensor));
		}
	
	}
	
	
	
}
