package com.velletor.weepeedrunk;

import static com.velletor.weepeedrunk.Phone.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.velletor.weepeedrunk.models.menu.DisplayMenuGameEnd;
import com.velletor.weepeedrunk.models.menu.DisplayMenuPattern;
import com.velletor.weepeedrunk.models.menu.DisplayMenuScoreBoard;
import com.velletor.weepeedrunk.models.menu.component.ButtonLabel;
import com.velletor.weepeedrunk.models.menu.component.ButtonValue;
import com.velletor.weepeedrunk.thread.ScoreParameterIn;
import com.velletor.weepeedrunk.thread.ScoreParameterOut;
import com.velletor.weepeedrunk.thread.StatsParameterIn;
import com.velletor.weepeedrunk.thread.StatsParameterOut;
import com.velletor.weepeedrunk.webservice.ScoreServicesImpl;
import com.velletor.weepeedrunk.webservice.StatsServicesImpl;
import com.velletor.weepeedrunk.webservice.WebServicesUtils;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Against the server stand-in on this machine: the online board, the stats and
 * the links.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerTest {

	/**
	 * Reads the text of the message menu by reflection, through its buttonMessage and then that
	 * button's buttonLabel.
	 */
	private static String message(Phone phone) {
		return ((ButtonLabel) field(field(phone.panel.menuMessage, "buttonMessage"), "buttonLabel")).getText();
	}

	/**
	 * Each row's id is shown as text, so it is trimmed and parsed to give one position per board
	 * row.
	 */
	private static int[] positions(DisplayMenuScoreBoard board) {
		ButtonValue[] ids = (ButtonValue[]) field(board, "scoreIds");
		int[] positions = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			positions[i] = Integer.parseInt(ids[i].getString().trim());
		}
		return positions;
	}

	/**
	 * Calls the score service directly, without the game's menus. The service's return code is
	 * stored as the error of the output. With save false the board is only read, and the score is
	 * not kept.
	 */
	private static ScoreParameterOut post(String name, int score, int mode, boolean save) {
		ScoreParameterOut out = new ScoreParameterOut();
		out.setReturnError(new ScoreServicesImpl().updateScore(new ScoreParameterIn(name, score, mode, save), out));
		return out;
	}

	@Test
	public void onlineBoardShowsThePostedScoreAmongTheBestAndTryAgainSendsIt() {
		Phone.startServer("--rate-level", "5");
		Phone phone = GameEndTest.playedGame(200);
		phone.press(phone.panel.menuGameEnd, DisplayMenuGameEnd.ACTION_ONLINE_SCORE);
		// The score is sent and answered off the main thread, so the test polls for the message
		// menu for up to ten seconds.
		assertTrue(phone.waitUntil(() -> phone.panel.menuMessage.isAffiched(), 10000));
		assertEquals(" Score sent", message(phone));
		DisplayMenuScoreBoard board = phone.panel.menuScoreBoard;
		assertSame(board, phone.panel.currentMenu);
		assertEquals(14, ((ButtonValue[]) field(board, "scoreValues")).length);
		// With a single kept score, the first top row and the player's centre row, row 11, both
		// hold position 1. The empty rows read position 0.
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0 }, positions(board));
		assertEquals("Unknown", ((ButtonLabel[]) field(board, "scoreNames"))[11].getText());
		assertEquals(1250, phone.panel.getGame().getOnlineScoreValues()[0]);

		phone.press(phone.panel.menuMessage, DisplayMenuPattern.ACTION_EXIT);
		assertFalse(phone.panel.menuMessage.isAffiched());
		phone.press(board, DisplayMenuScoreBoard.ACTION_SEND_SCORE);
		assertTrue(phone.waitUntil(() -> phone.panel.menuMessage.isAffiched(), 10000));
		// Sending the same score again adds a second entry. The top rows now read 1 and 2, and the
		// centre row sits on position 2 with position 1 just above it.
		assertArrayEquals(new int[] { 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 0, 0 }, positions(phone.panel.menuScoreBoard));
		phone.press(phone.panel.menuMessage, DisplayMenuPattern.ACTION_EXIT);
		// Action 1 on the board leads back to the game end menu.
		phone.press(phone.panel.menuScoreBoard, 1);
		assertSame(phone.panel.menuGameEnd, phone.panel.currentMenu);
	}

	@Test
	public void boardRowsAreTheBestNineThenTheScoreWithTwoRowsAroundIt() {
		Phone.startServer("--rate-level", "5");
		new Phone();
		// Keeps twelve scores in mode 3, from 100 up to 1200, each answered with error 0.
		for (int score = 100; score <= 1200; score += 100) {
			assertEquals(0, post("p" + score, score, 3, true).getReturnError());
		}
		ScoreParameterOut out = post("me", 650, 3, true);
		assertEquals(14, out.getScoresBoard().size());
		int[] positions = out.getScoresBoard().stream().mapToInt(ScoreParameterOut.ScoresOut::getPosition).toArray();
		// Sorted, the thirteen kept scores run 1200, 1100, 1000, 900, 800, 700, 650, so "me" with
		// 650 is seventh. The rows are positions 1 to 9, then 5 to 9, with the seventh in the
		// centre at row 11.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 5, 6, 7, 8, 9 }, positions);
		assertEquals("me", out.getScoresBoard().get(11).getName());
		assertEquals(650, out.getScoresBoard().get(11).getScore());
		assertEquals(1200, out.getScoresBoard().get(0).getScore());

		// Reading does not keep the score.
		out = post("reader", 5000, 3, false);
		// 5000 would rank first. Because it is not kept, the centre row holds the kept first
		// entry, 1200, and not the reader.
		assertEquals(1, out.getScoresBoard().get(11).getPosition());
		assertEquals(1200, out.getScoresBoard().get(11).getScore());
		out = post("last", 0, 3, false);
		// Thirteen scores are kept, so 0 would rank fourteenth. Rows 9 and 10 hold the twelfth and
		// thirteenth, and the centre row has no kept entry and reads position 0.
		assertEquals(12, out.getScoresBoard().get(9).getPosition());
		assertEquals(0, out.getScoresBoard().get(11).getPosition());
	}

	@Test
	public void errorCodesEmptyBrokenAndMissingAnswers() throws Exception {
		Phone.startServer("--rate-level", "5");
		new Phone();
		assertEquals(1, post("bad mode", 10, 99, true).getReturnError());

		Phone.stopServer();
		// Each pair is a body the fake server sends back and the error code both services must
		// return for it. An empty JSON array gives ERROR_EMPTY_RESPONSE, and HTML gives
		// ERROR_JSON.
		for (String[] answer : new String[][] { { "[]", "" + WebServicesUtils.ERROR_EMPTY_RESPONSE }, { "<html>oops", "" + WebServicesUtils.ERROR_JSON } }) {
			HttpServer raw = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(Phone.port)), 0);
			raw.createContext("/", exchange -> {
				byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			raw.start();
			assertEquals(Integer.parseInt(answer[1]), post("x", 10, 0, true).getReturnError());
			assertEquals(Integer.parseInt(answer[1]), new StatsServicesImpl().updateStats(statsIn(), new StatsParameterOut()));
			raw.stop(0);
		}
		// Once the plain server is stopped, nothing listens on the port, and the call fails with
		// ERROR_SOCKET.
		assertEquals(WebServicesUtils.ERROR_SOCKET, post("x", 10, 0, true).getReturnError());
		Phone.startServer("--rate-level", "5");
	}

	private static StatsParameterIn statsIn() {
		return new StatsParameterIn(StatsParameterIn.ACTION_SEND_STATS, 0, StatsParameterIn.INFO_LAUNCH_GAME, "n", "a", "1", 1, 0,
				"Slide", 30, 0, 1, 0, new int[6]);
	}

	@Test
	public void withoutNetworkTheBoardAsksForItAndNothingIsSent() {
		Phone.startServer("--rate-level", "5");
		Phone phone = GameEndTest.playedGame(200);
		ConnectivityManager network = (ConnectivityManager) phone.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the board is not fetched. The game shows a message and
		// stays on the game end menu.
		shadowOf(network).setActiveNetworkInfo(null);
		phone.press(phone.panel.menuGameEnd, DisplayMenuGameEnd.ACTION_ONLINE_SCORE);
		assertTrue(phone.waitUntil(() -> phone.panel.menuMessage.isAffiched(), 10000));
		assertEquals(" Please enable network", message(phone));
		assertSame(phone.panel.menuGameEnd, phone.panel.currentMenu);
		// A read in mode 0 finds the first row empty, at position 0, so no score was kept.
		assertEquals(0, post("reader", 1, 0, false).getScoresBoard().get(0).getPosition());
	}

	/** The pixel of a menu's publisher logo, inside its frame but off its word. */
	private static int logoPixel(Object menu) {
		// Reads the logo bitmap by reflection, through the menu's publisherBitmap field.
		Bitmap logo = (Bitmap) field(field(menu, "publisherBitmap"), "bitmap");
		return logo.getPixel(6, logo.getHeight() / 2);
	}

	@Test
	public void statsAnswerSetsPhoneIdRatingLevelAdsAndEachLink() {
		Phone.startServer("--link-code", "1", "--ads", "true", "--rate-level", "3");
		Phone phone = new Phone();
		assertTrue(phone.waitUntil(() -> phone.panel.getGame().getStatsPhoneId() > 0, 10000));
		int phoneId = phone.panel.getGame().getStatsPhoneId();
		assertEquals(3, phone.panel.getGame().getLevelForRating());
		assertTrue(phone.adShown());
		assertEquals(phone.activity.getString(R.string.google_play_app), phone.panel.getGame().getLinkUrl());
		assertEquals(Color.rgb(40, 120, 180), logoPixel(phone.panel.menuHome));
		assertEquals(Color.rgb(40, 120, 180), logoPixel(phone.panel.menuGameEnd));
		phone.destroy();

		Phone.startServer("--link-code", "2", "--ads", "false");
		Phone rate = new Phone();
		assertTrue(rate.waitUntil(() -> !rate.adShown(), 10000));
		assertEquals(phoneId, rate.panel.getGame().getStatsPhoneId());
		assertEquals(Color.rgb(180, 40, 120), logoPixel(rate.panel.menuRate));
		rate.destroy();

		Phone.startServer("--link-code", "-1", "--link-img", "icon_ok.png", "--link-url", "http://127.0.0.1/linked");
		Phone linked = new Phone();
		assertTrue(linked.waitUntil(() -> "http://127.0.0.1/linked".equals(linked.panel.getGame().getLinkUrl()), 10000));
		// A link code of -1 makes the home logo come from the given image file and the link from
		// the given URL.
		assertEquals(160, ((Bitmap) field(field(linked.panel.menuHome, "publisherBitmap"), "bitmap")).getWidth());
		linked.destroy();

		Phone.startServer("--link-code", "0");
		Phone publisher = new Phone();
		// No rating level is passed here, so the wait ends once the level reads 5.
		assertTrue(publisher.waitUntil(() -> publisher.panel.getGame().getLevelForRating() == 5, 10000));
		assertEquals(publisher.activity.getString(R.string.publisher_site), publisher.panel.getGame().getLinkUrl());
		assertEquals(Color.rgb(60, 60, 60), logoPixel(publisher.panel.menuHome));
		// Restores the options the other tests expect.
		Phone.startServer("--rate-level", "5");
	}
}
