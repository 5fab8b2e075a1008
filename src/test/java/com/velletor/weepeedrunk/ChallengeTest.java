/*
 * Drives challenge mode on a Phone and checks how each game's result moves the challenge level,
 * the running total and the local board. The tests step the frames themselves through
 * panel.update(). The first test plays games through the menus. The second calls MainGame directly
 * to run all ten levels and watch them wrap. The third starts Phone.startServer with a rate level
 * of 1 and follows the rate menu through the store intent, a pause and resume, and on to the extra
 * levels.
 */
package com.velletor.weepeedrunk;

import static com.velletor.weepeedrunk.Phone.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velletor.weepeedrunk.models.menu.DisplayMenuChallengeMode;
import com.velletor.weepeedrunk.models.menu.DisplayMenuGameEnd;
import com.velletor.weepeedrunk.models.menu.DisplayMenuHome;
import com.velletor.weepeedrunk.models.menu.DisplayMenuPattern;
import com.velletor.weepeedrunk.models.menu.DisplayMenuRate;
import com.velletor.weepeedrunk.models.menu.component.ButtonLabel;
import com.velletor.weepeedrunk.rules.MainGame;
import com.velletor.weepeedrunk.rules.MainGameSavePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The challenge, level after level, and the rate menu for the extra levels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeTest {

	/** From the home menu in challenge mode: PLAY, GO, then a game of the given frames. */
	private static void playLevel(Phone phone, int frames) {
		phone.press(phone.panel.menuHome, 1);
		assertSame(phone.panel.menuChallenge, phone.panel.currentMenu);
		phone.press(phone.panel.menuChallenge, 1);
		GameEndTest.endAfter(phone, frames);
		assertSame(phone.panel.menuGameEnd, phone.panel.currentMenu);
	}

	@Test
	public void levelsUnlockAtTheirTargetAndTheTotalGrowsByEachBonusScore() {
		Phone phone = new Phone();
		phone.stopThread();
		MainGame game = phone.panel.getGame();
		DisplayMenuGameEnd end = phone.panel.menuGameEnd;

		phone.press(phone.panel.menuHome, 1);
		DisplayMenuChallengeMode challenge = phone.panel.menuChallenge;
		assertSame(challenge, phone.panel.currentMenu);
		// A new install starts at level 1, and the challenge menu also shows the app version.
		assertEquals("LEVEL 1", ((ButtonLabel) Phone.field(challenge, "challengeLevelLabel")).getText());
		assertEquals(MainGameValues.getAppVersion(), ((ButtonLabel) Phone.field(challenge, "versionLabel")).getText());
		phone.press(challenge, DisplayMenuChallengeMode.ACTION_RETURN_HOME);
		assertSame(phone.panel.menuHome, phone.panel.currentMenu);

		// Below the target: the same level again, and no score saved.
		int[] board = game.getLocalScoreValues();
		// 200 frames give (200 − 75) × 10 = 1250 points, since drops only start scoring on the
		// 76th frame; that is under the level-1 target of 3000.
		playLevel(phone, 200);
		assertEquals("Better luck next time", shown(end, "nextChallengeLevelLabel"));
		assertEquals(1, game.getCurrentChallengeLevel());
		assertEquals(0, game.getCurrentChallengeScore());
		// board[9] holds the lowest kept score, so an unchanged last slot shows the failed game
		// added nothing.
		assertEquals(board[9], game.getLocalScoreValues()[9]);

		// At the target: level 2, the total is the score shown.
		phone.press(end, DisplayMenuPattern.ACTION_NO_ACTION);
		// After a challenge game the end menu's default press leads back to the challenge menu,
		// where after a classic game it leads home.
		assertSame(phone.panel.menuChallenge, phone.panel.currentMenu);
		phone.press(phone.panel.menuChallenge, DisplayMenuChallengeMode.ACTION_RETURN_HOME);
		// 400 frames: (400 − 75) × 10 = 3250, just over the 3000 target.
		playLevel(phone, 400);
		assertEquals("Next level unlocked", shown(end, "nextChallengeLevelLabel"));
		assertEquals("3250", shown(end, "yourTotalValue"));
		assertEquals("3000", shown(end, "targetScoreValue"));
		assertEquals("3250", shown(end, "yourChallengeScoreValue"));
		assertEquals(2, game.getCurrentChallengeLevel());
		// The level score also enters the local board, here at index 4.
		assertEquals(3250, game.getLocalScoreValues()[4]);

		phone.press(end, DisplayMenuPattern.ACTION_NO_ACTION);
		assertEquals("LEVEL 2", ((ButtonLabel) Phone.field(phone.panel.menuChallenge, "challengeLevelLabel")).getText());
		phone.press(phone.panel.menuChallenge, DisplayMenuChallengeMode.ACTION_RETURN_HOME);
		// Home shows the next level with its mode name, and the total padded with a leading space.
		assertEquals("2 WIND", shown(phone.panel.menuHome, "challengeLevelValue"));
		assertEquals(" 3250", shown(phone.panel.menuHome, "challengeScoreValue"));

		// Level 2 is followed by a harder level: its own bonus (none at difficulty 0) is added.
		playLevel(phone, 500);
		int secondScore = Integer.parseInt(shown(end, "yourTotalValue"));
		// Only a lower bound is checked because level 2 plays another mode, so the frame count
		// alone does not fix the score.
		assertTrue(secondScore >= 3500);
		// The totals add up: 3250 from level 1 plus this game's score.
		assertEquals(3250 + secondScore, game.getCurrentChallengeScore());
		phone.destroy();
		// A new Phone after destroy reads level 3, so the progress survives a restart.
		assertEquals(3, new Phone().panel.getGame().getCurrentChallengeLevel());
	}

	@Test
	public void levelsWrapAfterTheLastAndLevelZeroClearsTheTotal() {
		Phone phone = new Phone();
		phone.stopThread();
		MainGame game = phone.panel.getGame();
		// Mirrors the sum the game should keep across the ten levels.
		int total = 0;
		for (int level = 1; level <= 10; level++) {
			assertEquals(level, game.getCurrentChallengeLevel());
			game.actionLaunchGameInit(phone.activity.getResources(), phone.activity);
			// 1000 green drops at 10 each make 10000 before bonus, enough to pass each of the ten
			// levels, as the next assertion checks.
			for (int drop = 0; drop < 1000; drop++) {
				game.setPlayerScoreInc(MainGame.SCORE_GREEN);
			}
			total += game.getPlayerScoreWithBonus();
			assertTrue(game.actionChallengeSucceeded(phone.activity));
			assertEquals(total, game.getCurrentChallengeScore());
		}
		// After level 10 the level wraps back to 1.
		assertEquals(1, game.getCurrentChallengeLevel());
		game.actionLaunchGameInit(phone.activity.getResources(), phone.activity);
		game.setPlayerScoreInc(MainGame.SCORE_GREEN);
		// A single green drop scores 10 and fails, and the total keeps the ten-level sum.
		assertFalse(game.actionChallengeSucceeded(phone.activity));
		assertEquals(total, game.getCurrentChallengeScore());
		for (int drop = 0; drop < 1000; drop++) {
			game.setPlayerScoreInc(MainGame.SCORE_GREEN);
		}
		assertTrue(game.actionChallengeSucceeded(phone.activity));
		// The same game goes on from 10 to 10 + 1000 × 10 = 10010. The total now equals this
		// game's score alone, so passing level 1 after the wrap restarts the sum.
		assertEquals(10010, game.getCurrentChallengeScore());
	}

	@Test
	public void rateMenuComesBeforeTheExtraLevelsUntilTheAppIsRated() {
		Phone.startServer("--rate-level", "1");
		Phone phone = new Phone();
		phone.stopThread();
		MainGame game = phone.panel.getGame();
		// The rating level arrives while the game runs, so the test waits for it before playing.
		assertTrue(phone.waitUntil(() -> game.getLevelForRating() == 1, 10000));
		playLevel(phone, 400);
		DisplayMenuRate rate = phone.panel.menuRate;

		phone.press(phone.panel.menuGameEnd, DisplayMenuPattern.ACTION_NO_ACTION);
		// Unlocking level 2 with a rating level of 1 leads to the rate menu instead of the
		// challenge menu.
		assertSame(rate, phone.panel.currentMenu);
		phone.press(rate, 1);
		// Dismissing it returns home, and PLAY brings it back while the app is unrated.
		assertSame(phone.panel.menuHome, phone.panel.currentMenu);
		phone.press(phone.panel.menuHome, 1);
		assertSame(rate, phone.panel.currentMenu);

		phone.press(rate, DisplayMenuRate.ACTION_RATE);
		Intent store = phone.nextIntent();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(phone.activity.getString(R.string.google_play_app), store.getDataString());
		// Rating opens the store page and marks the status as just rated.
		assertEquals(MainGameSavePreferences.STATUS_JUST_RATED, game.getStatusAppRated());

		phone.pause();
		phone.resume();
		phone.stopThread();
		// A pause and resume turn just rated into rated OK.
		assertEquals(MainGameSavePreferences.STATUS_RATED_OK, game.getStatusAppRated());
		// With rating done, the rate menu announces the 9 levels beyond level 1, and its button
		// leads on to the challenge.
		assertEquals("YOU GET 9 EXTRA LEVELS".toLowerCase(), shown(rate, "textRate2").toLowerCase());
		phone.press(rate, DisplayMenuRate.ACTION_RATE);
		assertSame(phone.panel.menuChallenge, phone.panel.currentMenu);
		phone.press(phone.panel.menuChallenge, DisplayMenuChallengeMode.ACTION_RETURN_HOME);
		phone.press(phone.panel.menuHome, 1);
		// From now on PLAY goes straight to the challenge.
		assertSame(phone.panel.menuChallenge, phone.panel.currentMenu);
		// Puts the server's rate level back to 5 for the tests that follow.
		Phone.startServer("--rate-level", "5");
	}
}
