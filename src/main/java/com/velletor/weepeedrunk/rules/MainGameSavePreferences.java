package com.velletor.weepeedrunk.rules;

import android.content.res.Resources;

import java.io.Serializable;

/**
 * Class de sauvegarde des options prises par le joueur
 *
 */
public class MainGameSavePreferences implements Serializable{
	/**
	 * Changing fields breaks reading of previously serialized saves unless this identifier is kept
	 * consistent with them.
	 */
	private static final long serialVersionUID = 6829667266089651227L;

	// Stocke les differentes options du jeu
	private int gameMode 				= MainGameProperties.MODE_CHALLENGE;
	private int gameDifficulty			= 0;
	private int gameDuration			= 0;
	private int gameChallengeLevel		= 0;
	private int gameChallengeScore		= 0;
	private boolean gameChallengeSuccess= false;

	private int gameGameplay;
	private int gameplayAccelSensibility;
	private String playerName;
	private int statsGameLauchNbr;
	private long statsGameLastDuration;
	private int[] statsModeLaunchNbr;
	private int statsPhoneId;
	private int levelForRating;
	public static final int STATUS_NOT_RATED = 0;
	public static final int STATUS_JUST_RATED = 1;
	public static final int STATUS_RATED_OK = 2;
	private int statusAppRated;

	/**
	 * Constructeur
	 * Initialise les variables par default
	 * @param res
	 * @param accelerometer
	 */
	protected MainGameSavePreferences(Resources res, boolean accelerometer) {
		if (accelerometer) {
			// l'accelerometre existe on peut donc mettre le jeu par defaut dessus
			gameGameplay = MainGame.GAMEPLAY_SENSOR;
		} else {
			// L'accelerometre n'existe pas, on assigne du Tactile par default
			gameGameplay = MainGame.GAMEPLAY_SLIDE;
		}
		gameplayAccelSensibility = 25;		// sensibilite moyenne
		playerName = new String("");
		statsGameLauchNbr = 0;
		statsGameLastDuration = 0;
		// initialise le tableau de choix des modes de jeu
		statsModeLaunchNbr = new int[MainGameProperties.GameModeMax+1];
		for (int i = 0; i< MainGameProperties.GameModeMax+1; i++)
			statsModeLaunchNbr[i] = 0;
		statsPhoneId = 0;
		levelForRating = 5;
		this.statusAppRated = STATUS_NOT_RATED;
	}

	public int getGameMode() {
		return gameMode;
	}

	/**
	 * Positionne le mode de jeu par le joueur
	 * @param gameMode
	 */
	public MainGameSavePreferences setGameMode(int gameMode) {
		this.gameMode = gameMode;
		return this;
	}

	public int getGameDifficulty() {
		return gameDifficulty;
	}

	/**
	 * Positionne la difficuté du jeu
	 * @param gameDifficulty
	 */
	public MainGameSavePreferences setGameDifficulty(int gameDifficulty) {
		this.gameDifficulty = gameDifficulty;
		return this;
	}

	public int getGameDuration() {
		return gameDuration;
	}

	/**
	 * Positionne la durée du jeu pour le mode NON Challenge
	 * @param gameDuration (couple Temps/score)
	 */
	public MainGameSavePreferences setGameDuration(int gameDuration) {
		this.gameDuration = gameDuration;
		return this;
	}

	public int getGameChallengeLevel() {
		return gameChallengeLevel;
	}

	/**
	 * Positionne le niveau du mode Challenge
	 * @param gameChallengeLevel
	 */
	public MainGameSavePreferences setGameChallengeLevel(int gameChallengeLevel) {
		this.gameChallengeLevel = gameChallengeLevel;
		return this;
	}

	public int getGameChallengeScore() {
		return gameChallengeScore;
	}

	/**
	 * Positionne le score du mode Challenge
	 * @param gameChallengeScore
	 */
	public MainGameSavePreferences setGameChallengeScore(int gameChallengeScore) {
		this.gameChallengeScore = gameChallengeScore;
		return this;
	}

	public int getGameGameplay() {
		return gameGameplay;
	}
	/**
	 * Positionne le type d'accelerometre que le joueur desire utiliser
	 * @param gameGameplay
	 */
	public MainGameSavePreferences setGameGameplay(int gameGameplay) {
		this.gameGameplay = gameGameplay;
		return this;
	}

	public int getGameplayAccelSensibility() {
		return gameplayAccelSensibility;
	}

	/**
	 * Positionne la sensibilite de l'accelerometre que le joueur desire utiliser
	 * @param gameplayAccelSensibility
	 */
	public MainGameSavePreferences setGameplayAccelSensibility(int gameplayAccelSensibility) {
		this.gameplayAccelSensibility = gameplayAccelSensibility;
		return this;
	}

	public String getPlayerName() {
		return playerName;
	}

	/**
	 * Positionne le nom du joueur
	 * @param playerName
	 */
	public MainGameSavePreferences setPlayerName(String playerName) {
		this.playerName = playerName;
		return this;
	}


	/**
	 * Retourne si le challenge est gagné ou pas
	 * @return
	 */
	public boolean isGameChallengeSuccess() {
		return gameChallengeSuccess;
	}

	/**
	 * Positionne le succes du challenge
	 * @param challengeSucess
	 */
	public void setGameChallengeSuccess(boolean challengeSucess) {
		this.gameChallengeSuccess = challengeSucess;
	}

	/**
	 * Mise a jour du compteur du nombre de lancement du jeu
	 * @param statsGameLauchNbr
	 */
	public void setStatsGameLauchNbr(int statsGameLauchNbr) {
		this.statsGameLauchNbr = statsGameLauchNbr;
	}

	/**
	 * Retourne le nombre de lancement
	 * @return
	 */
	public int getStatsGameLauchNbr() {
		return this.statsGameLauchNbr;
	}

	/**
	 * Retourne la derniere duree passee dans le jeu
	 * @return
	 */
	public long getStatsGameLastDuration() {
		return statsGameLastDuration;
	}

	/**
	 * Donne la derniere duree passee dans le jeu
	 * @param statsGameLastDuration
	 */
	public void setStatsGameLastDuration(long statsGameLastDuration) {
		this.statsGameLastDuration = statsGameLastDuration;
	}

	/**
	 * Retourne les stats concernant les differents modes de jeux sélectionnés
	 * @return
	 */
	public int[] getStatsModeLaunchNbr() {
		return statsModeLaunchNbr;
	}

	/**
	 * Positionne les stats concernant les differents modes de jeux
	 * @param statsModeLaunchNbr
	 */
	public void setStatsModeLaunchNbr(int[] statsModeLaunchNbr) {
		// Stores the given array itself, so later increments also change the caller's array.
		this.statsModeLaunchNbr = statsModeLaunchNbr;
	}

	/**
	 * Incremente la valeur du statistique pour le mode choisi
	 * @param gameMode
	 */
	public void setStatsModeLaunchNbr(int gameMode) {
		// Index must be between 0 and GameModeMax; a gameMode outside that range throws
		// ArrayIndexOutOfBoundsException.
		statsModeLaunchNbr[gameMode]++;
	}

	public int getStatsPhoneId() {
		return statsPhoneId;
	}

	public void setStatsPhoneId(int statsPhoneId) {
		this.statsPhoneId = statsPhoneId;
	}

	public void setLevelForRating(int levelForRating) {
		this.levelForRating = levelForRating;
	}

	public int getLevelForRating() {
		return this.levelForRating;
	}

	/**
	 * Indique le status de l'application (notée, pas notée, deja notée)
	 * @param statusAppRated
	 */
	public void setStatusAppRated(int statusAppRated) {
		this.statusAppRated = statusAppRated;
	}

	public int getStatusAppRated() {
		return statusAppRated;
	}
}
