package com.velletor.weepeedrunk.ihm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * The app's system dialogs; each must be shown from the UI thread.
 */
public class DialogBox {

	/**
	 * Called with the name typed in the name dialog when OK is pressed.
	 */
	public interface OnNameEntered {
		void onNameEntered(String name);
	}

	/**
	 * Static methods only.
	 */
	private DialogBox() {
	}

	/**
	 * Asks before leaving; Yes finishes the activity, No only closes the dialog.
	 */
	public static void alertQuitApp(final Activity act) {
		new AlertDialog.Builder(act)
			.setMessage("Quit the game?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Finishing the activity closes the app's screen.
					act.finish();
				}
			})
			.setNegativeButton("No", null)
			.show();
	}

	public static void showMessage(Activity act, String message) {
		new AlertDialog.Builder(act)
			.setMessage(message)
			.setPositiveButton("OK", null)
			.show();
	}

	/**
	 * Name entry of at most maxLength characters; Cancel keeps the old name.
	 */
	public static void enterName(Activity act, String name, int maxLength, final OnNameEntered listener) {
		final EditText input = new EditText(act);
		// Typing or pasting past maxLength is cut off.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		input.setSingleLine(true);
		input.setText(name);
		new AlertDialog.Builder(act)
			.setTitle("Your name")
			.setView(input)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The text is passed as typed, without trimming; Cancel never calls the
					// listener.
					listener.onNameEntered(input.getText().toString());
				}
			})
			.setNegativeButton("Cancel", null)
			.show();
	}
}
