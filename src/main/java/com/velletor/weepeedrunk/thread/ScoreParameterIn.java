/*
 * Carries one score request from a caller into ScoreTask: an action code, a player name, a score,
 * a game mode index and a save flag. ScoreTask hands the object to the score service and reads
 * isScoreToSave to pick its success toast text, "Score sent" when true and "Score board loaded"
 * when false.
 */
package com.velletor.weepeedrunk.thread;

public class ScoreParameterIn
{
	/**
	 * Codes for the action field; only the five-argument constructor or setAction can store one of
	 * them.
	 */
	public static final int ACTION_SEND_SCORE = 1;
	public static final int ACTION_READ_SCORES = 2;
	
	private int action;
    private String name = null;
    private int score;
    private int gameMode;
    private boolean isScoreToSave;
    
    
    
    /**
     * Constructeur
     */
    public ScoreParameterIn(int action, String _name, int _score, int _gameMode, boolean _isScoreToSave)
    {
    	this.action = action;
    	this.name = _name;
    	this.score = _score;
    	this.gameMode = _gameMode;
    	this.isScoreToSave = _isScoreToSave;
    }
    
    /**
     * Constructeur
     */
    public ScoreParameterIn(String _name, int _score, int _gameMode, boolean _isScoreToSave)
    {
    	super();
    	// Action stays 0 here, a value that matches neither ACTION constant.
    	this.action = 0;
    	this.name = _name;
    	this.score = _score;
    	this.gameMode = _gameMode;
    	this.isScoreToSave = _isScoreToSave;
    }


	public int getAction() {
		return action;
	}


	public void setAction(int action) {
		this.action = action;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public int getScore() {
		return score;
	}


	public void setScore(int score) {
		this.score = score;
	}


	public int getGameMode() {
		return gameMode;
	}


	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}


	public boolean isScoreToSave() {
		return isScoreToSave;
	}


	public void setScoreToSave(boolean isScoreToSave) {
		this.isScoreToSave = isScoreToSave;
	}


	
   
}
