/*
 * Static helpers for Android activities: hiding the soft keyboard, opening a share chooser that
 * carries the player's score and a store link, and checking whether the active network is
 * connected. Each call needs a live Context or Activity to reach system services or string
 * resources.
 */
package com.velletor.weepeedrunk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velletor.weepeedrunk.R;

public class AndroidUtils {
	
	/**
	 * Store page prefix; sendApp appends the app's package name to it to build the shared link.
	 */
	private final static String MARKET_URI = "https://play.google.com/store/apps/details?id=";
	
	/**
	* This operation will close the keyboard
	* 
	* @param	act	the activity where the keyboard will be closed
	* @param	token	the view whose window token is used
	* 
	*/
	public static void closeKeyboard(Activity act, View token) {
		InputMethodManager imm;	
		imm = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Passing 0 requests no extra hide flags for the window that owns the given view.
		imm.hideSoftInputFromWindow(token.getWindowToken(), 0);                                                      	
	}

	public static void sendApp(Context act, int score) {
		String string_score       = String.valueOf(score);
        String link               = new String(MARKET_URI + "com.velletor.weepeedrunk");        
        Intent notificationIntent = new Intent(Intent.ACTION_SEND);

        notificationIntent.setType("text/plain");
        notificationIntent.putExtra(Intent.EXTRA_SUBJECT, act.getResources().getString(R.string.share_subject));
        // The body joins share_body, a space, the score, share_body_1, the store link and
        // share_body_2 in that order, so a score of 120 shows up as the digits 120.
        notificationIntent.putExtra(Intent.EXTRA_TEXT, act.getResources().getString(R.string.share_body) + " " + string_score + act.getResources().getString(R.string.share_body_1) + link + act.getResources().getString(R.string.share_body_2));

        // The chooser lets the user pick the target app each time rather than reusing a default.
        act.startActivity(Intent.createChooser(notificationIntent, act.getResources().getString(R.string.share_title)));
	}
	
	public static boolean isConnected(Activity act){
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network, or a network with no state, counts as offline; otherwise the result
		// is true only when the state equals CONNECTED, so CONNECTING gives false.
		if (networkInfo != null && networkInfo.getState()!=null)
		    return networkInfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0;
		return false;
	}
}
