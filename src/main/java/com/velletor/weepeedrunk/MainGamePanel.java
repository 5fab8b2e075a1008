/*
 * Builds every part of the game once in the constructor, then switches between menus and a running
 * game as the user taps. The game thread calls update() then render() each frame; touches, sensor
 * values, dialog answers and server answers change the same fields from other threads, each under
 * the holder's lock. A touch goes to the message overlay first, then to the shown menu, whose
 * action is routed by which menu object is current, and only during play to the banner.
 * launchGame() sets up the level displays, hud and clock; endGame() stores the score and shows the
 * end menu. Score and stats tasks answer through callbacks that fill the boards, the logo link and
 * the ad visibility.
 */
package com.velletor.weepeedrunk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.ads.AdView;
import com.velletor.weepeedrunk.ihm.DialogBox;
import com.velletor.weepeedrunk.models.DisplayBanner;
import com.velletor.weepeedrunk.models.DisplayMainScroll;
import com.velletor.weepeedrunk.models.DisplayMainStatic;
import com.velletor.weepeedrunk.models.DisplayPattern;
import com.velletor.weepeedrunk.models.Hud;
import com.velletor.weepeedrunk.models.animated.AnimatedPeeDrop;
import com.velletor.weepeedrunk.models.component.XYTools;
import com.velletor.weepeedrunk.models.menu.DisplayMenuChallengeMode;
import com.velletor.weepeedrunk.models.menu.DisplayMenuConf;
import com.velletor.weepeedrunk.models.menu.DisplayMenuGameEnd;
import com.velletor.weepeedrunk.models.menu.DisplayMenuHome;
import com.velletor.weepeedrunk.models.menu.DisplayMenuMessage;
import com.velletor.weepeedrunk.models.menu.DisplayMenuPattern;
import com.velletor.weepeedrunk.models.menu.DisplayMenuRate;
import com.velletor.weepeedrunk.models.menu.DisplayMenuScoreBoard;
import com.velletor.weepeedrunk.rules.MainGame;
import com.velletor.weepeedrunk.rules.MainGameProperties;
import com.velletor.weepeedrunk.rules.MainGameSavePreferences;
import com.velletor.weepeedrunk.rules.Player;
import com.velletor.weepeedrunk.thread.ScoreParameterIn;
import com.velletor.weepeedrunk.thread.ScoreParameterOut;
import com.velletor.weepeedrunk.thread.ScoreTask;
import com.velletor.weepeedrunk.thread.StatsParameterIn;
import com.velletor.weepeedrunk.thread.StatsParameterOut;
import com.velletor.weepeedrunk.thread.StatsTask;
import com.velletor.weepeedrunk.utils.AndroidUtils;
import com.velletor.weepeedrunk.utils.BitmapTools;
import com.velletor.weepeedrunk.webservice.WebServicesUtils;

import java.util.Iterator;
import java.util.List;

/**
 * The game's view: it owns the game (MainGame), its sound and time, the menus and the displays
 * of a game, and joins them. One menu is shown at a time (currentMenu); without one, a game is
 * played. Touches and task answers come on the UI thread, update() on the game thread; both hold
 * the holder's lock.
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {

	/** Glyphs of the menu font, in the order BitmapTools.writeWithOwnFont reads: a..z then 0..9. */
	public static Bitmap[] fontBitmaps;
	/**
	 * The constructor decodes entry i into fontBitmaps[i], so adding or reordering an id here
	 * shifts every glyph that follows it.
	 */
	private static final int[] FONT_IDS = {
		R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g,
		R.drawable.h, R.drawable.i, R.drawable.j, R.drawable.k, R.drawable.l, R.drawable.m, R.drawable.n,
		R.drawable.o, R.drawable.p, R.drawable.q, R.drawable.r, R.drawable.s, R.drawable.t, R.drawable.u,
		R.drawable.v, R.drawable.w, R.drawable.x, R.drawable.y, R.drawable.z,
		R.drawable.n0, R.drawable.n1, R.drawable.n2, R.drawable.n3, R.drawable.n4,
		R.drawable.n5, R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9 };
	/** MainGame.getCurrentLevelId() indexes this list of (image, score map) pairs. */
	private static final int[] LEVEL_BITMAPS = {
		R.drawable.plane1, R.drawable.plane1_score,
		R.drawable.wind1, R.drawable.wind1_score,
		R.drawable.drunk1, R.drawable.drunk1_score,
		R.drawable.train1, R.drawable.train1_score,
		R.drawable.bus1, R.drawable.bus1_score };

	/**
	 * Both go to the single DisplayBanner, placed at POSITION_DOWN in the constructor.
	 */
	private static final int BANNER_SIZE_PERCENT = 10;
	private static final int BANNER_NBR_ELEMENTS = 9;
	/**
	 * Alpha of the 2x2 backdrop bitmap that every menu shares.
	 */
	private static final int MENU_BACKGROUND_ALPHA = 200;
	/** Rows of an online board: the best nine, then the posted score with two rows on each side. */
	private static final int ONLINE_BOARD_ROWS = 14;

	private final Activity act;
	/**
	 * Passed to each new Hud in launchGame().
	 */
	private final int adHeight;
	/**
	 * Shown or hidden by each stats answer in applyStats().
	 */
	private final AdView adView;
	/**
	 * Chooses the accelerometer axis in onSensorChanged(): 0 reads values[0], any other value
	 * reads values[1].
	 */
	private final int defaultOrientation;
	/**
	 * Read once from the display metrics at construction; all menus, the banner and the slide
	 * strip use these sizes.
	 */
	private final int screenWidth;
	private final int screenHeight;

	/**
	 * A Thread can start only once, so resumeGame() swaps in a fresh one after the old one has
	 * terminated.
	 */
	private MainThread thread;
	/**
	 * True until the first surfaceCreated() call, then false for the rest of the panel's life.
	 */
	private boolean threadLaunchFirstTime = true;
	private MainGame game;
	private MainGameSound gameSound;
	MainGameTime gameTime;

	DisplayMenuHome menuHome;
	DisplayMenuConf menuConf;
	DisplayMenuGameEnd menuGameEnd;
	DisplayMenuChallengeMode menuChallenge;
	DisplayMenuRate menuRate;
	DisplayMenuMessage menuMessage;
	/**
	 * Null until the first board is asked for; it is rebuilt for each local or online board.
	 */
	DisplayMenuScoreBoard menuScoreBoard;
	/**
	 * Null while a game is played; showMenu() keeps this the only menu flagged as shown. The
	 * message overlay is kept outside it.
	 */
	DisplayMenuPattern currentMenu;
	private Bitmap menuBackground;

	DisplayBanner banner;
	/**
	 * Null until the first launchGame(); render() uses it only while gameRunning is true.
	 */
	DisplayPattern mainDisplay;
	Hud hud;
	/**
	 * The same object as mainDisplay when the level scrolls, otherwise null.
	 */
	private DisplayMainScroll scrollDisplay;
	/**
	 * Cleared by endGame() and showHome(); update() and render() skip the game layers while it is
	 * false.
	 */
	private boolean gameRunning;
	/**
	 * Set only by pauseGame(). Opening the conf menu pauses the clock without setting this flag.
	 */
	private boolean gamePaused;
	/**
	 * Left edge of the level's source rect, subtracted from the pee x so the hud gets window
	 * coordinates.
	 */
	private int peeXOffset;
	/**
	 * Banner action of the last ACTION_DOWN, held until ACTION_UP or ACTION_CANCEL; update()
	 * repeats the arrow actions on every frame while a finger stays down.
	 */
	private int bannerAction = DisplayBanner.ACTION_NO_ACTION;

	public MainGamePanel(Activity act, boolean accelerometerExists, int adHeight, AdView adView, int defaultOrientation) {
		super(act);
		this.act = act;
		this.adHeight = adHeight;
		this.adView = adView;
		this.defaultOrientation = defaultOrientation;

		Resources res = getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// Must run first: callServerStats() at the end of the constructor reads the app name and
		// version from MainGameValues.
		MainGameValues.init(res);
		// The array is static, so each new panel replaces the glyphs every menu draws with.
		fontBitmaps = new Bitmap[FONT_IDS.length];
		for (int i = 0; i < FONT_IDS.length; i++) {
			fontBitmaps[i] = BitmapFactory.decodeResource(res, FONT_IDS[i]);
		}
		// The drop bitmap is static; getColorUnderDrop() takes its width and height to find each
		// drop's centre.
		AnimatedPeeDrop.setBitmapPeeDrop(BitmapFactory.decodeResource(res, R.drawable.pee_drop_100), 1);

		game = new MainGame(res, act, screenHeight, accelerometerExists);
		gameSound = new MainGameSound(act);
		gameTime = new MainGameTime();
		// Created here but not started; surfaceCreated() starts it once a surface exists.
		thread = new MainThread(getHolder(), this);

		// A single backdrop bitmap is given to every menu.
		menuBackground = BitmapTools.transparentBitmap(MENU_BACKGROUND_ALPHA, 2, 2);
		menuHome = new DisplayMenuHome(menuBackground, screenWidth, screenHeight, res,
				game.getDisplayGameDifficulty(), game.getGameModeName(), game.getDisplayGameDuration(),
				game.getGameGameplayInt(), MainGame.getGameplayAccelSensibility(), game.isModeChallenge(),
				game.getCurrentChallengeLevel(), game.getChallengeGameModeName(), game.getChallengeScoreTarget(),
				game.getCurrentChallengeScore());
		// The accelerometer sensibility control is shown only when the saved control is the
		// sensor.
		menuHome.displayAccelSensibility(game.getGameGameplayInt() == MainGame.GAMEPLAY_SENSOR);
		menuConf = new DisplayMenuConf(menuBackground, screenWidth, screenHeight, res, DisplayBanner.POSITION_DOWN, MainGame.getGameplayAccelSensibility());
		menuGameEnd = new DisplayMenuGameEnd(menuBackground, screenWidth, screenHeight, res);
		menuChallenge = new DisplayMenuChallengeMode(menuBackground, screenWidth, screenHeight, res, game.getCurrentChallengeLevel());
		menuRate = new DisplayMenuRate(menuBackground, screenWidth, screenHeight, res);
		menuMessage = new DisplayMenuMessage(menuBackground, screenWidth, screenHeight, res);
		banner = new DisplayBanner(BitmapFactory.decodeResource(res, R.drawable.back_banner_tiled), BANNER_SIZE_PERCENT,
				DisplayBanner.POSITION_DOWN, BANNER_NBR_ELEMENTS, screenWidth, screenHeight, res);
		// No game runs at start, so update() returns at once until a game is launched.
		showMenu(menuHome);

		// The answer comes later, through applyStats() under the holder's lock.
		callServerStats(StatsParameterIn.INFO_LAUNCH_GAME);
	}

	// ===================== THREAD AND SURFACE =====================

	public boolean isThreadLaunchFirstTime() {
		return threadLaunchFirstTime;
	}

	public MainThread getGameThread() {
		return thread;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only a NEW thread can be started; after resumeGame() has replaced a terminated one, the
		// next surface starts it here.
		if (thread.getState() == Thread.State.NEW) {
			thread.setRunning(true);
			thread.start();
		}
		threadLaunchFirstTime = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * The game, its countdown and the sounds stop while the activity is away.
	 */
	public void pauseGame() {
		// Taken so the game thread never runs update() while the flags change.
		synchronized (getHolder()) {
			// The clock is paused here only during active play; with a menu open there is no game,
			// or the conf menu has already paused it.
			if (gameRunning && currentMenu == null) {
				gameTime.actionGamePause();
				gamePaused = true;
			}
			gameSound.stopUrinating();
		}
	}

	/**
	 * Back from a pause: a new thread for the surface, the same game goes on.
	 */
	public void resumeGame() {
		synchronized (getHolder()) {
			// A terminated thread cannot be restarted; the replacement waits in NEW state for
			// surfaceCreated().
			if (thread.getState() == Thread.State.TERMINATED) {
				thread = new MainThread(getHolder(), this);
			}
			// Resumes only what pauseGame() paused, so a game left with the conf menu open stays
			// paused until that menu's action 1.
			if (gamePaused) {
				gameTime.actionGameResume();
				gamePaused = false;
			}
			// Coming back from the store page: the rating is taken as done.
			if (game.getStatusAppRated() == MainGameSavePreferences.STATUS_JUST_RATED) {
				game.setStatusAppRated(act, MainGameSavePreferences.STATUS_RATED_OK);
				// With a level maximum of 10 and a rating level of 3, for example, the value
				// passed is 10 + 1 - 3 = 8.
				menuRate.displayThanksForRated(MainGameProperties.GameChallengeModeLevelMax + 1 - game.getLevelForRating(), getResources());
			}
		}
	}

	// ===================== GAME LOOP =====================

	/**
	 * One frame of a game: countdown, controls, moves, a new drop, and the score of the drops
	 * whose life ended.
	 */
	public void update() {
		// Each menu, the conf menu included, freezes the clock check, the moves and the drop
		// scoring.
		if (!gameRunning || gamePaused || currentMenu != null) {
			return;
		}
		// With a duration of 60 and 45 seconds counted, 15 are left; at 0 or below the game ends
		// before anything moves.
		int secondsLeft = game.getGameDurationTime() - gameTime.getGameCounterSecondsDuration();
		if (secondsLeft <= 0) {
			endGame();
			return;
		}
		// The angle changes one step per frame for as long as the arrow stays held, because
		// bannerAction is cleared only on release.
		if (bannerAction == DisplayBanner.ACTION_PEE_LEFT) {
			game.actionPeeAngleDec();
		} else if (bannerAction == DisplayBanner.ACTION_PEE_RIGHT) {
			game.actionPeeAngleInc();
		}
		if (game.isMoveXPeeAllowed()) {
			game.actionMoveXPee();
		}
		if (scrollDisplay != null) {
			// The scroll display moves its own rect copy; the game is then told where the window
			// now sits.
			scrollDisplay.update(game.getMoveXRectSrc(), game.getMoveYRectSrc(), game.getRandomBounds());
			game.actionMoveSrcRect(scrollDisplay.getSrcRect().left, scrollDisplay.getSrcRect().top);
		}
		// Example: a pee x of 540 with a source rect starting at 300 gives the hud 240.
		hud.update(game.getPeeXPos() - peeXOffset, game.getPeeAngle(), game.getPeeVelocity(), 0, 0,
				game.getPlayerNameNotEmpty(), game.getPlayerScoreWithoutBonus(), secondsLeft, game.getDisplayMessage(),
				game.getPeeXMove(), game.getPeeYMove(), true);

		// An explicit iterator, so drops can be removed safely during the walk.
		Iterator<AnimatedPeeDrop> drops = hud.getAnimatedPeeDropList().iterator();
		while (drops.hasNext()) {
			AnimatedPeeDrop drop = drops.next();
			if (drop.isAnimatedPeeDropToDelete()) {
				// Null when the drop's centre falls off the score map; the null still goes on to
				// setPlayerScoreInc().
				Integer color = getColorUnderDrop(drop);
				game.setPlayerScoreInc(color);
				// A null colour, or one outside the bowl, plays the sound for a miss.
				if (color != null && game.isPeeDropInBowl(color)) {
					gameSound.playUrinatingIn();
				} else {
					gameSound.playUrinatingOut();
				}
				drops.remove();
			}
		}
	}

	/**
	 * The score map's colour under the drop's centre, or null off the map.
	 */
	Integer getColorUnderDrop(AnimatedPeeDrop drop) {
		// Example: a drop at x 100 with a 20-pixel-wide bitmap is read at x 110.
		int x = drop.getMove().getXPosInt() + AnimatedPeeDrop.getBitmapPeeDropWidth() / 2;
		int y = drop.getMove().getYPosInt() + AnimatedPeeDrop.getBitmapPeeDropHeight() / 2;
		// The centre is in hud coordinates; XYTools maps it into the display's destination rect
		// before the score map is read.
		return mainDisplay.getBackgroundPointColorFromDst(
				XYTools.getXPosDest(x, hud.getHudSrcRect(), mainDisplay.getDstRect()),
				XYTools.getYPosDest(y, hud.getHudSrcRect(), mainDisplay.getDstRect()));
	}

	/**
	 * The frame: the game when one is on, then the menu over it.
	 */
	public void render(Canvas canvas) {
		// Clearing first leaves no old frame behind once the game layers stop being drawn.
		canvas.drawColor(Color.BLACK);
		// After endGame() the end menu is drawn over black, not over the level.
		if (gameRunning) {
			mainDisplay.draw(canvas);
			hud.draw(canvas, mainDisplay.getDstRect());
			banner.draw(canvas);
		}
		if (currentMenu != null) {
			currentMenu.draw(canvas);
		}
		// Drawn last, so the message sits above any menu.
		if (menuMessage.isAffiched()) {
			menuMessage.draw(canvas);
		}
	}

	// ===================== GAME START AND END =====================

	private void launchGame() {
		Resources res = getResources();
		game.actionLaunchGameInit(res, act);

		// The level id is the index of the image entry and id + 1 is its score map: id 2 gives
		// wind1, and id 3 gives wind1_score.
		Bitmap image = BitmapFactory.decodeResource(res, LEVEL_BITMAPS[game.getCurrentLevelId()]);
		Rect levelSrcRect = game.getCurrentLevelSrcRect();
		// A scrolling level gets a DisplayMainScroll, which update() moves each frame; any other
		// level gets a static display.
		if (game.isMoveRectSrcAllowed()) {
			// A copy, since the display moves the rect it is given.
			scrollDisplay = new DisplayMainScroll(image, new Rect(levelSrcRect), game.getMoveXRectSrc(), game.getMoveYRectSrc());
			mainDisplay = scrollDisplay;
		} else {
			scrollDisplay = null;
			mainDisplay = new DisplayMainStatic(image);
		}
		// The score map is the background whose colours getColorUnderDrop() reads.
		mainDisplay.setBackground(BitmapFactory.decodeResource(res, LEVEL_BITMAPS[game.getCurrentLevelId() + 1]));
		// The game is drawn in the screen area the banner leaves free.
		mainDisplay.refreshDrawDst(new Rect(banner.getPatternDisplayDestLeft(), banner.getPatternDisplayDestTop(),
				banner.getPatternDisplayDestRight(screenWidth), banner.getPatternDisplayDestButtom(screenHeight)));

		// The hud works in the shown window's pixels; the pee position is in the level image's.
		peeXOffset = levelSrcRect.left;
		// The hud rect has the window's size at the origin: a source rect spanning 300 to 780 by 0
		// to 480 gives a 480 by 480 rect.
		hud = new Hud(new Rect(0, 0, levelSrcRect.right - levelSrcRect.left, levelSrcRect.bottom - levelSrcRect.top), adHeight);
		banner.refreshLeftRightButtons(game.getGameGameplay());
		// Clears any action still held from the previous game.
		bannerAction = DisplayBanner.ACTION_NO_ACTION;

		gameTime.actionGameStart();
		gameSound.initUrinating();
		gameSound.playSound(MainGameSound.WC);
		// Set last, all under the lock onTouchEvent() holds, so the next update() sees a fully
		// built game.
		gameRunning = true;
		gamePaused = false;
		showMenu(null);
	}

	private void endGame() {
		// Cleared first, so neither update() nor render() uses the game displays again.
		gameRunning = false;
		gameSound.stopUrinating();

		// Read before the challenge moves on to its next level.
		int score = game.getPlayerScoreWithoutBonus();
		int bonus = game.getPlayerScoreBonus();
		int scoreWithBonus = game.getPlayerScoreWithBonus();
		int target = game.getChallengeScoreTarget();
		// Its result only goes to the end menu, along with the challenge score read after it.
		Boolean nextChallengeAvailable = game.actionChallengeSucceeded(act);

		// The score is written to the local board only when the game reports it as one to save.
		if (game.isPlayerScoreToSave()) {
			game.setPlayerLocalScore(game.getPlayerScoreToSave(), act);
		}
		menuGameEnd.refreshDisplayMenuEnded(score, bonus, scoreWithBonus, game.getPlayerName(), target,
				nextChallengeAvailable, game.getCurrentChallengeScore(), screenWidth);
		showMenu(menuGameEnd);
	}

	// ===================== MENUS =====================

	private void showMenu(DisplayMenuPattern menu) {
		// Clears the old menu's flag before the new one is set, so at most one menu is flagged;
		// null goes back to play.
		if (currentMenu != null) {
			currentMenu.setAffiched(false);
		}
		currentMenu = menu;
		if (menu != null) {
			menu.setAffiched(true);
		}
	}

	private void showHome() {
		// The game is dropped without endGame(), so no score is saved on this path.
		gameRunning = false;
		gameSound.stopUrinating();
		if (game.isModeChallenge()) {
			// The home screen shows the values of whichever mode is active.
			menuHome.displayChallengeValues(getResources(), game.getCurrentChallengeLevel(), game.getChallengeGameModeName(),
					game.getChallengeScoreTarget(), game.getCurrentChallengeScore());
		} else {
			menuHome.displayClassicValues(getResources());
		}
		showMenu(menuHome);
	}

	/**
	 * The challenge menu, or the rate menu when the levels past getLevelForRating() are asked for
	 * before the app is rated.
	 */
	private void showChallenge() {
		// Both conditions must hold to block the challenge: app not yet rated, and a level past
		// the rating level.
		if (game.getStatusAppRated() != MainGameSavePreferences.STATUS_RATED_OK
				&& game.getCurrentChallengeLevel() > game.getLevelForRating()) {
			showMenu(menuRate);
		} else {
			menuChallenge.setChallengeLevel(screenWidth, game.getCurrentChallengeLevel());
			showMenu(menuChallenge);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are truncated to whole pixels before any hit test.
		int x = (int) event.getX();
		int y = (int) event.getY();
		synchronized (getHolder()) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// While the message is shown it takes every tap, and the menu under it gets none.
				if (menuMessage.isAffiched()) {
					menuMessage.handleActionDown(x, y);
					// The overlay closes only on its exit action.
					if (menuMessage.eventCliked() == DisplayMenuPattern.ACTION_EXIT) {
						menuMessage.setAffiched(false);
					}
				} else if (currentMenu != null) {
					currentMenu.handleActionDown(x, y);
					// The action is handled by the handler of the menu that was shown when the
					// finger went down.
					actionMenu(currentMenu.eventCliked());
				} else if (gameRunning) {
					banner.handleActionDown(x, y);
					// The banner action is stored before it is handled, so a press on the slide
					// strip also enables the following move events.
					actionBanner(banner.eventCliked(), x);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The angle follows the finger only after a down on the slide strip, and only
				// during active play.
				if (gameRunning && currentMenu == null && bannerAction == DisplayBanner.ACTION_PEE_SLIDE) {
					actionSlide(x);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Any release ends the held action, so the angle stops changing.
				bannerAction = DisplayBanner.ACTION_NO_ACTION;
				break;
			}
		}
		// Returning true keeps the view receiving the rest of the gesture, including its move and
		// up events.
		return true;
	}

	private void actionMenu(int action) {
		// Menus are matched by object identity, so a new menu type needs its own branch here.
		if (currentMenu == menuHome) {
			actionMenuHome(action);
		} else if (currentMenu == menuConf) {
			actionMenuConf(action);
		} else if (currentMenu == menuGameEnd) {
			actionMenuGameEnd(action);
		} else if (currentMenu == menuScoreBoard) {
			actionMenuScoreBoard(action);
		} else if (currentMenu == menuChallenge) {
			actionMenuChallenge(action);
		} else if (currentMenu == menuRate) {
			actionMenuRate(action);
		}
	}

	private void actionMenuHome(int action) {
		Resources res = getResources();
		switch (action) {
		// Challenge mode passes through showChallenge(), which may show the rate menu; classic
		// mode starts at once.
		case 1:
			if (game.isModeChallenge()) {
				showChallenge();
			} else {
				launchGame();
			}
			break;
		case DisplayMenuHome.ACTION_MODE_DEC:
			// Each step returns the new value, which the home menu then displays.
			menuHome.setGameModeValue(game.actionGameModeDec());
			break;
		case DisplayMenuHome.ACTION_MODE_INC:
			menuHome.setGameModeValue(game.actionGameModeInc());
			break;
		case DisplayMenuHome.ACTION_DIFFICULTY_DEC:
			menuHome.setDifficultyValue(game.actionGameDifficultyDec());
			break;
		case DisplayMenuHome.ACTION_DIFFICULTY_INC:
			menuHome.setDifficultyValue(game.actionGameDifficultyInc());
			break;
		case DisplayMenuHome.ACTION_DURATION_DEC:
			menuHome.setDurationValue(game.actionGameDurationDec());
			break;
		case DisplayMenuHome.ACTION_DURATION_INC:
			menuHome.setDurationValue(game.actionGameDurationInc());
			break;
		case DisplayMenuHome.ACTION_CONTROL_ARROWS:
			selectControl(MainGame.GAMEPLAY_ARROWS);
			break;
		case DisplayMenuHome.ACTION_CONTROL_SLIDE:
			selectControl(MainGame.GAMEPLAY_SLIDE);
			break;
		case DisplayMenuHome.ACTION_CONTROL_SENSOR:
			// The sensor control exists only with an accelerometer.
			if (MainGame.gameplayMax >= MainGame.GAMEPLAY_SENSOR) {
				selectControl(MainGame.GAMEPLAY_SENSOR);
			}
			break;
		case DisplayMenuHome.ACTION_ACCEL_SENSIBILITY_DEC:
			// The sensibility is static on MainGame and shared with the conf menu.
			menuHome.setAccelSensibility(MainGame.actionAccelSensibilityDec());
			break;
		case DisplayMenuHome.ACTION_ACCEL_SENSIBILITY_INC:
			menuHome.setAccelSensibility(MainGame.actionAccelSensibilityInc());
			break;
		case DisplayMenuHome.ACTION_SOUND_ON:
			setSound(true);
			break;
		case DisplayMenuHome.ACTION_SOUND_OFF:
			setSound(false);
			break;
		case DisplayMenuHome.ACTION_QUIT:
			DialogBox.alertQuitApp(act);
			break;
		case DisplayMenuHome.ACTION_PUBLISHER:
			WebServicesUtils.actionUri(act, game.getLinkUrl());
			break;
		case DisplayMenuHome.ACTION_SHARE:
			AndroidUtils.sendApp(act, game.getPlayerScoreToSave());
			break;
		case DisplayMenuHome.ACTION_MODE_CHALLENGE:
			// The challenge values are read again after the switch so the home menu shows the
			// current level.
			game.actionGameModeChallenge();
			menuHome.displayChallengeValues(res, game.getCurrentChallengeLevel(), game.getChallengeGameModeName(),
					game.getChallengeScoreTarget(), game.getCurrentChallengeScore());
			break;
		case DisplayMenuHome.ACTION_MODE_CLASSIC:
			menuHome.setGameModeValue(game.actionGameModeClassic());
			menuHome.displayClassicValues(res);
			break;
		}
	}

	private void selectControl(int gameplay) {
		// Keeps the game's control, the home menu's selection and the sensibility control in step.
		game.actionGameGameplay(gameplay);
		menuHome.refreshSelectedControl(gameplay, getResources());
		menuHome.displayAccelSensibility(gameplay == MainGame.GAMEPLAY_SENSOR);
	}

	private void setSound(boolean on) {
		// Updates both the home menu and the banner so their two sound buttons agree.
		gameSound.setSoundActivated(on);
		if (on) {
			menuHome.actionSoundOn(getResources());
			banner.actionMenuSoundOn();
		} else {
			menuHome.actionSoundOff(getResources());
			banner.actionMenuSoundOff();
		}
	}

	private void actionBanner(int action, int x) {
		bannerAction = action;
		switch (action) {
		case DisplayBanner.ACTION_MENU_CONF:
			// The clock and sound stop here without setting gamePaused; the conf menu's action 1
			// resumes the clock.
			gameTime.actionGamePause();
			gameSound.stopUrinating();
			menuConf.displayAccelSensibility(game.getGameGameplayInt() == MainGame.GAMEPLAY_SENSOR);
			menuConf.setAccelSensibility(MainGame.getGameplayAccelSensibility());
			showMenu(menuConf);
			break;
		case DisplayBanner.ACTION_MENU_SOUND_ON:
			setSound(true);
			break;
		case DisplayBanner.ACTION_MENU_SOUND_OFF:
			setSound(false);
			break;
		case DisplayBanner.ACTION_PEE_SLIDE:
			actionSlide(x);
			break;
		}
	}

	/**
	 * The finger's place along the slide strip sets the angle.
	 */
	private void actionSlide(int x) {
		int left = banner.getElementPosLeft(banner.getSlideLeftButtonBanner().getElementNbr());
		int width = banner.getElementPosRight(banner.getSlideRightButtonBanner().getElementNbr()) - left;
		// Example: a strip from 100 to 500 is 400 wide; x 50 clamps to 0, x 620 clamps to 400, and
		// x 300 gives 200 of 400.
		game.actionSlidePeeAngle(Math.max(0, Math.min(width, x - left)), width);
	}

	private void actionMenuConf(int action) {
		switch (action) {
		case 1:
			// The clock resumes before the menu closes, so the next update() counts from the
			// paused time.
			gameTime.actionGameResume();
			showMenu(null);
			break;
		case DisplayMenuConf.ACTION_RETURN_HOME:
			showHome();
			break;
		case DisplayMenuConf.ACTION_SHARE:
			AndroidUtils.sendApp(act, game.getPlayerScoreToSave());
			break;
		case DisplayMenuConf.ACTION_ACCEL_SENSIBILITY_DEC:
			menuConf.setAccelSensibility(MainGame.actionAccelSensibilityDec());
			// Keeps the home menu's value in step with the one just changed here.
			menuHome.setAccelSensibility(MainGame.getGameplayAccelSensibility());
			break;
		case DisplayMenuConf.ACTION_ACCEL_SENSIBILITY_INC:
			menuConf.setAccelSensibility(MainGame.actionAccelSensibilityInc());
			menuHome.setAccelSensibility(MainGame.getGameplayAccelSensibility());
			break;
		}
	}

	private void actionMenuGameEnd(int action) {
		switch (action) {
		case DisplayMenuGameEnd.ACTION_ENTER_NAME:
			// The dialog answers on the UI thread; the name is applied under the holder's lock
			// because update() reads it for the hud.
			DialogBox.enterName(act, game.getPlayerName(), MainGame.NAME_LENGTH_MAX, new DialogBox.OnNameEntered() {
				@Override
				public void onNameEntered(String name) {
					synchronized (getHolder()) {
						game.setPlayerName(name, act);
						menuGameEnd.getYourNameValue().setText(name);
					}
				}
			});
			break;
		case DisplayMenuGameEnd.ACTION_LOCAL_SCORE:
			String[] names = game.getLocalScoreNames();
			int[] values = game.getLocalScoreValues();
			// The local board is rebuilt from the saved scores on each request.
			menuScoreBoard = new DisplayMenuScoreBoard(menuBackground, screenWidth, screenHeight, getResources(), names, values,
					DisplayMenuScoreBoard.MENU_NBR_ELMENTS_LOCAL, DisplayMenuScoreBoard.WIDTH_IDS_LOCAL);
			menuScoreBoard.refreshDisplayMenuEnded(names, values, game.getGameModeName());
			showMenu(menuScoreBoard);
			break;
		case DisplayMenuGameEnd.ACTION_ONLINE_SCORE:
			sendScore();
			break;
		case DisplayMenuGameEnd.ACTION_PUBLISHER:
			WebServicesUtils.actionUri(act, game.getLinkUrl());
			break;
		case DisplayMenuGameEnd.ACTION_SHARE:
			AndroidUtils.sendApp(act, game.getPlayerScoreToSave());
			break;
		default:
			// A touch beside the buttons leaves the end menu for the next game.
			if (game.isModeChallenge()) {
				// Challenge mode goes back to the challenge menu, which may be blocked by the rate
				// menu.
				showChallenge();
			} else {
				showHome();
			}
			break;
		}
	}

	private void actionMenuScoreBoard(int action) {
		switch (action) {
		case 1:
			// Returns to the end menu of the game just played.
			showMenu(menuGameEnd);
			break;
		case DisplayMenuScoreBoard.ACTION_SEND_SCORE:
			sendScore();
			break;
		case DisplayMenuScoreBoard.ACTION_SHARE:
			AndroidUtils.sendApp(act, game.getPlayerScoreToSave());
			break;
		}
	}

	private void actionMenuChallenge(int action) {
		switch (action) {
		case 1:
			launchGame();
			break;
		case DisplayMenuChallengeMode.ACTION_RETURN_HOME:
			showHome();
			break;
		case DisplayMenuChallengeMode.ACTION_PUBLISHER:
			WebServicesUtils.actionUri(act, game.getLinkUrl());
			break;
		}
	}

	private void actionMenuRate(int action) {
		switch (action) {
		case DisplayMenuRate.ACTION_RATE:
			// Once rated, the button leads straight to the challenge menu.
			if (game.getStatusAppRated() == MainGameSavePreferences.STATUS_RATED_OK) {
				showChallenge();
			} else {
				WebServicesUtils.actionUri(act, getResources().getString(R.string.google_play_app));
				// Marked just rated on leaving for the store; resumeGame() turns that into rated
				// ok on return.
				game.setStatusAppRated(act, MainGameSavePreferences.STATUS_JUST_RATED);
			}
			break;
		case 1:
			showHome();
			break;
		case DisplayMenuRate.ACTION_SHARE:
			AndroidUtils.sendApp(act, game.getPlayerScoreToSave());
			break;
		case DisplayMenuRate.ACTION_PUBLISHER:
			WebServicesUtils.actionUri(act, game.getLinkUrl());
			break;
		}
	}

	public void onSensorChanged(SensorEvent event) {
		synchronized (getHolder()) {
			// Sensor input moves the angle only during active play with the sensor control; at
			// other times it is dropped.
			if (gameRunning && currentMenu == null && game.getGameGameplayInt() == MainGame.GAMEPLAY_SENSOR) {
				game.actionAccelPeeAngle(defaultOrientation == 0 ? event.values[0] : event.values[1]);
			}
		}
	}

	// ===================== SERVER =====================

	/**
	 * Sends the score when it is one to save, else only reads the board; the answer fills the
	 * online board and its text shows in the message menu.
	 */
	private void sendScore() {
		// A score not marked to save is not sent; the board is only read.
		int scoreAction = game.isPlayerScoreToSave() ? ScoreParameterIn.ACTION_SEND_SCORE : ScoreParameterIn.ACTION_READ_SCORES;
		new ScoreTask(act, new ScoreTask.OnMyTaskDone() {
			@Override
			public void onMyTaskDone(ScoreParameterOut result) {
				synchronized (getHolder()) {
					// Under the lock, since the game thread draws the menus this replaces.
					showOnlineScores(result);
				}
			}
		}, ScoreTask.DIALOG_DISPLAY).execute(new ScoreParameterIn(scoreAction, game.getPlayerNameNotEmpty(),
				game.getPlayerScoreToSave(), game.getGameMode(), game.isPlayerScoreToSave()));
	}

	private void showOnlineScores(ScoreParameterOut result) {
		List<ScoreParameterOut.ScoresOut> rows = result.getScoresBoard();
		// An empty board changes no menu, but the message is still shown below.
		if (!rows.isEmpty()) {
			// Example: 5 rows give arrays of 14, with names 5 to 13 set to "" and their values
			// left at 0; 20 rows give arrays of 20.
			int size = Math.max(rows.size(), ONLINE_BOARD_ROWS);
			String[] names = new String[size];
			int[] values = new int[size];
			// Positions and players cover only the real rows, never the padding.
			int[] positions = new int[rows.size()];
			Player[] players = new Player[rows.size()];
			for (int i = 0; i < size; i++) {
				names[i] = i < rows.size() ? rows.get(i).getName() : "";
			}
			for (int i = 0; i < rows.size(); i++) {
				values[i] = rows.get(i).getScore();
				positions[i] = rows.get(i).getPosition();
				players[i] = new Player(names[i], values[i]);
			}
			game.setPlayersOnlineScores(players);
			menuScoreBoard = new DisplayMenuScoreBoard(menuBackground, screenWidth, screenHeight, getResources(), names, values,
					DisplayMenuScoreBoard.MENU_NBR_ELMENTS_ONLINE, DisplayMenuScoreBoard.WIDTH_IDS_ONLINE);
			menuScoreBoard.refreshDisplayMenuEnded(names, values, positions, game.getGameModeName());
			showMenu(menuScoreBoard);
		}
		// Shown whether or not the board was filled.
		menuMessage.setMessage(result.getReturnToastDisplay());
		menuMessage.setAffiched(true);
	}

	/**
	 * Sends the app's stats without a dialog; the answer sets the phone id, the level for rating,
	 * the ad banner and the link of the publisher logo.
	 */
	public void callServerStats(String info) {
		new StatsTask(act, new StatsTask.OnMyTaskDone() {
			@Override
			public void onMyTaskDone(StatsParameterOut result) {
				synchronized (getHolder()) {
					applyStats(result);
				}
			}
		}, StatsTask.DIALOG_NOT_DISPLAY).execute(new StatsParameterIn(StatsParameterIn.ACTION_SEND_STATS, game.getStatsPhoneId(),
				info, game.getPlayerNameNotEmpty(), MainGameValues.getAppName(), MainGameValues.getAppVersion(),
				game.getCurrentChallengeLevel(), game.getCurrentChallengeScore(), game.getGameGameplay(),
				game.getDisplayGameDuration(), game.getDisplayGameDifficulty(), game.getStatsGameLaunchNbr(),
				game.getStatsGameLastDuration(), game.getStatsModeLaunchNbr()));
	}

	private void applyStats(StatsParameterOut result) {
		Resources res = getResources();
		game.setStatsPhoneId(act, result.getPhoneID());
		game.setLevelForRating(act, result.getLevelForRating());
		// Boolean.parseBoolean is true only for "true" in any case; anything else, null included,
		// hides the ad.
		adView.setVisibility(Boolean.parseBoolean(result.getAdActivated()) ? View.VISIBLE : View.GONE);
		switch (result.getLinkCode()) {
		case StatsParameterOut.LINK_CODE_UPGRADE_VERSION:
			setLink(BitmapFactory.decodeResource(res, R.drawable.logo_app_upgrade), res.getString(R.string.google_play_app));
			break;
		case StatsParameterOut.LINK_CODE_RATE_APP:
			setLink(BitmapFactory.decodeResource(res, R.drawable.logo_app_rate), res.getString(R.string.google_play_app));
			break;
		case StatsParameterOut.LINK_CODE_SERVER:
			// A server link is applied only when an image came with it; other link codes leave the
			// current logo and link as they are.
			if (result.getImage() != null) {
				setLink(result.getImage(), result.getLinkUrl());
			}
			break;
		}
	}

	/**
	 * Each menu gets its own copy of the logo, since a menu recycles the logo it replaces.
	 */
	private void setLink(Bitmap logo, String url) {
		game.setLinkUrl(url);
		// Each copy is immutable; the third argument of copy() is false.
		menuHome.setLogoBitmap(logo.copy(logo.getConfig(), false));
		menuGameEnd.setLogoBitmap(logo.copy(logo.getConfig(), false));
		menuRate.setLogoBitmap(logo.copy(logo.getConfig(), false));
	}

	// ===================== ACCESS =====================

	public MainGame getGame() {
		return game;
	}

	public MainGameSound getGameSound() {
		return gameSound;
	}
}
