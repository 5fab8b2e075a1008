/*
 * Plays classic PLANE games and checks what the end-of-game menu shows, how the score enters the
 * mode's ten-best local board, and how the name dialog edits the player name. playedGame and
 * endAfter, also used by ChallengeTest, step the panel by hand, force the time out and run one
 * more frame so the end menu opens. Scores follow from the frame count, because from the 76th
 * frame on each frame lands one drop worth 10. The board and the name are read again from a new
 * Phone after destroy, so they must persist.
 */
package com.velletor.weepeedrunk;

import static com.velletor.weepeedrunk.Phone.displayed;
import static com.velletor.weepeedrunk.Phone.field;
import static com.velletor.weepeedrunk.Phone.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.velletor.weepeedrunk.models.menu.DisplayMenuGameEnd;
import com.velletor.weepeedrunk.models.menu.DisplayMenuHome;
import com.velletor.weepeedrunk.models.menu.DisplayMenuPattern;
import com.velletor.weepeedrunk.models.menu.DisplayMenuScoreBoard;
import com.velletor.weepeedrunk.models.menu.component.ButtonLabel;
import com.velletor.weepeedrunk.models.menu.component.ButtonValue;
import com.velletor.weepeedrunk.rules.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The end of a game, the player's name and the local score board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameEndTest {

	/** A PLANE game of the given frames, each drop after the 75th landing in the green (10). */
	static Phone playedGame(int frames) {
		Phone phone = new Phone();
		phone.stopThread();
		phone.press(phone.panel.menuHome, DisplayMenuHome.ACTION_MODE_CLASSIC);
		// Classic mode first, then PLAY (action 1) starts the game.
		phone.press(phone.panel.menuHome, 1);
		endAfter(phone, frames);
		return phone;
	}

	static void endAfter(Phone phone, int frames) {
		for (int frame = 0; frame < frames; frame++) {
			phone.panel.update();
		}
		// Forces the clock out; the update after it lets the panel react and open the end menu.
		phone.timeUp();
		phone.panel.update();
		// Gives the next game a new clock, so the forced time-out does not carry over to it.
		phone.panel.gameTime = new MainGameTime();
	}

	@Test
	public void gameEndSavesTheScoreInTheTopTenAndShowsIt() {
		Phone phone = playedGame(200);
		MainGame game = phone.panel.getGame();
		DisplayMenuGameEnd end = phone.panel.menuGameEnd;
		assertSame(end, phone.panel.currentMenu);
		// (200 − 75) × 10 = 1250.
		assertEquals(1250, game.getPlayerScoreWithBonus());
		assertEquals("1250", shown(end, "yourTotalValue"));
		assertEquals("", end.getYourNameValue().getText());
		// The target score belongs to challenge mode and stays hidden here.
		assertFalse(displayed(end, "targetScoreValue"));

		int[] values = game.getLocalScoreValues();
		// 1250 slides in at index 8, and the board stays ten long.
		assertArrayEquals(new int[] { 5000, 4500, 4000, 3500, 3000, 2500, 2000, 1500, 1250, 1000 }, values);
		// A game played without a name is stored as Unknown.
		assertEquals("Unknown", game.getLocalScoreNames()[8]);

		// A score below the ten best is dropped.
		phone.press(end, DisplayMenuPattern.ACTION_NO_ACTION);
		assertSame(phone.panel.menuHome, phone.panel.currentMenu);
		phone.press(phone.panel.menuHome, 1);
		endAfter(phone, 80);
		// 80 frames: (80 − 75) × 10 = 50, below the last entry of 1000, so the board keeps its
		// tenth value and its length.
		assertEquals(50, game.getPlayerScoreWithBonus());
		assertEquals(1000, game.getLocalScoreValues()[9]);
		assertEquals(10, game.getLocalScoreValues().length);

		phone.destroy();
		Phone next = new Phone();
		next.press(next.panel.menuHome, DisplayMenuHome.ACTION_MODE_CLASSIC);
		// The board is read after choosing classic mode again; 1250 has survived the restart.
		assertEquals(1250, next.panel.getGame().getLocalScoreValues()[8]);
	}

	@Test
	public void enteredNameIsKeptShownAndLimited() {
		Phone phone = playedGame(80);
		MainGame game = phone.panel.getGame();
		DisplayMenuGameEnd end = phone.panel.menuGameEnd;

		EditText input = enterName(phone, "Wee the champion");
		// The field caps typed text at NAME_LENGTH_MAX, so the 16 characters typed become the 12
		// of "Wee the cham".
		assertEquals(MainGame.NAME_LENGTH_MAX, input.getText().length());
		answer(phone, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Wee the cham", game.getPlayerName());
		assertEquals("Wee the cham", end.getYourNameValue().getText());

		enterName(phone, "Other");
		// Cancel keeps the earlier name.
		answer(phone, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Wee the cham", game.getPlayerName());

		enterName(phone, "");
		answer(phone, DialogInterface.BUTTON_POSITIVE);
		// An empty name is stored as empty and only read as Unknown through getPlayerNameNotEmpty.
		assertEquals("", game.getPlayerName());
		assertEquals("Unknown", game.getPlayerNameNotEmpty());

		phone.destroy();
		// The empty name is also what a new start loads.
		assertEquals("", new Phone().panel.getGame().getPlayerName());
	}

	/** ENTER NEW NAME, then the text typed in the dialog. */
	private static EditText enterName(Phone phone, String name) {
		phone.press(phone.panel.menuGameEnd, DisplayMenuGameEnd.ACTION_ENTER_NAME);
		// PhoneScript.findEdit looks through the dialog's view tree for its text field.
		EditText input = PhoneScript.findEdit(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		input.setText(name);
		return input;
	}

	private static void answer(Phone phone, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Lets the main looper run what the click posted before the test reads the name.
		phone.idle();
	}

	@Test
	public void localBoardShowsTheModesTenBestThenOkGoesBack() {
		Phone phone = playedGame(200);
		phone.press(phone.panel.menuGameEnd, DisplayMenuGameEnd.ACTION_LOCAL_SCORE);
		DisplayMenuScoreBoard board = phone.panel.menuScoreBoard;
		assertSame(board, phone.panel.currentMenu);
		// The board's title is the mode's name.
		assertEquals("PLANE", shown(board, "title"));
		ButtonValue[] values = (ButtonValue[]) field(board, "scoreValues");
		assertEquals(10, values.length);
		// Values are padded with a space on each side.
		assertEquals(" 1250 ", values[8].getString());
		assertEquals("Unknown", ((ButtonLabel[]) field(board, "scoreNames"))[8].getText());

		phone.press(board, DisplayMenuScoreBoard.ACTION_SHARE);
		Intent share = phone.nextIntent();
		// Sharing from the board sends the score just made.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 1250 points"));
		// OK (action 1) returns to the end menu that opened the board.
		phone.press(board, 1);
		assertSame(phone.panel.menuGameEnd, phone.panel.currentMenu);
	}
}
