package com.velletor.weepeedrunk.rules;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.telephony.TelephonyManager;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.rules.component.InternalStorage;

/**
 * Holds the settings, level state, per-frame motion and scores of one game session, and writes
 * preferences and score boards through InternalStorage.
 */
public class MainGame {

		
	
	/**
	 * These are compared with exact pixel colour ints in getPeeDropScore and isPeeDropInBowl, so
	 * any other colour scores zero.
	 */
	public static final int SCORE_GREEN 	= -14503604;
	public static final int SCORE_YELLOW 	= -3584;
	public static final int SCORE_ORANGE 	= -14066;
	public static final int SCORE_RED 		= -1237980;

	public static final int GAMEPLAY_ARROWS = 0;
	public static final int GAMEPLAY_SLIDE	= 1;
	public static final int GAMEPLAY_SENSOR	= 2;
	
	/**
	 * This is the highest index the gameplay selectors may reach: 2 (Sensor) only when the
	 * accelerometer is on, otherwise 1 (Slide).
	 */
	public static int gameplayMax;
	/**
	 * Static, so every instance shares it and the static inc and dec methods change it.
	 */
	private static int gameplayAccelSensibility;
	public static final String[] GAMEPLAY_NAME = new String[] { 
		"Arrows", 
		"Slide", 
		"Sensor" 
	};
	
	private int gameMode;
	/**
	 * This is the last non-challenge mode, restored by actionGameModeClassic when leaving
	 * challenge mode.
	 */
	private int gameModeClassicSaved;
	
	private int gameGameplay;
	
	private int gameDifficulty;

	private int gameDuration;
	
	
	public MainGame(Resources res, Context context, int peeMinVerticalPos, boolean accelerometerOn){
		
		
// init all game statics values ///////////////////////////////////////
		MainGameProperties.load(res);
		ChallengeModeProperties.load(res, MainGameProperties.GameChallengeModeLevelMax);

		
// initializations of score board /////////////////////////////////////		
		// load score board from file
		scoreBoardLocal = (ScoreBoard) InternalStorage.load(context, "scoresBoard");
		
		// With no saved board, start an empty one.
		if (scoreBoardLocal == null){
			scoreBoardLocal = new ScoreBoard(res, MainGameProperties.GameModeMax);
		}
		else{
			// special case to add challenge mode array
			if (scoreBoardLocal.getLength() <= MainGameProperties.GameModeMax){
				// save board info in a temp array
				Player[][] scoreBoardLocalSave = scoreBoardLocal.getGameScoreBoard().clone();
				// redefine the board to the new dimension
				scoreBoardLocal = new ScoreBoard(res, MainGameProperties.GameModeMax);
				// restore board info
				scoreBoardLocal.setGameScoreBoard(scoreBoardLocalSave);
			}
		}
		
		scoreBoardOnline = new ScoreBoard(res, MainGameProperties.GameModeMax);

		
// load levels initializations /////////////////////////////////////////
		levels = new Level[MainGameProperties.GameModeMax];
		for(int level = 0; level < levels.length; level++){
			levels[level] = new Level(res, level, peeMinVerticalPos);
		}
		
// menu instanciations /////////////////////////////////////////////////
		// load save preferences
		mainGameSavePreferences = (MainGameSavePreferences) InternalStorage.load(context, "savePreferences");

		if (mainGameSavePreferences == null){
			
			mainGameSavePreferences = new MainGameSavePreferences(res, accelerometerOn);

		}
		// GameModeMax is the challenge mode index, so only indexes below GameModeMax are kept
		// as the classic mode to return to.
		gameMode 				= mainGameSavePreferences.getGameMode();
		
		// if a currentGameMode is defined
		if(gameMode < MainGameProperties.GameModeMax){
			// init currentGameMode Saved
			gameModeClassicSaved = gameMode;
		}
		// prevent bug
		else{
			gameModeClassicSaved = 0;	
		}
		
		gameDifficulty			= mainGameSavePreferences.getGameDifficulty();
		gameDuration			= mainGameSavePreferences.getGameDuration();

		
		// challenge mode initializations
		currentGameChallengeLevel = mainGameSavePreferences.getGameChallengeLevel();
		currentGameChallengeScore = mainGameSavePreferences.getGameChallengeScore();
		currentGameChallengeSuccess = mainGameSavePreferences.isGameChallengeSuccess();
		// Must run after the challenge level is read, because in challenge mode the level comes
		// from that level's entry.
		setCurrentLevelId();
		
		// Must be set before any gameplay selector wraps, or Sensor becomes reachable without an
		// accelerometer.
		if (accelerometerOn)
			gameplayMax = GAMEPLAY_SENSOR;
		else
			gameplayMax = GAMEPLAY_SLIDE;
		gameGameplay			= mainGameSavePreferences.getGameGameplay();
		gameplayAccelSensibility	= mainGameSavePreferences.getGameplayAccelSensibility();
		
		
		moveRectBounds			= new Rect(0, 0, 0, 0);

		player					= new Player(mainGameSavePreferences.getPlayerName(), 0);
		linkUrl = context.getString(R.string.publisher_site);

		mainMessage 			= new String("");
		displayMessage 			= new String("");
		displayMessageGameEnded = new String("YOU WIN");
		
		
// set games infos ////////////////////////////////////////////////////////////////		
		// set game launch number
		setStatsGameLaunchNbr(context);
	}
	
	
	// called each time game is launched by user, for each level
	public void actionLaunchGameInit(Resources res, Context context) {
		
		// save preferences menu values for future game use
		saveMenuHomePreferences(context);
		
		// display selected level depending of currentLevelId
		currentLevel			= levels[currentLevelId];
		
		// initialisation of pee position to center
		peeXPos 				= currentLevel.getHoleCenterX();
		// -PI / 2 is the starting angle, the same angle actionAccelPeeAngle gives for zero tilt.
		peeAngle 				= -Math.PI / 2;
		peeVelocity 			= currentLevel.getPeeVelocity();
		currentLevelFullBitmap	= false;
		
		// events attributes for all available levels
		moveXPeeAllowed 		= false;
		moveRectSrcAllowed 		= false;
		moveWindAllowed 		= false;
		moveDrunkAllowed		= false;
		moveAllAllowed			= false;

		// full bitmap displayed for these levels
		if (currentLevelId == MainGameProperties.MODE_PLANE){
			currentLevelFullBitmap 	= true;
			moveXPeeAllowed 		= true;
		}
		else if (currentLevelId == MainGameProperties.MODE_TRAIN){
			moveRectSrcAllowed		= true;
		}
		else if (currentLevelId == MainGameProperties.MODE_BUS){
			moveXPeeAllowed			= true;
			moveRectSrcAllowed		= true;
		}
		else if (currentLevelId == MainGameProperties.MODE_WIND){
			currentLevelFullBitmap 	= true;
			moveWindAllowed 		= true;
		}
		else if (currentLevelId == MainGameProperties.MODE_DRUNK){
			currentLevelFullBitmap 	= true;
			moveDrunkAllowed		 = true;
		}
		
		// init source bitmap bounding rect
		// center game env and level event to random position 
		if (moveRectSrcAllowed)
			initMoveRectSrc();
		
		// init pee to different position for each level starts
		if (moveXPeeAllowed){
			initMovePee();
		}
		// init wind status for each level starts
		if (moveWindAllowed){
			initMoveWind();
		}
		// init drunk status for each level starts
		if (moveDrunkAllowed){
			initMoveDrunk();
		}
		
		player.setScore(0);
		
		mainMessage 			= "";
		displayMessage 			= "";
		
		setStatsModeLaunchNbr(context, gameMode);
	}
	
	/**
	 * Persists the menu choices so they return on the next construction.
	 */
	private void saveMenuHomePreferences(Context context) {
		// save game and players settings
		mainGameSavePreferences.setGameMode(gameMode)
			.setGameDifficulty(gameDifficulty)
			.setGameDuration(gameDuration)
			.setGameGameplay(gameGameplay)
			.setGameplayAccelSensibility(gameplayAccelSensibility);
		
		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
	}

	
	private void initMoveRectSrc(){
		actionMoveRandomBoundLeft();
		actionMoveRandomBoundRight();
		actionMoveRandomBoundTop();
		actionMoveRandomBoundBottom();
	}
	
	/**
	 * The travel range is the hole's half-width scaled by the difficulty factor. For example,
	 * centre 100, left 60 and factor 0.5 give a minimum of 100 - 0.5*40 = 80.
	 */
	private void initMovePee(){
		moveXPeeSpeed 			= actionMoveXPeeSpeed(); 
		moveXPeeMin				= currentLevel.getHoleCenterX() - (int)(MainGameProperties.MoveXPeeBoundFactor[getGameDifficulty()] * (currentLevel.getHoleCenterX()-currentLevel.getHoleRect().left));
		moveXPeeMax 			= currentLevel.getHoleCenterX() - (int)(MainGameProperties.MoveXPeeBoundFactor[getGameDifficulty()] * (currentLevel.getHoleCenterX()-currentLevel.getHoleRect().right));
		moveXPeeRandomMin 			= actionMoveXPeeRandom(moveXPeeMin);
		moveXPeeRandomMax 			= actionMoveXPeeRandom(moveXPeeMax);
	}
	
	/**
	 * A random phase in [0, PI) keeps rounds from starting with the same wind.
	 */
	private void initMoveWind(){
		// init random moveTime for X & Y axes
		moveWindXTime = Math.random() * Math.PI ; 
		moveWindYTime = Math.random() * Math.PI ; 
		moveWindXSpeed = 0; 
		moveWindXSpeed = 0;
		// set moveWindAmplitude from 1/2 to 1 of the max
		moveWindXAmplitude = ((Math.random() + 1) /2) * MainGameProperties.MoveWindSpeedXMax[getGameDifficulty()]; 
		moveWindYAmplitude = ((Math.random() + 1) /2) * MainGameProperties.MoveWindSpeedYMax[getGameDifficulty()];

	}
	
	private void initMoveDrunk(){
		// init random moveTime for the drunk angle
		moveDrunkAngleTime = Math.random() * Math.PI ; 
		moveDrunkAngle = 0;
		moveDrunkAngleAmplitude = Math.random() * MainGameProperties.MoveDrunkAmplitudeMax[getGameDifficulty()]; 
	}

	
	
	// choose game difficulty
	public int actionGameDifficultyDec(){
		// Difficulty stops at the ends rather than wrapping.
		if (gameDifficulty > 0){
			gameDifficulty--;
		}
		
		return this.gameDifficulty;
	}
	public int actionGameDifficultyInc(){
		// GameDifficultyMax itself can be reached, so every per-difficulty array needs
		// GameDifficultyMax + 1 entries.
		if (gameDifficulty < MainGameProperties.GameDifficultyMax){
			gameDifficulty++;
		}

		return this.gameDifficulty;
	}
	
	
	// choose game mode
	public String actionGameModeDec(){
		if (gameMode > 0){
			gameMode--;
		}
		else{
			gameMode = MainGameProperties.GameModeMax - 1;
		}
		
		// save new currentGameMode value
		gameModeClassicSaved = gameMode;
		setCurrentLevelId();
		
		return getGameModeName();
	}
	public String actionGameModeInc(){
		
		if (gameMode < MainGameProperties.GameModeMax - 1){
			gameMode++;
		}
		else{
			gameMode = 0;
		}
		
		// save new currentGameMode value
		gameModeClassicSaved = gameMode;
		setCurrentLevelId();

		return getGameModeName();
	}
	public String actionGameModeChallenge(){
		
		gameModeClassicSaved = gameMode;
		// The challenge mode uses index GameModeMax, one past the classic modes.
		gameMode = MainGameProperties.GameModeMax;
		setCurrentLevelId();
		
		return getGameModeName();
		
	}
	public String actionGameModeClassic(){
		gameMode = gameModeClassicSaved;
		setCurrentLevelId();
		
		return getGameModeName();
	}

	
	// choose game duration
	public int actionGameDurationDec(){
		// Duration is an index into MainGameProperties.GameDuration, stopped at both ends.
		// GameDurationMax must be a valid index.
		if (gameDuration > 0){
			gameDuration--;
		}
		return MainGameProperties.GameDuration[this.gameDuration];
	}
	public int actionGameDurationInc(){
		if (gameDuration < MainGameProperties.GameDurationMax){
			gameDuration++;
		}
		return MainGameProperties.GameDuration[this.gameDuration];
	}

	
	// choose gameplay actions
	public String actionGameGameplay(int id){
		gameGameplay = id;

		return GAMEPLAY_NAME[gameGameplay];
	}
	public String actionGameGameplayDec(){
		if (gameGameplay > 0){
			gameGameplay--;
		}
		else{
			gameGameplay = gameplayMax;
		}
		
		return GAMEPLAY_NAME[gameGameplay];
	}
	public String actionGameGameplayInc(){
		if (gameGameplay < gameplayMax){
			gameGameplay++;
		}
		else{
			gameGameplay = 0;
		}
		
		return GAMEPLAY_NAME[gameGameplay];
	}

	/**
	 * The step grows with the value: 1 up to 10, then 2, then 4 above 14, then 5 above 20, capped
	 * at 40. For example, 14 becomes 18 and 20 becomes 25.
	 */
	public static int actionAccelSensibilityInc(){
		
		gameplayAccelSensibility ++;
		if (gameplayAccelSensibility > 10){
			gameplayAccelSensibility ++;
		}
		if (gameplayAccelSensibility > 14){
			gameplayAccelSensibility ++;
			gameplayAccelSensibility ++;
		} 
		if (gameplayAccelSensibility > 20){
			gameplayAccelSensibility ++;
		} 
		if (gameplayAccelSensibility > 40){
			gameplayAccelSensibility = 40;
		} 
		return gameplayAccelSensibility;
	}
	/**
	 * This mirrors the increase steps and floors at 8. For example, 12 becomes 10.
	 */
	public static int actionAccelSensibilityDec(){
		
		gameplayAccelSensibility --;
		if (gameplayAccelSensibility > 10){
			gameplayAccelSensibility --;
		}
		if (gameplayAccelSensibility > 14){
			gameplayAccelSensibility--;
			gameplayAccelSensibility--;
		} 
		if (gameplayAccelSensibility > 20){
			gameplayAccelSensibility--;
		} 
		if (gameplayAccelSensibility > 40){
			gameplayAccelSensibility = 40;
		} 
		
		if (gameplayAccelSensibility < 8){
			gameplayAccelSensibility = 8;
		} 
		return gameplayAccelSensibility;
	}
	
	// methods for moving pee angle for ARROWS gameplay
	public void actionPeeAngleInc() {
		peeAngle += MainGameProperties.PeeAngleMove[getGameDifficulty()];
		
		if (peeAngle > MainGameProperties.PeeAngleMax[getGameDifficulty()] * Math.PI){
			peeAngle = MainGameProperties.PeeAngleMax[getGameDifficulty()] * Math.PI;
		}

	}
	public void actionPeeAngleDec() {
		peeAngle -= MainGameProperties.PeeAngleMove[getGameDifficulty()];
		
		if (peeAngle < MainGameProperties.PeeAngleMin[getGameDifficulty()] * Math.PI){
			peeAngle = MainGameProperties.PeeAngleMin[getGameDifficulty()] * Math.PI;
		}

	}
	
	// methods for sliding pee angle
	public void actionSlidePeeAngle(int x, int max) {
		peeAngle = (MainGameProperties.PeeAngleMin[getGameDifficulty()] + x * (MainGameProperties.PeeAngleMax[getGameDifficulty()]-MainGameProperties.PeeAngleMin[getGameDifficulty()]) / max) * Math.PI;
	}
	
	// methods for accelerometer pee angle
	public void actionAccelPeeAngle(double accelX) {
			// Zero tilt gives -0.5, which is -PI/2. A larger sensibility needs more tilt for the
			// same turn. The clamp works in fractions of PI before the final scaling.
			double angle = -accelX / gameplayAccelSensibility - 0.5;
			
			if (angle < MainGameProperties.PeeAngleMin[getGameDifficulty()])
				angle = MainGameProperties.PeeAngleMin[getGameDifficulty()];
			else if (angle > MainGameProperties.PeeAngleMax[getGameDifficulty()])
				angle = MainGameProperties.PeeAngleMax[getGameDifficulty()];
			
			peeAngle = Math.PI * angle;

	}
	
	// methods for moving pee position
	public void actionMoveXPee() {
		peeXPos += moveXPeeSpeed; 
		
		if(peeXPos < moveXPeeRandomMin) {
			
			moveXPeeRandomMax = actionMoveXPeeRandom(moveXPeeMax);

			// new random speed toward the max bound
			moveXPeeSpeed = actionMoveXPeeSpeed(); 
			peeXPos = moveXPeeRandomMin;
		} 
		else if(peeXPos > moveXPeeRandomMax) {
			
			moveXPeeRandomMin = actionMoveXPeeRandom(moveXPeeMin);
			
			// new random speed toward the min bound
			moveXPeeSpeed = -actionMoveXPeeSpeed(); 
			peeXPos = moveXPeeRandomMax;
		} 
	}

	// moving speed of the pee
	private int actionMoveXPeeSpeed(){
		// The result lies in [SpeedMin, SpeedMin + SpeedMax).
		return (int)(Math.random() * MainGameProperties.MoveXPeeSpeedMax[getGameDifficulty()]) + MainGameProperties.MoveXPeeSpeedMin[getGameDifficulty()];
	}

	// moving bounds of the pee
	private int actionMoveXPeeRandom(int bound){
		// Picks a random point between the hole centre and the bound, offset by 1.
		return currentLevel.getHoleCenterX() + (int) (Math.random() * (bound-currentLevel.getHoleCenterX())) + 1;

	}

	// return pee moveXspeed (0 if pee movement is not allowed)
	public int getMoveXPee(){
		return moveXPeeAllowed ? moveXPeeSpeed : 0;
	}

	
	// methods for moving random bounds rectangle attribute of source bitmap
	public void actionMoveSrcRect(int moveXSrcRect, int moveYSrcRect) {
		// When the moving rect has reached one random edge, a new opposite edge and speed are
		// drawn, as actionMoveXPee does.
		if(moveXSrcRect == getRandomBounds().left) {
			actionMoveRandomBoundRight();
		} 
		else if(moveXSrcRect == getRandomBounds().right) {
			actionMoveRandomBoundLeft();
		} 

		if(moveYSrcRect == getRandomBounds().top) {
			actionMoveRandomBoundBottom();
		} 
		else if(moveYSrcRect == getRandomBounds().bottom) {
			actionMoveRandomBoundTop();
		} 

	}
	// left
	private void actionMoveRandomBoundLeft(){
		// The new left edge is random between the source left and the bound left, and the speed is
		// negative so the rect moves toward it.
		moveRectBounds.left = getCurrentLevelSrcRect().left + (int) (Math.random() * (getCurrentLevelRectBound().left - getCurrentLevelSrcRect().left));
		moveXRectSrc = -((int)(Math.random() * MainGameProperties.MoveXSrcRectSpeedMax[getGameDifficulty()]) + MainGameProperties.MoveXSrcRectSpeedMin[getGameDifficulty()]);
	}
	// right
	private void actionMoveRandomBoundRight(){
		// The +1 keeps the right edge at least one pixel past the source left.
		moveRectBounds.right = getCurrentLevelSrcRect().left + (int) (Math.random() * (getCurrentLevelRectBound().right - getCurrentLevelSrcRect().left)) + 1;
		moveXRectSrc = (int)(Math.random() * MainGameProperties.MoveXSrcRectSpeedMax[getGameDifficulty()]) + MainGameProperties.MoveXSrcRectSpeedMin[getGameDifficulty()];
	}
	// top
	private void actionMoveRandomBoundTop(){
		moveRectBounds.top = getCurrentLevelSrcRect().top + (int) (Math.random() * (getCurrentLevelRectBound().top - getCurrentLevelSrcRect().top));
		moveYRectSrc = -((int)(Math.random() * MainGameProperties.MoveYSrcRectSpeedMax[getGameDifficulty()]) + MainGameProperties.MoveYSrcRectSpeedMin[getGameDifficulty()]);
	}
	// bottom
	private void actionMoveRandomBoundBottom(){
		moveRectBounds.bottom = getCurrentLevelSrcRect().top + (int) (Math.random() * (getCurrentLevelRectBound().bottom - getCurrentLevelSrcRect().top)) + 1;
		moveYRectSrc = (int)(Math.random() * MainGameProperties.MoveYSrcRectSpeedMax[getGameDifficulty()]) + MainGameProperties.MoveYSrcRectSpeedMin[getGameDifficulty()];
	}

	// return rect move x xpeed
	public int getMoveXRectSrc(){
		return moveRectSrcAllowed ? moveXRectSrc : 0;
	}
	
	// return rect move y xpeed
	public int getMoveYRectSrc(){
		return moveRectSrcAllowed ? moveYRectSrc : 0;
	}
	
	
	// methods for moving pee position of WIND level
	public void actionMoveWindX() {
		double moveTimePrevious = moveWindXTime;
		// Each call advances time by a random 0.5..1 times PI times the time step, so gusts are
		// uneven.
		moveWindXTime += ((Math.random() + 1) * Math.PI / 2) * MOVE_WIND_TIME_SPEED;

		// if time is a cycle change, reset amplitude to random value
		if( (int)(moveWindXTime / Math.PI * 2) > (int)(moveTimePrevious / Math.PI * 2) ){
			// amplitude from 0 to the max
			moveWindXAmplitude = (Math.random() ) * MainGameProperties.MoveWindSpeedXMax[getGameDifficulty()]; 
		}
		// Speed is the sine times the maximum times the amplitude, and the amplitude itself is
		// also scaled by the maximum.
		moveWindXSpeed = Math.sin(moveWindXTime) * MainGameProperties.MoveWindSpeedXMax[getGameDifficulty()] * moveWindXAmplitude;
	}
	public void actionMoveWindY() {
		double moveTimePrevious = moveWindYTime;
		moveWindYTime += ((Math.random() + 1) * Math.PI / 2) * MOVE_WIND_TIME_SPEED;

		// if time is a cycle change, reset amplitude to random value
		if( (int)(moveWindYTime / Math.PI * 2) > (int)(moveTimePrevious / Math.PI * 2) ){
			// amplitude from 0 to the max
			moveWindYAmplitude = (Math.random() ) * MainGameProperties.MoveWindSpeedYMax[getGameDifficulty()]; 
		}
		moveWindYSpeed = Math.sin(moveWindYTime) * MainGameProperties.MoveWindSpeedYMax[getGameDifficulty()] * moveWindYAmplitude;
	}
	
	
	// methods for moving pee rotation angle (DRUNK level)
	public void actionMoveDrunk() {
		double moveTimePrevious = moveDrunkAngleTime;
		moveDrunkAngleTime += ((Math.random() + 1) * Math.PI / 2) * MOVE_DRUNK_TIME_SPEED;

		// if time is a cycle change, reset amplitude to random value
		if( (int)(moveDrunkAngleTime / Math.PI * 2) > (int)(moveTimePrevious / Math.PI * 2) ){
			// amplitude from half to the full max
			moveDrunkAngleAmplitude = ((Math.random() + 1)/2) * MainGameProperties.MoveDrunkAmplitudeMax[getGameDifficulty()]; 
		}
		// asin(sin(t)) is a triangle wave in [-PI/2, PI/2], which gives a steady back-and-forth
		// sway scaled by the amplitude.
		moveDrunkAngle = Math.asin(Math.sin(moveDrunkAngleTime)) * moveDrunkAngleAmplitude;
	}
	
	
	
	// return true if level requires source bitmap bounding rect movement (dynamic map)
	public boolean isMoveRectSrcAllowed(){
		return moveRectSrcAllowed;
	}
	// return true if level requires pee movement
	public boolean isMoveXPeeAllowed(){
		return moveXPeeAllowed;
	}
	
	// return current main message
	public String getMainMessage(){ 
		return this.mainMessage;
	}
	
	public String getDisplayMessage(){ 
		return this.displayMessage;
	}
	
	public String getDisplayMessageGameEnded(){ 
		return this.displayMessageGameEnded;
	}
	
	// return game difficulty
	public int getDisplayGameDifficulty(){
		return gameDifficulty;
	}
	// return game difficulty for moves (awaring about challenge mode)
	private int getGameDifficulty(){
		// In challenge mode the difficulty comes from the challenge table, not the menu choice.
		return isModeChallenge() ? getChallengeDifficulty() : gameDifficulty;
	}
	
	// return game duration
	public int getDisplayGameDuration(){
		return MainGameProperties.GameDuration[this.gameDuration];
	}
	public int getGameDurationTime(){
		// This returns the duration value, not the index.
		return isModeChallenge() ? MainGameProperties.GameDuration[getChallengeDuration()] : MainGameProperties.GameDuration[this.gameDuration];
	}
	// return game duration for others (awaring about challenge mode)
	private int getGameDuration(){
		return isModeChallenge() ? getChallengeDuration() : this.gameDuration;
	}
	
	// return game currentGameMode
	public String getGameModeName(){ 
		return MainGameProperties.GameModeName[this.gameMode];
	}
	public int getGameMode(){ 
		return gameMode;
	}
	
	
	// return current level id from level array depending on currentGameMode
	public int getCurrentLevelId(){
		// This returns twice the internal level index, not the index itself.
		return (currentLevelId * 2);
	}
	
	private void setCurrentLevelId(){
		// Challenge mode plays the mode listed for the current challenge level.
		if (isModeChallenge()){
			currentLevelId = getChallengeGameMode();
		}
		else {
			currentLevelId = gameMode;
		}		
	}
	
	
	// return game currentGameMode
	public String getGameGameplay(){
		return GAMEPLAY_NAME[gameGameplay];
	}
	public int getGameGameplayInt(){
		return gameGameplay;
	}
	
	public boolean isGameEnded(){ return this.gameEnded;}
	
	// methods for player name
	public String getPlayerName(){
		return player.getName();
	}
	public String getPlayerNameNotEmpty(){
		if( getPlayerName() == null || getPlayerName().trim().length() == 0 ){
			return "Unknown";
		}
		else{
			return player.getName();
		}
	}
	public void setPlayerName(final String name, Context context){
		player.setName(name);
		mainGameSavePreferences.setPlayerName(name);
		
		// save app save preferences
		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
	}
	
	
	// the pee angle depending on chosen gameplay: 
	public double getPeeAngle(){

		// On the drunk level, each call advances the sway, so call it once per frame.
		double angle = peeAngle;
		
		if (currentLevelId == MainGameProperties.MODE_DRUNK){
			// synchro 
			actionMoveDrunk();
			angle = peeAngle + moveDrunkAngle;
		}
			
		return angle;
	}

	public double getPeeVelocity(){ return this.peeVelocity;}
	
	// the pee horizontal emplacement depending on chosen gameplay
	public int getPeeXPos(){ return this.peeXPos;}

	// the pee horizontal move depending on chosen gameplay
	public double getPeeXMove(){
		
		double Xmove = 0.0;
		
		// On the wind level, each call advances the wind, so call it once per frame.
		if (currentLevelId == MainGameProperties.MODE_WIND){
			// synchro 
			actionMoveWindX();

			Xmove = moveWindXSpeed;
		}
		
		return Xmove;
	}

	// the pee vertical move depending on chosen gameplay
	public double getPeeYMove(){
		
		double Ymove = 0;
		
		// Calling this advances the Y wind once per call.
		if (currentLevelId == MainGameProperties.MODE_WIND){
			// synchro 
			actionMoveWindY();

			Ymove = moveWindYSpeed;
		}
		
		return Ymove;
	}
	
	// return source bitmap variable bounding rect 
	public Rect getRandomBounds(){ 
		// return bounds depending if is moving or not
		return moveRectSrcAllowed ? moveRectBounds : getCurrentLevelRectBound();
	}
	
	public Rect getCurrentLevelSrcRect(){
		// return src rect depending on full bitmap for source bitmap or not
		return !currentLevelFullBitmap ? currentLevel.getSrcRect() : new Rect(0, 0, currentLevel.getBitmapWidth()-1, currentLevel.getBitmapHeight() - 1);
	}
	
	// return source bitmap variable bounding rect
	private Rect getCurrentLevelRectBound(){
		return !currentLevelFullBitmap ? currentLevel.getBoundsRect() : new Rect(0, 0, currentLevel.getBitmapWidth()-1, currentLevel.getBitmapHeight() - 1);
	}
	
	
	
	/**
	 * The score is indexed by duration, so longer games can weigh hits differently.
	 */
	public int getPeeDropScore(int color){

	    int score;
	    
		if (color == SCORE_RED){
			score = MainGameProperties.ScoreRed[getGameDuration()];
		} else if(color == SCORE_ORANGE){
			score = MainGameProperties.ScoreOrange[getGameDuration()];
		} else if(color == SCORE_YELLOW){
			score = MainGameProperties.ScoreYellow[getGameDuration()];
		} else if(color == SCORE_GREEN){
			score = MainGameProperties.ScoreGreen[getGameDuration()];
		} else
			score = 0;

		return score;
	}

	
	// return if color corresponds to bowl bound
	public boolean isPeeDropInBowl(Integer color){
		return color == SCORE_YELLOW || color == SCORE_GREEN ? true : false;
	}
	
	public void setPlayerScoreInc(Integer targetColor){
		
		int score;
		
		// A missing colour counts as a red drop.
		if (targetColor == null){
			targetColor = SCORE_RED;
		}
		
		score = getPeeDropScore(targetColor);
		
		
		player.setScore(player.getScore() + score);
		
		// limitation of negative score
		if (player.getScore() < 0){
			player.setScore(0);
		}

	}
	
	public int getPlayerScoreWithoutBonus(){
		return player.getScore();
	}
	
	public int getPlayerScoreBonus(){
		return getPlayerScoreWithBonus()-player.getScore();
	}
	
	/**
	 * The bonus multiplier is 1 plus the level's difficulty values above difficulty 0, divided by
	 * GameFactorBonus. Other level ids get no bonus.
	 */
	public int getPlayerScoreWithBonus(){
		
		int actualPlayerScore = 0;
		double gameFactor = MainGameProperties.GameFactorBonus;
		
		// bonus grows with the difficulty values of the current level

		if (currentLevelId == MainGameProperties.MODE_PLANE){
			actualPlayerScore = (int) (player.getScore() * (1 + (MainGameProperties.MoveXPeeBoundFactor[getGameDifficulty()]-MainGameProperties.MoveXPeeBoundFactor[0])/gameFactor));
		}
		else if (currentLevelId == MainGameProperties.MODE_TRAIN){
			actualPlayerScore = (int) (player.getScore() * (1 + (MainGameProperties.MoveXSrcRectSpeedMax[getGameDifficulty()]-MainGameProperties.MoveXSrcRectSpeedMax[0] + MainGameProperties.MoveYSrcRectSpeedMax[getGameDifficulty()]-MainGameProperties.MoveYSrcRectSpeedMax[0])/gameFactor));
		}
		else if (currentLevelId == MainGameProperties.MODE_BUS){
			actualPlayerScore = (int) (player.getScore() * (1 + (MainGameProperties.MoveXPeeBoundFactor[getGameDifficulty()]-MainGameProperties.MoveXPeeBoundFactor[0] + MainGameProperties.MoveXSrcRectSpeedMax[getGameDifficulty()]-MainGameProperties.MoveXSrcRectSpeedMax[0] + MainGameProperties.MoveYSrcRectSpeedMax[getGameDifficulty()]-MainGameProperties.MoveYSrcRectSpeedMax[0])/gameFactor));
		}
		else if (currentLevelId == MainGameProperties.MODE_WIND){
			actualPlayerScore = (int) (player.getScore() * (1 + (((MainGameProperties.MoveWindSpeedXMax[getGameDifficulty()]-MainGameProperties.MoveWindSpeedXMax[0] + MainGameProperties.MoveWindSpeedYMax[getGameDifficulty()]-MainGameProperties.MoveWindSpeedYMax[0])/gameFactor) * 2)));
		}
		else if (currentLevelId == MainGameProperties.MODE_DRUNK){
			actualPlayerScore = (int) (player.getScore() * (1 + ((MainGameProperties.MoveDrunkAmplitudeMax[getGameDifficulty()]-MainGameProperties.MoveDrunkAmplitudeMax[0])+(MainGameProperties.MoveDrunkAmplitudeMax[getGameDifficulty()]-MainGameProperties.MoveDrunkAmplitudeMax[0]))/gameFactor));
		}

		
		// The result is never less than the base score, so the bonus is never negative.
		if (actualPlayerScore < player.getScore())
			actualPlayerScore = player.getScore();
		
		return actualPlayerScore;
	}
	
	
	
	public void setPlayerLocalScore(int score, Context context){
		// The new score goes in an 11th slot. Sorting and keeping the first 10 drops the lowest.
		Player[] scoreBoard = Player.arrayCopy(scoreBoardLocal.getModeScoreBoard(gameMode), 11);
		scoreBoard[10] =  new Player(getPlayerNameNotEmpty(), score);
		
		Player.arraySortDec(scoreBoard);
		scoreBoardLocal.setModeScoreBoard(Player.arrayCopy(scoreBoard, 10), gameMode);
		
		// save ScoreBoard to memory
		InternalStorage.save(context, "scoresBoard", scoreBoardLocal);
	}
	
	public int[] getLocalScoreValues(){
		
		int[] all;
		
		// With no board, this returns an empty array rather than null.
		if (scoreBoardLocal != null){
			Player[] scoreBoard = scoreBoardLocal.getModeScoreBoard(gameMode);
			all = new int[scoreBoard.length];
			
			for (int i = 0; i < scoreBoard.length; i++){
				all[i] = scoreBoard[i].getScore();
			}
		}		
		else{
			all = new int[0];
		}
		
		return all;
	}
	
	public String[] getLocalScoreNames(){
		
		String[] all;
		
		if (scoreBoardLocal != null){
			Player[] scoreBoard = scoreBoardLocal.getModeScoreBoard(gameMode);
			all = new String[scoreBoard.length];
			
			for (int i = 0; i < scoreBoard.length; i++){
				all[i] = scoreBoard[i].getName();
			}
		}		
		else{
			all = new String[0];
		}
		
		return all;
	}
	
	public int[] getOnlineScoreValues(){
		
		int[] all;
		
		if (scoreBoardOnline != null){
			Player[] scoreBoard = scoreBoardOnline.getModeScoreBoard(gameMode);
			all = new int[scoreBoard.length];
			
			for (int i = 0; i < scoreBoard.length; i++){
				all[i] = scoreBoard[i].getScore();
			}
		}		
		else{
			all = new int[0];
		}
		
		return all;
	}
	
	public String[] getOnlineScoreNames(){
		
		String[] all;
		
		if (scoreBoardOnline != null){
			Player[] scoreBoard = scoreBoardOnline.getModeScoreBoard(gameMode);
			all = new String[scoreBoard.length];
			
			for (int i = 0; i < scoreBoard.length; i++){
				all[i] = scoreBoard[i].getName();
			}
		}		
		else{
			all = new String[0];
		}
		
		return all;
	}
	
	
	
	/**
	 * This replaces the online row of the current mode only.
	 */
	public void setPlayersOnlineScores(Player[] scoreBoard){
		if (scoreBoardOnline != null){
			scoreBoardOnline.setModeScoreBoard(scoreBoard, gameMode);
		}
	}
	
	public static int getGameplayAccelSensibility(){
		return gameplayAccelSensibility;
	}
	
	// declare array of levels
	private Level[] levels = null;
	// declare current level
	private Level currentLevel = null;
	// get current level id
	private int  currentLevelId;
	
	private boolean  currentLevelFullBitmap;

	private Player player = null;


	
// game state 
	private boolean gameEnded;
	
// list of players 
	private ScoreBoard scoreBoardLocal;
	private ScoreBoard scoreBoardOnline;

	// instanciate save preferences for application
	private MainGameSavePreferences mainGameSavePreferences;
	
	
	
	
// pee angle attributes 
	private double peeAngle;
	
// pee velocity 
	private double peeVelocity;

	
	
// private allowance attributes 
	private boolean moveRectSrcAllowed;
	private boolean moveAllAllowed;
	private boolean moveXPeeAllowed;
	private boolean moveWindAllowed;
	private boolean moveDrunkAllowed;
	
	
// pee horizontal position
	private int peeXPos;
	// pee horizontal speed
	private int moveXPeeSpeed;
	
	
// pee moving attributes

	public final static double MOVE_WIND_TIME_SPEED = 0.005;
	private double moveWindXTime;
	private double moveWindXSpeed;
	private double moveWindXAmplitude;

	private double moveWindYTime;
	private double moveWindYSpeed;
	private double moveWindYAmplitude;

	
	private final static double MOVE_DRUNK_TIME_SPEED = 0.015;
	private double moveDrunkAngleTime;
	private double moveDrunkAngle;
	private double moveDrunkAngleAmplitude;
	
	private int moveXPeeMin;
	private int moveXPeeMax;
	private int moveXPeeRandomMin;
	private int moveXPeeRandomMax;
	
	
	
// static values ///////////////////////////////////////////////////////////////////
	public static final int NAME_LENGTH_MAX = 12;
	
	public final static int SCORE_MAX = 249999;
	
	
	// attributes for moving bone of level 3
	private int moveXRectSrc;
	private int moveYRectSrc;
	
	// hole position of bone of level 3
	private Rect moveRectBounds;

	private String mainMessage;
	private String displayMessage;
	private String displayMessageGameEnded;
	
	
	
	
	


	private boolean currentGameChallengeSuccess = false;

	private int currentGameChallengeLevel = 0;
	private int currentGameChallengeScore = 0;
	/**
	 * Starting from level 0 clears the running score. After the last level, the level wraps back
	 * to 0.
	 */
	private void incGameChallengeLevelAndScore(Context context){
		
		if (currentGameChallengeLevel == 0){
			currentGameChallengeScore = 0;
		}
		
		// The bonus is added before the level changes, so it uses the played level's id and
		// difficulty.
		currentGameChallengeScore = currentGameChallengeScore + getPlayerScoreWithBonus();

		currentGameChallengeLevel++;
		if (currentGameChallengeLevel > MainGameProperties.GameChallengeModeLevelMax){
			currentGameChallengeLevel = 0;
		}

		setCurrentLevelId();

		// save new challenge settings
		mainGameSavePreferences.setGameChallengeLevel(currentGameChallengeLevel)
			.setGameChallengeScore(currentGameChallengeScore);
		
		// save app save preferences
		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
		
	}
	
	public boolean isModeChallenge(){
		return getGameMode() == MainGameProperties.MODE_CHALLENGE ? true : false;
	}
	
	public int getCurrentChallengeLevel(){
		// This returns a 1-based level for display.
		return currentGameChallengeLevel + 1;
	}
	
	public int getCurrentChallengeScore(){
		return currentGameChallengeScore;
	}
	
	public int getChallengeDifficulty(){
		return ChallengeModeProperties.difficulty[currentGameChallengeLevel];
	}
	
	public int getChallengeDuration(){
		return ChallengeModeProperties.duration[currentGameChallengeLevel];
	}
	
	public String getChallengeGameModeName(){
		return MainGameProperties.GameModeName[ChallengeModeProperties.gameMode[currentGameChallengeLevel]];
	}
	
	public int getChallengeGameMode(){
		return ChallengeModeProperties.gameMode[currentGameChallengeLevel];
	}
	
	public int getChallengeScoreTarget(){
		return ChallengeModeProperties.scoreTarget[currentGameChallengeLevel];
	}
	
	/**
	 * Returns null outside challenge mode, otherwise whether the bonus score reached the target.
	 * Success also advances and saves the level.
	 */
	public Boolean actionChallengeSucceeded(Context context){
		
		Boolean success = null;
		
		if (isModeChallenge()){
			if (getPlayerScoreWithBonus() >= getChallengeScoreTarget()){
				currentGameChallengeSuccess = true;
				
				// increase level and add challenge score from go
				incGameChallengeLevelAndScore(context);
			}
			else{
				currentGameChallengeSuccess = false;
			}
			
			success = currentGameChallengeSuccess;
		}
		
		return success;
	}
	
	
	public boolean isPlayerScoreToSave(){

		// In challenge mode a score is saved only after a success.
		return isModeChallenge() ? currentGameChallengeSuccess : true;
	}
	
	public int getPlayerScoreToSave(){
		return isModeChallenge() ? getCurrentChallengeScore() : getPlayerScoreWithBonus();
	}
	
	
// stats //////////////////////////////
	
	// set game launch number
	private void setStatsGameLaunchNbr(Context context){
		
		mainGameSavePreferences.setStatsGameLauchNbr(mainGameSavePreferences.getStatsGameLauchNbr()+1);
		
		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
	}
	public int getStatsGameLaunchNbr(){
		return mainGameSavePreferences.getStatsGameLauchNbr();
	}
	
	// get phone country
	public String getStatsPhoneCountryCode(Context context){
	
		// getSimCountryIso may be empty when there is no SIM.
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String countryCode = tm.getSimCountryIso();
		
		return countryCode;
	}
	
	// get, set the last game duration
	public void setStatsGameLastDuration(Context context, long statsGameLastDuration){
		mainGameSavePreferences.setStatsGameLastDuration(statsGameLastDuration);

		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
	}
	public long getStatsGameLastDuration(){
		return mainGameSavePreferences.getStatsGameLastDuration();
	}

	// save application launch number for every game mode
	private void setStatsModeLaunchNbr(Context context, int gameMode){
		
		// This records one more launch for the given mode.
		mainGameSavePreferences.setStatsModeLaunchNbr(gameMode);
		
		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
		
	}
	public int[] getStatsModeLaunchNbr(){
		
		return mainGameSavePreferences.getStatsModeLaunchNbr();
	}
	
	// save phone ID that express the spec of the phone
	public void setStatsPhoneId(Context context, int phoneId){
		
		mainGameSavePreferences.setStatsPhoneId(phoneId);
		
		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
		
	}
	public int getStatsPhoneId(){
		
		return mainGameSavePreferences.getStatsPhoneId();
	}
	

	private String linkUrl;
	public String getLinkUrl(){
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl){
		this.linkUrl = linkUrl;
	}
	
	
	
	// dedicated variables for counters of APP_RATE dialog
	public void setLevelForRating(Context context, int levelForRating){
		mainGameSavePreferences.setLevelForRating(levelForRating);
		
		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
	}
	public int getLevelForRating(){
		return mainGameSavePreferences.getLevelForRating();
	}
	
	public void setStatusAppRated(Context context, int statusAppRated){
		mainGameSavePreferences.setStatusAppRated(statusAppRated);
		
		InternalStorage.save(context, "savePreferences", mainGameSavePreferences);
	}
	public int getStatusAppRated(){
		return mainGameSavePreferences.getStatusAppRated();
	}
}
