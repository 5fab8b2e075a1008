package com.velletor.weepeedrunk.rules;

import android.content.Context;
import android.content.SharedPreferences;

import com.velletor.weepeedrunk.rules.component.SharedPrefs;

public class MainGameSharedPrefs {
	protected static final String TAG = MainGameSharedPrefs.class.getSimpleName();
	
	// Savegarde du nom du joueur entre 2 parties
	protected static String PlayerName = new String("");
	
	/**
	 * Charge les preferences concernant le nom du joueur
	 * @param ctx
	 */
	public static void load(Context ctx) {
	
		// When no preferences are returned, the name falls back to an empty string.
		SharedPreferences settings = SharedPrefs.load(ctx, SharedPrefs.GAME_PREFS);
		
		// Charge le nom du joueur
		String playerName = new String("");
		if (settings != null) {
			playerName = settings.getString("playerName", "");
		}
		PlayerName = playerName;
	}

	public static void save(Context ctx, String player) {

		SharedPreferences.Editor editor = SharedPrefs.save(ctx, SharedPrefs.GAME_PREFS);
		// A null editor means nothing is saved. A non-null argument wins, then the stored name,
		// then an empty string; the static field itself is not updated here.
		if (editor != null) {
			// Save le player name
			if (player != null)
				editor.putString("playerName", player);
			else
				if (PlayerName != null)
					editor.putString("playerName", PlayerName);
				else
					editor.putString("playerName", "");
			editor.commit();
		}
	}

	public static String getPlayerName() {return PlayerName;}
	public static void setPlayerName(String v) {PlayerName = v;}
	
}// fin class MainGameSharedPrefs
