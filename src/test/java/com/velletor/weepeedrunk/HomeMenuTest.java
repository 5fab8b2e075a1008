/*
 * Taps the home menu's buttons on a Phone and checks both the MainGame values and the text shown,
 * which carries a leading space. The classic settings are read back from a new Phone after
 * destroy, so they persist. The Phone's accelerometer flag decides whether the sensor control and
 * its sensitivity are offered; without it gameplayMax is 1 and the sensor press is ignored. The
 * sound, share, publisher and quit buttons are checked through the banner, the intents sent and
 * the alert dialog.
 */
package com.velletor.weepeedrunk;

import static com.velletor.weepeedrunk.Phone.displayed;
import static com.velletor.weepeedrunk.Phone.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velletor.weepeedrunk.models.DisplayBanner;
import com.velletor.weepeedrunk.models.menu.DisplayMenuHome;
import com.velletor.weepeedrunk.rules.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home menu's buttons, as a player taps them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenuTest {

	@Test
	public void classicSettingsShowAtOnceAndComeBackAtTheNextStart() {
		Phone phone = new Phone();
		DisplayMenuHome home = phone.panel.menuHome;
		MainGame game = phone.panel.getGame();
		phone.press(home, DisplayMenuHome.ACTION_MODE_CLASSIC);
		// ACTION_MODE_CLASSIC shows the classic settings, starting on PLANE.
		assertEquals(" PLANE", shown(home, "modeName"));

		// Modes wrap both ways.
		phone.press(home, DisplayMenuHome.ACTION_MODE_DEC);
		// One step down from PLANE wraps to BUS; two steps up from BUS reach WIND.
		assertEquals(" BUS", shown(home, "modeName"));
		phone.press(home, DisplayMenuHome.ACTION_MODE_INC);
		phone.press(home, DisplayMenuHome.ACTION_MODE_INC);
		assertEquals("WIND", game.getGameModeName());
		assertEquals(" WIND", shown(home, "modeName"));

		// Difficulty stops at 0 and at its maximum.
		phone.press(home, DisplayMenuHome.ACTION_DIFFICULTY_DEC);
		assertEquals(0, game.getDisplayGameDifficulty());
		// Twelve increments would pass the top, so the value stops at 4 and its label follows.
		for (int i = 0; i < 12; i++) {
			phone.press(home, DisplayMenuHome.ACTION_DIFFICULTY_INC);
		}
		assertEquals(4, game.getDisplayGameDifficulty());
		assertEquals(" 4", shown(home, "difficultyValue"));

		// Durations go through the game's values and stop at the last.
		phone.press(home, DisplayMenuHome.ACTION_DURATION_DEC);
		// Decreasing from the first duration keeps 30.
		assertEquals(30, game.getDisplayGameDuration());
		for (int i = 0; i < 4; i++) {
			phone.press(home, DisplayMenuHome.ACTION_DURATION_INC);
		}
		// Four increments end, and stay, on 90.
		assertEquals(90, game.getDisplayGameDuration());
		assertEquals(" 90", shown(home, "durationValue"));

		phone.press(home, 1);
		phone.destroy();

		// The game is started before destroy; a new Phone then reads back the chosen mode,
		// difficulty and duration.
		Phone next = new Phone();
		assertEquals("WIND", next.panel.getGame().getGameModeName());
		assertEquals(4, next.panel.getGame().getDisplayGameDifficulty());
		assertEquals(90, next.panel.getGame().getDisplayGameDuration());
		assertEquals(" WIND", shown(next.panel.menuHome, "modeName"));
	}

	@Test
	public void trophyShowsTheChallengeAndMedalTheClassicSettings() {
		Phone phone = new Phone();
		DisplayMenuHome home = phone.panel.menuHome;
		phone.press(home, DisplayMenuHome.ACTION_MODE_CLASSIC);
		assertFalse(phone.panel.getGame().isModeChallenge());
		assertTrue(displayed(home, "modeName"));
		assertFalse(displayed(home, "challengeLevelValue"));

		phone.press(home, DisplayMenuHome.ACTION_MODE_CHALLENGE);
		assertTrue(phone.panel.getGame().isModeChallenge());
		// Challenge mode swaps the mode name for the level with its mode, the target of 3000 and
		// the running total, which starts at 0.
		assertEquals("1 PLANE", shown(home, "challengeLevelValue"));
		assertEquals(" 3000", shown(home, "challengeScoreTargetValue"));
		assertEquals(" 0", shown(home, "challengeScoreValue"));
		assertTrue(displayed(home, "challengeLevelValue"));
		assertFalse(displayed(home, "modeName"));
	}

	@Test
	public void controlsAndSensitivityWithAnAccelerometer() {
		Phone phone = new Phone(true);
		DisplayMenuHome home = phone.panel.menuHome;
		MainGame game = phone.panel.getGame();
		// With an accelerometer, the sensor control is the default and shows its sensitivity.
		assertEquals(MainGame.GAMEPLAY_SENSOR, game.getGameGameplayInt());
		assertTrue(displayed(home, "buttonAccelSensibilityValue"));

		phone.press(home, DisplayMenuHome.ACTION_CONTROL_ARROWS);
		assertEquals(MainGame.GAMEPLAY_ARROWS, game.getGameGameplayInt());
		// Arrows hide the sensitivity value, and it comes back with the sensor control.
		assertFalse(displayed(home, "buttonAccelSensibilityValue"));
		phone.press(home, DisplayMenuHome.ACTION_CONTROL_SLIDE);
		assertEquals(MainGame.GAMEPLAY_SLIDE, game.getGameGameplayInt());
		phone.press(home, DisplayMenuHome.ACTION_CONTROL_SENSOR);
		assertEquals(MainGame.GAMEPLAY_SENSOR, game.getGameGameplayInt());
		assertTrue(displayed(home, "buttonAccelSensibilityValue"));

		// Steps grow with the value, from 8 up to 40.
		phone.press(home, DisplayMenuHome.ACTION_ACCEL_SENSIBILITY_INC);
		// Sensitivity is a static value. One step up gives 30, five more stop at 40, one down
		// gives 35, and twenty more bottom out at 8.
		assertEquals(30, MainGame.getGameplayAccelSensibility());
		assertEquals(" 30", shown(home, "buttonAccelSensibilityValue"));
		for (int i = 0; i < 5; i++) {
			phone.press(home, DisplayMenuHome.ACTION_ACCEL_SENSIBILITY_INC);
		}
		assertEquals(40, MainGame.getGameplayAccelSensibility());
		phone.press(home, DisplayMenuHome.ACTION_ACCEL_SENSIBILITY_DEC);
		assertEquals(35, MainGame.getGameplayAccelSensibility());
		for (int i = 0; i < 20; i++) {
			phone.press(home, DisplayMenuHome.ACTION_ACCEL_SENSIBILITY_DEC);
		}
		assertEquals(8, MainGame.getGameplayAccelSensibility());
	}

	@Test
	public void noSensorControlWithoutAnAccelerometer() {
		Phone phone = new Phone();
		MainGame game = phone.panel.getGame();
		// Without an accelerometer only two controls remain, and slide is the default.
		assertEquals(1, MainGame.gameplayMax);
		assertEquals(MainGame.GAMEPLAY_SLIDE, game.getGameGameplayInt());
		assertFalse(displayed(phone.panel.menuHome, "buttonAccelSensibilityValue"));
		phone.press(phone.panel.menuHome, DisplayMenuHome.ACTION_CONTROL_SENSOR);
		// The sensor press is ignored.
		assertEquals(MainGame.GAMEPLAY_SLIDE, game.getGameGameplayInt());
		assertFalse(displayed(phone.panel.menuHome, "buttonAccelSensibilityValue"));
	}

	@Test
	public void soundOffAndOnFromTheHomeMenuAndTheBanner() {
		Phone phone = new Phone();
		DisplayMenuHome home = phone.panel.menuHome;
		phone.press(home, DisplayMenuHome.ACTION_SOUND_OFF);
		assertFalse(phone.panel.getGameSound().isSoundActivated());
		// Sound off hides the banner's sound button.
		assertFalse(displayed(phone.panel.banner, "soundButtonBanner"));
		phone.press(home, DisplayMenuHome.ACTION_SOUND_ON);
		assertTrue(phone.panel.getGameSound().isSoundActivated());

		phone.press(home, DisplayMenuHome.ACTION_MODE_CLASSIC);
		phone.press(home, 1);
		phone.tap(phone.bannerPlace(DisplayBanner.ACTION_MENU_SOUND_OFF));
		// During a game, the banner's sound button turns sound off and shows the mute button,
		// which turns it back on.
		assertFalse(phone.panel.getGameSound().isSoundActivated());
		assertTrue(displayed(phone.panel.banner, "muteButtonBanner"));
		phone.tap(phone.bannerPlace(DisplayBanner.ACTION_MENU_SOUND_ON));
		assertTrue(phone.panel.getGameSound().isSoundActivated());
		assertTrue(displayed(phone.panel.banner, "soundButtonBanner"));
	}

	@Test
	public void shareSendsTheScorePublisherOpensTheLinkExitAsksToQuit() {
		Phone phone = new Phone();
		DisplayMenuHome home = phone.panel.menuHome;
		phone.press(home, DisplayMenuHome.ACTION_SHARE);
		Intent share = phone.nextIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// A new install shares a score of 0.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 0 points"));

		phone.press(home, DisplayMenuHome.ACTION_PUBLISHER);
		Intent link = phone.nextIntent();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The publisher button opens the game's link.
		assertEquals(phone.panel.getGame().getLinkUrl(), link.getDataString());

		phone.press(home, DisplayMenuHome.ACTION_QUIT);
		// Quit asks first, through an alert dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
