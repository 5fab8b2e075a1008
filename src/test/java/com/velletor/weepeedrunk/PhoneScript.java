/*
 * Plays a command file against the app and prints what a player would see. The file is read whole
 * before the game starts, then each line that is not blank and does not start with "#" is echoed,
 * run through a Phone, and followed by a report. The report runs once after the start as well. It
 * prints only what is new since the last report, using the dialog, toast count and started intents
 * it has already seen. A dialog is printed once, a toast count rise once, and each started intent
 * once.
 */
package com.velletor.weepeedrunk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: WeePeeDrunkActivity on a 480x854 phone with an accelerometer, played from
 * the command file named by -Dphone.script (see README). It prints the toasts, dialogs and
 * started intents it sees. It plays against the server given by -Dweepeedrunk.server, else its own stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScript {

	private Phone phone;
	private Dialog dialogSeen;
	private int toastsSeen;

	@Test
	public void play() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("phone.script")));
		Phone.serverGiven = System.getProperty("weepeedrunk.server") != null;
		// True adds an accelerometer to the sensor manager before the activity starts, so that
		// "accel" lines reach its listeners.
		phone = new Phone(true);
		System.out.println("started " + phone.activity.getClass().getSimpleName());
		report();
		for (String line : lines) {
			// The limit of 2 keeps everything after the command word as one argument, so "type my
			// name" gives the command "type" and the text "my name" with its space.
			String[] word = line.trim().split("\\s+", 2);
			// A blank line trims to "", and splitting "" gives one empty word, so it is skipped
			// here rather than run.
			if (word[0].isEmpty() || word[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			run(word[0], word.length > 1 ? word[1] : "");
			report();
		}
	}

	private void run(String command, String arg) throws Exception {
		// The argument is split into numbers for the touch, accel and wait commands. With no
		// argument, n holds one empty string, so "down" alone fails in Integer.parseInt and ends
		// the run.
		String[] n = arg.split("\\s+");
		switch (command) {
		case "down":
			phone.touch(MotionEvent.ACTION_DOWN, Integer.parseInt(n[0]), Integer.parseInt(n[1]));
			break;
		case "move":
			phone.touch(MotionEvent.ACTION_MOVE, Integer.parseInt(n[0]), Integer.parseInt(n[1]));
			break;
		case "up":
			phone.touch(MotionEvent.ACTION_UP, Integer.parseInt(n[0]), Integer.parseInt(n[1]));
			break;
		case "tap":
			phone.tap(Integer.parseInt(n[0]), Integer.parseInt(n[1]));
			break;
		case "back":
			phone.activity.onBackPressed();
			phone.idle();
			break;
		case "accel":
			phone.accelerometer(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]));
			break;
		case "wait":
			phone.waitMs(Long.parseLong(n[0]));
			break;
		case "type":
			// The whole argument, spaces included, goes into the first EditText found in the
			// newest dialog's view tree.
			findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(arg);
			break;
		case "button":
			pressDialogButton(arg);
			break;
		case "screenshot":
			Bitmap shot = phone.screenshot();
			// The argument is the path of the PNG file, which is written with the panel's current
			// frame.
			try (FileOutputStream out = new FileOutputStream(arg)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  screenshot " + arg);
			break;
		case "pause":
			phone.pause();
			break;
		case "resume":
			phone.resume();
			break;
		case "destroy":
			phone.destroy();
			break;
		default:
			// An unknown command is only printed, and the script goes on to the next line.
			System.out.println("  unknown command " + command);
		}
	}

	/**
	 * Checks the positive, negative and neutral buttons in that order and clicks the first whose
	 * text matches, ignoring case. The looper then runs what the click posted, so the next report
	 * sees its effect.
	 */
	private void pressDialogButton(String label) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL }) {
			Button button = dialog.getButton(which);
			if (button != null && button.getText().toString().equalsIgnoreCase(label)) {
				button.performClick();
				phone.idle();
				return;
			}
		}
		System.out.println("  no button " + label);
	}

	/**
	 * Searches depth first, through children in index order, and returns the first EditText found,
	 * or null when there is none.
	 */
	static EditText findEdit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
				if (edit != null) {
					return edit;
				}
			}
		}
		return null;
	}

	private void report() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog is reported only if it is showing and is not the one printed last, so a dialog
		// still open after several commands is printed once.
		if (dialog != null && dialog != dialogSeen && dialog.isShowing()) {
			dialogSeen = dialog;
			CharSequence title = shadowOf(dialog).getTitle();
			CharSequence message = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : null;
			System.out.println("  dialog: " + (title != null ? title : "") + (message != null ? " " + message : ""));
		}
		// Only the text of the newest toast is printed. If the count rose from 1 to 3 between
		// reports, the second toast's text is never printed.
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent intent;
		// The loop drains every started intent. A chooser's wrapped intent is shown in its place,
		// with its data if it has any, else its EXTRA_TEXT.
		while ((intent = shadowOf(phone.activity).getNextStartedActivity()) != null) {
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			Intent shown = inner != null ? inner : intent;
			System.out.println("  intent: " + shown.getAction() + " " + (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)));
		}
		// This is printed after each command for as long as the activity is finishing.
		if (phone.activity.isFinishing()) {
			System.out.println("  activity finishing");
		}
	}
}
