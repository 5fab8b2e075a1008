/*
 * Checks the game's building blocks apart from the activity: sorting and copying players, storage
 * by file name, mapping between source and screen rectangles, moving vectors, drag steps in a
 * zoomed view, hit tests on drawn text, flood fill, and loading the shipped data. Each test builds
 * its own objects from the Robolectric application's context and resources. MainGameProperties
 * holds its data in static fields, so it is loaded before ChallengeModeProperties, Level and
 * ScoreBoard, which read its counts.
 */
package com.velletor.weepeedrunk.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.DisplayMainMoveZoom;
import com.velletor.weepeedrunk.models.component.MoveVector;
import com.velletor.weepeedrunk.models.component.XYTools;
import com.velletor.weepeedrunk.models.menu.component.ButtonLabel;
import com.velletor.weepeedrunk.models.menu.component.ButtonValue;
import com.velletor.weepeedrunk.rules.component.InternalStorage;
import com.velletor.weepeedrunk.utils.BitmapTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The parts the game rests on: board entries, storage, coordinates, moves and the shipped data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void playersSortBestFirstWithEmptySlotsLastAndCopyPads() {
		// Null entries are empty slots. Sorting by score, best first, gives 9, 7, 5 and then the
		// two nulls.
		Player[] players = { null, new Player("b", 5), new Player("a", 9), null, new Player("c", 7) };
		Player.arraySortDec(players);
		assertEquals("a", players[0].getName());
		assertEquals("c", players[1].getName());
		assertEquals("b", players[2].getName());
		assertNull(players[3]);
		assertNull(players[4]);

		// Copying to a longer length keeps the same objects and pads with null. Copying to a
		// shorter length cuts the array to that size.
		Player[] longer = Player.arrayCopy(players, 6);
		assertEquals(6, longer.length);
		assertTrue(longer[0] == players[0]);
		assertNull(longer[5]);
		assertEquals(2, Player.arrayCopy(players, 2).length);
	}

	@Test
	public void internalStorageRoundTripAndMissingFile() {
		// An object saved under a name loads back with its fields. A name never saved loads null.
		InternalStorage.save(context, "board", new Player("kept", 42));
		Player back = (Player) InternalStorage.load(context, "board");
		assertEquals("kept", back.getName());
		assertEquals(42, back.getScore());
		assertNull(InternalStorage.load(context, "never saved"));
	}

	@Test
	public void xyToolsMapsBothWaysWithInclusiveEdges() {
		// Edges are inclusive, so src is 100 by 100 and dst is 400 by 200, which scales x by 4 and
		// y by 2. For example, x 150 maps to (150 - 100) * 4 = 200, and back, 200 / 4 + 100 = 150.
		// A destination width of 100 is 25 source pixels.
		Rect src = new Rect(100, 50, 199, 149);
		Rect dst = new Rect(0, 0, 399, 199);
		assertEquals(0, XYTools.getXPosDest(100, src, dst));
		assertEquals(200, XYTools.getXPosDest(150, src, dst));
		assertEquals(100, XYTools.getYPosDest(100, src, dst));
		assertEquals(150, XYTools.getXPosSrc(200, src, dst));
		assertEquals(100, XYTools.getYPosSrc(100, src, dst));
		assertEquals(25, XYTools.getWidthSrc(100, src, dst));
		assertEquals(50, XYTools.getHeightSrc(100, src, dst));
		assertTrue(XYTools.isInRect(199, 149, src));
		assertTrue(!XYTools.isInRect(200, 100, src));
		assertTrue(!XYTools.isInRect(150, 49, src));
	}

	@Test
	public void moveVectorMovesByItsVelocityAndStaysInRange() {
		// An angle of -π/2 with speed 20 adds 20·cos = 0 to x and 20·sin = -20 to y, so y goes
		// from 100 to 80.
		MoveVector up = new MoveVector(10, 100, -Math.PI / 2, 20.0);
		up.move();
		assertEquals(10, up.getXPosInt());
		assertEquals(80, up.getYPosInt());
		up.setVectorVelocity(0.0);
		up.move();
		assertEquals(80, up.getYPosInt());

		// With velocities 3 and -4, one move takes (5, 5) to (8, 1). The one-argument limits bring
		// 8 down to 7 and leave 1 as it is.
		MoveVector xy = new MoveVector(5, 5, 3, -4);
		assertEquals(3.0, xy.getXVelocity(), 1e-9);
		xy.move();
		xy.limitRangeX(7);
		xy.limitRangeY(2);
		assertEquals(7, xy.getXPosInt());
		assertEquals(1, xy.getYPosInt());
		// Moving to (-43, 51) and limiting both to 10..20 clamps x up to 10 and y down to 20.
		xy.moveX(-50);
		xy.moveY(50);
		xy.limitRangeX(10, 20);
		xy.limitRangeY(10, 20);
		assertEquals(10, xy.getXPosInt());
		assertEquals(20, xy.getYPosInt());
		// Setting the speed to 4 keeps the straight-down direction (0, 2), so y velocity becomes
		// 4.
		xy.setXYVelocity(0, 2);
		xy.setVectorVelocity(4);
		assertEquals(4.0, xy.getYVelocity(), 1e-9);
	}

	@Test
	public void slowDragAddsUpUntilTheZoomedWindowMoves() {
		DisplayMainMoveZoom display = new DisplayMainMoveZoom(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		display.refreshDrawDst(new Rect(0, 0, 799, 799));
		// A zoom of 0.5 on the 400-pixel bitmap shows a 200-pixel window, which is drawn over the
		// 800-pixel destination.
		display.getZoom().zoom(0.5f);
		display.handleActionDown(400, 400);
		// The drag is marked as moving, so update applies the finger's offsets to the window.
		display.setMoved(true);
		// 200 source pixels over 800 screen pixels: a 2 pixel step each frame, 20 in all, is 5.
		for (int frame = 1; frame <= 10; frame++) {
			display.handleActionMove(400 - 2 * frame, 400);
			display.update();
		}
		assertEquals(5, display.getSrcRect().left);
	}

	@Test
	public void labelsAndValuesAnswerTapsOnTheirDrawnText() {
		ButtonLabel label = new ButtonLabel("NAME", 10, 100, Color.WHITE, 40);
		ButtonValue value = new ButtonValue(42, 10, 100, Color.WHITE, 40);
		// Drawn from the top given, 100, down to the baseline plus the descent.
		assertTrue(label.isCliked(20, 105));
		assertTrue(value.isCliked(20, 105));
		// A point 20 pixels below the bottom of the text, its top plus its descent, is outside
		// both buttons.
		assertTrue(!label.isCliked(20, label.getPosUpY() + label.getTextDescent() + 20));
		assertTrue(!value.isCliked(20, label.getPosUpY() + label.getTextDescent() + 20));
	}

	@Test
	public void floodFillWithTheStartColourEnds() {
		Bitmap red = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// The fill colour is the colour already there. The call must return, and the pixel stays
		// red.
		new BitmapTools().boundaryFillColor(2, 2, Color.RED, red);
		assertEquals(Color.RED, red.getPixel(2, 2));
	}

	@Test
	public void shippedDataFilesLoadWhole() {
		MainGameProperties.load(res);
		assertEquals(5, MainGameProperties.GameModeMax);
		// GameModeName has an entry at index GameModeMax, the challenge mode, beyond the playable
		// modes 0 to GameModeMax - 1.
		assertEquals("CHALLENGE", MainGameProperties.GameModeName[5]);
		assertTrue(MainGameProperties.GameDifficultyMax <= 9);
		for (int duration : MainGameProperties.GameDuration) {
			assertTrue(duration > 0 && duration < 1000);
		}
		// There is one amplitude for each difficulty from 0 to GameDifficultyMax.
		assertEquals(MainGameProperties.GameDifficultyMax + 1, MainGameProperties.MoveDrunkAmplitudeMax.length);

		ChallengeModeProperties.load(res, MainGameProperties.GameChallengeModeLevelMax);
		// Challenge levels run from 0 to the maximum inclusive. Each has a positive target and a
		// playable mode, never the challenge mode itself.
		for (int level = 0; level <= MainGameProperties.GameChallengeModeLevelMax; level++) {
			assertTrue(ChallengeModeProperties.scoreTarget[level] > 0);
			assertTrue(ChallengeModeProperties.gameMode[level] < MainGameProperties.GameModeMax);
		}

		for (int mode = 0; mode < MainGameProperties.GameModeMax; mode++) {
			// A level is built for each playable mode at the phone's height of 854. Its hole
			// centre must lie in its hole, and its bitmap must extend past the hole's right edge.
			Level level = new Level(res, mode, 854);
			assertTrue(level.getHoleRect().contains(level.getHoleCenterX(), level.getHoleCenterY()));
			assertTrue(level.getBitmapWidth() > level.getHoleRect().right);
			assertTrue(level.getPeeVelocity() > 0);
		}

		ScoreBoard board = new ScoreBoard(res, MainGameProperties.GameModeMax);
		// The board has one row per mode, the challenge mode included, and each row holds ten
		// players with scores that never rise.
		assertEquals(MainGameProperties.GameModeMax + 1, board.getLength());
		for (int mode = 0; mode <= MainGameProperties.GameModeMax; mode++) {
			Player[] row = board.getModeScoreBoard(mode);
			assertEquals(10, row.length);
			for (int i = 0; i < 10; i++) {
				assertNotNull(row[i]);
				assertTrue(i == 0 || row[i - 1].getScore() >= row[i].getScore());
			}
		}
	}
}
