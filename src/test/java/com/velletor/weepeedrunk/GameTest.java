/*
 * Plays classic games on a Phone, with or without an accelerometer, and checks scoring, each of
 * five modes, the three controls, the configure menu, and pause and resume. Most tests let the
 * game thread run and poll with waitUntil. The drop test stops the thread and counts frames
 * itself, so each score follows exactly from the frame number. Controls are checked through
 * getPeeAngle in radians. The pause and configure tests compare the score and the game clock
 * before and after a 2.2 s wait.
 */
package com.velletor.weepeedrunk;

import static com.velletor.weepeedrunk.Phone.displayed;
import static com.velletor.weepeedrunk.Phone.field;
import static com.velletor.weepeedrunk.Phone.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.velletor.weepeedrunk.models.DisplayBanner;
import com.velletor.weepeedrunk.models.DisplayMainScroll;
import com.velletor.weepeedrunk.models.DisplayMainStatic;
import com.velletor.weepeedrunk.models.animated.AnimatedPeeDrop;
import com.velletor.weepeedrunk.models.menu.DisplayMenuConf;
import com.velletor.weepeedrunk.models.menu.DisplayMenuHome;
import com.velletor.weepeedrunk.rules.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A classic game with its controls, the configure menu, pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/**
	 * The flag decides whether the device offers an accelerometer, which changes the controls
	 * available (see HomeMenuTest).
	 */
	private static Phone classicGame(boolean accelerometer) {
		Phone phone = new Phone(accelerometer);
		phone.press(phone.panel.menuHome, DisplayMenuHome.ACTION_MODE_CLASSIC);
		return phone;
	}

	@Test
	public void classicGameScoresInTheBowlAndEndsWhenTheTimeIsOut() {
		Phone phone = classicGame(false);
		MainGame game = phone.panel.getGame();
		// PLAY (action 1) closes the menu and starts the game on the static display, with slide
		// controls in the banner.
		phone.press(phone.panel.menuHome, 1);
		assertNull(phone.panel.currentMenu);
		assertTrue(phone.panel.mainDisplay instanceof DisplayMainStatic);
		assertTrue(displayed(phone.panel.banner, "slideLeftButtonBanner"));
		assertFalse(displayed(phone.panel.banner, "leftButtonBanner"));
		// Reads the game sound's SoundPool by reflection, so Robolectric's shadow can report what
		// played.
		SoundPool sounds = (SoundPool) field(phone.panel.getGameSound(), "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.wc));
		// The first wc playback runs at the normal rate of 1.
		assertEquals(1f, shadowOf(sounds).getResourcePlaybacks(R.raw.wc).get(0).rate, 0f);

		// Shot straight up at difficulty 0, the drops land in the bowl's green.
		assertTrue(phone.waitUntil(() -> game.getPlayerScoreWithoutBonus() >= 100, 10000));
		// At difficulty 0 every drop lands in the green, worth 10, so the score stays a multiple
		// of 10.
		assertEquals(0, game.getPlayerScoreWithoutBonus() % 10);
		// Reads the HUD countdown text by reflection; the game lasts at most 30 seconds here.
		int secondsLeft = Integer.parseInt((String) field(field(phone.panel.hud, "displayCounterDown"), "text"));
		assertTrue(secondsLeft > 0 && secondsLeft <= 30);

		phone.timeUp();
		// After timeUp the running thread opens the end menu by itself.
		assertTrue(phone.waitUntil(() -> phone.panel.currentMenu == phone.panel.menuGameEnd, 5000));
	}

	@Test
	public void eachModePlaysItsLevelAndTrainAndBusMoveTheWindow() {
		Phone phone = classicGame(false);
		// Runs five modes, stepping with ACTION_MODE_INC after each one.
		for (int mode = 0; mode < 5; mode++) {
			phone.press(phone.panel.menuHome, 1);
			// Modes 3 and 4 use a scene twice as wide, 960 against 480, and a scrolling display
			// whose source window moves.
			assertEquals(mode == 3 || mode == 4 ? 960 : 480, phone.panel.mainDisplay.getPatternDisplayWidth());
			if (mode == 3 || mode == 4) {
				assertTrue(phone.panel.mainDisplay instanceof DisplayMainScroll);
				// Copied, so the later check compares against the starting position even if
				// getSrcRect returns the rect the display keeps changing.
				Rect start = new Rect(phone.panel.mainDisplay.getSrcRect());
				assertTrue(phone.waitUntil(() -> !phone.panel.mainDisplay.getSrcRect().equals(start), 5000));
			}
			// More than five drops on the HUD shows the level is running.
			assertTrue(phone.waitUntil(() -> phone.panel.hud.getAnimatedPeeDropList().size() > 5, 5000));
			// The banner's configure button, then its return-home action, leave the game for the
			// home menu.
			phone.tap(phone.bannerPlace(DisplayBanner.ACTION_MENU_CONF));
			phone.press(phone.panel.menuConf, DisplayMenuConf.ACTION_RETURN_HOME);
			assertSame(phone.panel.menuHome, phone.panel.currentMenu);
			phone.press(phone.panel.menuHome, DisplayMenuHome.ACTION_MODE_INC);
		}
	}

	@Test
	public void eachDropScoresOnceByTheColourUnderItAndLeavesTheHud() {
		Phone phone = classicGame(false);
		// With the thread stopped, each update() below is one frame the test counts.
		phone.stopThread();
		phone.press(phone.panel.menuHome, 1);
		MainGame game = phone.panel.getGame();

		// A drop is launched every frame, but none lands in the first 75.
		for (int frame = 0; frame < 75; frame++) {
			phone.panel.update();
		}
		assertEquals(0, game.getPlayerScoreWithoutBonus());
		assertEquals(75, phone.panel.hud.getAnimatedPeeDropList().size());
		phone.panel.update();
		// On the 76th frame the first drop lands in the green for 10, and the HUD list stays at 75
		// because it gives up the drop that landed.
		assertEquals(10, game.getPlayerScoreWithoutBonus());
		assertEquals(75, phone.panel.hud.getAnimatedPeeDropList().size());
		for (int frame = 0; frame < 4; frame++) {
			phone.panel.update();
		}
		// Four more frames bring four more landings: 10 + 4 × 10 = 50.
		assertEquals(50, game.getPlayerScoreWithoutBonus());
		for (AnimatedPeeDrop drop : phone.panel.hud.getAnimatedPeeDropList()) {
			// A drop that scored is already gone from the list, so none is left waiting for
			// deletion.
			assertFalse(drop.isAnimatedPeeDropToDelete());
		}

		// The score map's rings around the hole (240, 200), then the field and off the map.
		assertEquals((Integer) MainGame.SCORE_GREEN, phone.panel.getColorUnderDrop(dropAt(240, 200)));
		// The distance from the hole picks the ring: 0 is green, 48 to the right is yellow, 80 is
		// orange. A point far down the field is red, and one above the map gives null.
		assertEquals((Integer) MainGame.SCORE_YELLOW, phone.panel.getColorUnderDrop(dropAt(288, 200)));
		assertEquals((Integer) MainGame.SCORE_ORANGE, phone.panel.getColorUnderDrop(dropAt(320, 200)));
		assertEquals((Integer) MainGame.SCORE_RED, phone.panel.getColorUnderDrop(dropAt(20, 600)));
		assertNull(phone.panel.getColorUnderDrop(dropAt(240, -300)));

		// Yellow adds 5 (50 → 55) and orange adds 2 (57). Red takes 1 (56), and an off-map drop
		// (null) also takes 1 (55).
		game.setPlayerScoreInc(MainGame.SCORE_YELLOW);
		assertEquals(55, game.getPlayerScoreWithoutBonus());
		game.setPlayerScoreInc(MainGame.SCORE_ORANGE);
		assertEquals(57, game.getPlayerScoreWithoutBonus());
		game.setPlayerScoreInc(MainGame.SCORE_RED);
		assertEquals(56, game.getPlayerScoreWithoutBonus());
		game.setPlayerScoreInc(null);
		assertEquals(55, game.getPlayerScoreWithoutBonus());
		// Yellow counts as in the bowl; orange does not.
		assertTrue(game.isPeeDropInBowl(MainGame.SCORE_YELLOW));
		assertFalse(game.isPeeDropInBowl(MainGame.SCORE_ORANGE));
	}

	private static AnimatedPeeDrop dropAt(int centerX, int centerY) {
		// Places the drop's bitmap so that its centre is the given point.
		return new AnimatedPeeDrop(centerX - AnimatedPeeDrop.getBitmapPeeDropWidth() / 2,
				centerY - AnimatedPeeDrop.getBitmapPeeDropHeight() / 2, 0, 0, 30, 0, 0, 3.33);
	}

	@Test
	public void bannerArrowsSlideStripAndTiltTurnThePee() {
		// An accelerometer is needed so that the sensor control can be chosen at the end.
		Phone phone = classicGame(true);
		MainGame game = phone.panel.getGame();
		phone.press(phone.panel.menuHome, DisplayMenuHome.ACTION_CONTROL_ARROWS);
		phone.press(phone.panel.menuHome, 1);
		assertTrue(displayed(phone.panel.banner, "leftButtonBanner"));
		Point left = phone.bannerPlace(DisplayBanner.ACTION_PEE_LEFT);
		phone.touch(MotionEvent.ACTION_DOWN, left.x, left.y);
		// Holding the left arrow keeps turning the angle until it passes −0.6π.
		assertTrue(phone.waitUntil(() -> game.getPeeAngle() < -0.6 * Math.PI, 5000));
		phone.touch(MotionEvent.ACTION_UP, left.x, left.y);
		double released = game.getPeeAngle();
		phone.waitMs(200);
		// After release the angle holds still for 200 ms.
		assertEquals(released, game.getPeeAngle(), 1e-9);

		phone.tap(phone.bannerPlace(DisplayBanner.ACTION_MENU_CONF));
		phone.press(phone.panel.menuConf, DisplayMenuConf.ACTION_RETURN_HOME);
		phone.press(phone.panel.menuHome, DisplayMenuHome.ACTION_CONTROL_SLIDE);
		phone.press(phone.panel.menuHome, 1);
		Point strip = phone.bannerPlace(DisplayBanner.ACTION_PEE_SLIDE);
		phone.touch(MotionEvent.ACTION_DOWN, strip.x, strip.y);
		double atLeft = game.getPeeAngle();
		// Touching the strip sets the angle at once: the strip's reported place gives −0.75π, and
		// sliding to x 470 gives −0.25π.
		assertEquals(-0.75 * Math.PI, atLeft, 0.02);
		phone.touch(MotionEvent.ACTION_MOVE, 470, strip.y);
		assertEquals(-0.25 * Math.PI, game.getPeeAngle(), 0.02);
		phone.touch(MotionEvent.ACTION_UP, 470, strip.y);

		phone.tap(phone.bannerPlace(DisplayBanner.ACTION_MENU_CONF));
		phone.press(phone.panel.menuConf, DisplayMenuConf.ACTION_RETURN_HOME);
		phone.press(phone.panel.menuHome, DisplayMenuHome.ACTION_CONTROL_SENSOR);
		phone.press(phone.panel.menuHome, 1);
		phone.accelerometer(-5f, 0f, 9.8f);
		// Tilt sets the angle directly: an x of −5 gives −0.3π, and an x of 20 gives −0.75π, the
		// same value the strip gave at its left.
		assertEquals(-0.3 * Math.PI, game.getPeeAngle(), 1e-6);
		phone.accelerometer(20f, 0f, 9.8f);
		assertEquals(-0.75 * Math.PI, game.getPeeAngle(), 1e-6);
	}

	@Test
	public void configureMenuPausesTheGameUntilOk() {
		Phone phone = classicGame(true);
		MainGame game = phone.panel.getGame();
		phone.press(phone.panel.menuHome, 1);
		assertTrue(phone.waitUntil(() -> game.getPlayerScoreWithoutBonus() > 0, 10000));
		// Kept to show that OK resumes the same game and HUD rather than starting new ones.
		Object hud = phone.panel.hud;

		phone.tap(phone.bannerPlace(DisplayBanner.ACTION_MENU_CONF));
		DisplayMenuConf conf = phone.panel.menuConf;
		assertSame(conf, phone.panel.currentMenu);
		// The configure menu shows sensitivity because this phone has an accelerometer.
		assertTrue(displayed(conf, "buttonAccelSensibilityValue"));
		phone.press(conf, DisplayMenuConf.ACTION_ACCEL_SENSIBILITY_DEC);
		// One step down shows 20.
		assertEquals(" 20", shown(conf, "buttonAccelSensibilityValue"));
		int score = game.getPlayerScoreWithoutBonus();
		int elapsed = phone.panel.gameTime.getGameCounterSecondsDuration();
		phone.waitMs(2200);
		// After 2.2 s with the menu open, the score has not moved.
		assertEquals(score, game.getPlayerScoreWithoutBonus());

		phone.press(conf, 1);
		assertNull(phone.panel.currentMenu);
		// The same HUD object is back, and the clock gained at most one second over the menu's 2.2
		// s.
		assertSame(hud, phone.panel.hud);
		assertTrue(phone.panel.gameTime.getGameCounterSecondsDuration() <= elapsed + 1);
		assertTrue(phone.waitUntil(() -> game.getPlayerScoreWithoutBonus() > score, 5000));
	}

	@Test
	public void pauseStopsTheGameAndResumeGoesOnWithANewThread() {
		Phone phone = classicGame(false);
		MainGame game = phone.panel.getGame();
		phone.press(phone.panel.menuHome, 1);
		assertTrue(phone.waitUntil(() -> game.getPlayerScoreWithoutBonus() > 0, 10000));
		Thread first = phone.panel.getGameThread();

		phone.pause();
		// Pausing ends the game thread.
		assertFalse(first.isAlive());
		int score = game.getPlayerScoreWithoutBonus();
		int elapsed = phone.panel.gameTime.getGameCounterSecondsDuration();
		phone.waitMs(2200);

		// Resume starts a new thread and goes straight back into the game, with the clock near
		// where it stopped.
		phone.resume();
		assertNotSame(first, phone.panel.getGameThread());
		assertTrue(phone.panel.getGameThread().isAlive());
		assertNull(phone.panel.currentMenu);
		assertTrue(phone.panel.gameTime.getGameCounterSecondsDuration() <= elapsed + 1);
		assertTrue(phone.waitUntil(() -> game.getPlayerScoreWithoutBonus() > score, 5000));
		// The score was already above zero before the pause.
		assertNotEquals(0, score);

		phone.destroy();
		// destroy also ends the resumed thread.
		assertFalse(phone.panel.getGameThread().isAlive());
		Phone next = new Phone();
		// The last game's duration, at least 2 s, is saved and read back by a new Phone.
		assertTrue(next.panel.getGame().getStatsGameLastDuration() >= 2);
	}
}
