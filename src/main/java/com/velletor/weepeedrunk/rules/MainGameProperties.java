package com.velletor.weepeedrunk.rules;

import android.content.res.Resources;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.rules.component.PropertiesFile;

import java.util.Properties;

/**
 * Recupere les differentes infos du fichier de proprietes game
 *
 */
public class MainGameProperties {
	protected static final String TAG = MainGameProperties.class.getSimpleName();
	
	// Mode de jeu
	public static final int MODE_PLANE = 0;
	public static final int MODE_WIND = 1;
	public static final int MODE_DRUNK = 2;
	public static final int MODE_TRAIN = 3;
	public static final int MODE_BUS = 4;
	public static final int MODE_CHALLENGE = 5;
	public static int GameModeMax;
	public static int GameChallengeModeLevelMax;
	protected static String GameModeName[];
	
	protected static int GameDurationMax;
	protected static int GameDuration[] = null;
	protected static int ScoreGreen[] = null;
	protected static int ScoreYellow[] = null;
	protected static int ScoreOrange[] = null;
	protected static int ScoreRed[] = null;
	
	protected static double GameFactorBonus;
	protected static int GameDifficultyMax;
	
	public static double PeeAngleMove[];
	public static double PeeAngleMin[];
	public static double PeeAngleMax[];
	
	protected static int MoveXPeeSpeedMin[];
	protected static int MoveXPeeSpeedMax[];
	protected static double MoveXPeeBoundFactor[];
	
	protected static int MoveXSrcRectSpeedMin[];
	protected static int MoveXSrcRectSpeedMax[];
	protected static int MoveYSrcRectSpeedMin[];
	protected static int MoveYSrcRectSpeedMax[];
	
	protected static double MoveWindSpeedXMax[];
	protected static double MoveWindSpeedYMax[];
	
	public static double MoveDrunkAmplitudeMax[];
	
	/**
	 * Charge les propriétés du jeu en memoire
	 * @param res ressources
	 */
	protected static void load(Resources res) {

		//Charge le fichier de propriétés du module
		Properties pr = PropertiesFile.load(res.openRawResource(R.raw.game));

		int i;

		// Recupere les items du fichier de proprietes
		GameModeMax = Integer.parseInt(pr.getProperty("GameModeMax"));
		// All counts in this file are maximum indices, so each array below is sized count+1 and
		// covers 0 through the max inclusive.
		GameChallengeModeLevelMax = Integer.parseInt(pr.getProperty("GameChallengeModeLevelMax"));
		GameModeName = new String[GameModeMax+1];
		for (i = 0; i< GameModeMax+1; i++) 
			GameModeName[i] = pr.getProperty("GameMode" + Integer.toString(i) + ".name");

		// Recupere les differentes durees du jeu
		GameDurationMax = Integer.parseInt(pr.getProperty("GameDurationMax"));
		GameDuration = new int[GameDurationMax+1];
		for (i = 0; i< GameDurationMax+1; i++) 
			GameDuration[i] = Integer.parseInt(pr.getProperty("GameDuration" + Integer.toString(i) + ".name"));

		// recupere les scores associes
		ScoreGreen = new int[GameDurationMax+1];
		ScoreYellow = new int[GameDurationMax+1];
		ScoreOrange = new int[GameDurationMax+1];
		ScoreRed = new int[GameDurationMax+1];
		// Score thresholds are indexed by the same duration index as GameDuration, so both must
		// cover the same range.
		for (i = 0; i< GameDurationMax+1; i++) {
			ScoreGreen[i] = Integer.parseInt(pr.getProperty("duration" + Integer.toString(i) + ".ScoreGreen"));
			ScoreYellow[i] = Integer.parseInt(pr.getProperty("duration" + Integer.toString(i) + ".ScoreYellow"));
			ScoreOrange[i] = Integer.parseInt(pr.getProperty("duration" + Integer.toString(i) + ".ScoreOrange"));
			ScoreRed[i] = Integer.parseInt(pr.getProperty("duration" + Integer.toString(i) + ".ScoreRed"));
		}

		// difficuté max (pour tout)
		GameDifficultyMax = Integer.parseInt(pr.getProperty("GameDifficultyMax"));
		GameFactorBonus = Double.parseDouble(pr.getProperty("GameFactorBonus"));
		
		
		// lecture de la difficuté en X;Y radial
		PeeAngleMove = new double[GameDifficultyMax+1];
		PeeAngleMin = new double[GameDifficultyMax+1];
		PeeAngleMax = new double[GameDifficultyMax+1];
		
		// Deplacement du bitmap en X global
		MoveXPeeSpeedMin = new int[GameDifficultyMax+1];
		MoveXPeeSpeedMax = new int[GameDifficultyMax+1];
		MoveXPeeBoundFactor = new double[GameDifficultyMax+1];
		
		// Deplacement du bitmap en X zoom
		MoveXSrcRectSpeedMin = new int[GameDifficultyMax+1];
		MoveXSrcRectSpeedMax = new int[GameDifficultyMax+1];
		// Deplacement du bitmap en Y zoom
		MoveYSrcRectSpeedMin = new int[GameDifficultyMax+1];
		MoveYSrcRectSpeedMax = new int[GameDifficultyMax+1];
		// Deplacement du bitmap par le vent
		MoveWindSpeedXMax = new double[GameDifficultyMax+1];
		MoveWindSpeedYMax = new double[GameDifficultyMax+1];
		// Deplacement bitmap alcoolisé
		MoveDrunkAmplitudeMax = new double[GameDifficultyMax+1];
		
		// parcourt de toutes les difficultees
		for (i = 0; i< GameDifficultyMax+1; i++) {
			String cleDifficulty = new String("difficulty" + Integer.toString(i) + ".");

			// angle de deplacement de la pee dans le seau (dans l'axe X)
			PeeAngleMove[i] = Math.PI /
					(Double.parseDouble(pr.getProperty(cleDifficulty + "PeeAngleMove")));
			PeeAngleMin[i] = Double.parseDouble(pr.getProperty(cleDifficulty + "PeeAngleMin"));
			PeeAngleMax[i] = Double.parseDouble(pr.getProperty(cleDifficulty + "PeeAngleMax"));

			// Deplacement du bitmap en X (peu importe le sens, c'est general)
			MoveXPeeSpeedMin[i] = Integer.parseInt(pr.getProperty(cleDifficulty + "moveXPee_speedMin"));
			MoveXPeeSpeedMax[i] = Integer.parseInt(pr.getProperty(cleDifficulty + "moveXPee_speedMax"));
			MoveXPeeBoundFactor[i] = Double.parseDouble(pr.getProperty(cleDifficulty + "moveXPee_boundFactor"));

			// Deplacement du bitmap en X zoom
			MoveXSrcRectSpeedMin[i] = Integer.parseInt(pr.getProperty(cleDifficulty + "moveXSrcRect_speedMin"));
			MoveXSrcRectSpeedMax[i] = Integer.parseInt(pr.getProperty(cleDifficulty + "moveXSrcRect_speedMax"));
			// Deplacement du bitmap en Y zoom
			MoveYSrcRectSpeedMin[i] = Integer.parseInt(pr.getProperty(cleDifficulty + "moveYSrcRect_speedMin"));
			MoveYSrcRectSpeedMax[i] = Integer.parseInt(pr.getProperty(cleDifficulty + "moveYSrcRect_speedMax"));
			// Vitesse max du vent en X et en Y
			MoveWindSpeedXMax[i] = Double.parseDouble(pr.getProperty(cleDifficulty + "moveWind_speedXMax"));
			MoveWindSpeedYMax[i] = Double.parseDouble(pr.getProperty(cleDifficulty + "moveWind_speedYMax"));
			// Amplitude max du deplacement alcoolisé
			MoveDrunkAmplitudeMax[i] = Double.parseDouble(pr.getProperty(cleDifficulty + "moveDrunk_amplitudeMax"));
		}// fin for
	}//fin load
}
