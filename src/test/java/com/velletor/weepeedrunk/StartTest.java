package com.velletor.weepeedrunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startBuildsTheGameAndDrawsTheHomeMenu() {
		// Ads on, so the ad strip is part of the layout.
		Phone.startServer("--ads", "true");
		Phone phone = new Phone();
		assertNotNull(phone.panel.getGame());
		assertEquals(phone.panel.menuHome, phone.panel.currentMenu);
		assertTrue(phone.panel.menuHome.isAffiched());
		// Robolectric gives each test fresh app data, so this is the first launch.
		assertEquals(1, phone.panel.getGame().getStatsGameLaunchNbr());
		assertTrue(phone.panel.getHeight() > 0);
		assertNotNull(MainGameValues.getAppName());

		// The ad strip is on top, the panel below it on the whole screen.
		assertTrue(phone.adShown());
		assertEquals(0, phone.panel.getTop());

		// "launch game" went to the server without a dialog: the answer gave a phone id.
		assertTrue(phone.waitUntil(() -> phone.panel.getGame().getStatsPhoneId() > 0, 10000));
		assertEquals(null, ShadowDialog.getLatestDialog());

		// The home menu is drawn: its PLAY button shows on the frame.
		Bitmap frame = phone.screenshot();
		android.graphics.Point play = phone.placeOf(phone.panel.menuHome, phone.panel.menuHome::eventCliked, 1);
		// 8 pixels inside the first place that answers PLAY, the frame is not black.
		assertNotEquals(Color.BLACK, frame.getPixel(play.x + 8, play.y + 8));

		// The first activity is destroyed before the second is built, so only one runs.
		phone.destroy();
		Phone again = new Phone();
		// The launch count is kept across activity restarts within the test.
		assertEquals(2, again.panel.getGame().getStatsGameLaunchNbr());
	}

	@Test
	public void backKeyAsksAndYesFinishes() {
		Phone phone = new Phone();
		phone.activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// No keeps the activity; Yes, below, finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.idle();
		assertFalse(phone.activity.isFinishing());

		phone.activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.idle();
		assertTrue(phone.activity.isFinishing());
	}
}
