/*
 * Reads the challenge-mode properties resource into four parallel static arrays, where index i of
 * each array holds level i's values; load must run before any array is read, and each call
 * replaces all four arrays.
 */
package com.velletor.weepeedrunk.rules;

import android.content.res.Resources;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.rules.component.PropertiesFile;

import java.util.Properties;

public class ChallengeModeProperties {
	protected static int[] difficulty;
	protected static int[] duration;
	protected static int[] gameMode;
	protected static int[] scoreTarget;
	
	/*
	 * Charge les proprietes de chaque niveau du mode Challenge
	 */
	public static void load(Resources res, int gameChallengeModeLevelMax) {
		
		//Charge le fichier de propriétés du mode Challenge
		Properties pr = PropertiesFile.load(res.openRawResource(R.raw.challenge_mode));
		
		// Sizing by max+1 gives levels 0 through max inclusive a slot each, so a max of 10 yields
		// 11 entries.
		difficulty = new int[gameChallengeModeLevelMax+1];
		duration = new int[gameChallengeModeLevelMax+1];
		gameMode = new int[gameChallengeModeLevelMax+1];
		scoreTarget = new int[gameChallengeModeLevelMax+1];
		
		String cleFic;
		
		for (int i = 0 ; i < gameChallengeModeLevelMax+1; i++) {
			
			// For level 3 this builds the prefix "level3.", giving keys such as "level3.duration".
			cleFic = "level" + Integer.toString(i) + ".";
			
			// A level is filled only when all four keys exist; otherwise its four entries stay at
			// the int default 0. A value that is not a number makes Integer.valueOf throw
			// NumberFormatException.
			if (pr.getProperty(cleFic + "difficulty") != null && pr.getProperty(cleFic + "duration") != null && pr.getProperty(cleFic + "gameMode") != null && pr.getProperty(cleFic + "scoreTarget") != null) {
				difficulty[i] = Integer.valueOf(pr.getProperty(cleFic + "difficulty"));
				duration[i] = Integer.valueOf(pr.getProperty(cleFic + "duration"));
				gameMode[i] = Integer.valueOf(pr.getProperty(cleFic + "gameMode"));
				scoreTarget[i] = Integer.valueOf(pr.getProperty(cleFic + "scoreTarget"));
			}
			
		}
		
	}//fin load
	
}
