/*
 * Holds every value of one statistics report that StatsTask hands to the stats service:
 * identifiers for the device, player and app, details of a challenge game, and launch and duration
 * counters. The constructor sets all fields at once, and plain getters and setters read or replace
 * each one; nothing is checked or derived.
 */
package com.velletor.weepeedrunk.thread;

public class StatsParameterIn
{

	/**
	 * The only action code defined here; the action field keeps whatever integer the constructor
	 * or setAction was given.
	 */
	public static final int ACTION_SEND_STATS = 1;

	/**
	 * Text values meant for the info field; the constructor accepts any string for info, so these
	 * are not enforced.
	 */
	public static final String INFO_LAUNCH_GAME = "launch game";
	public static final String INFO_END_GAME    = "end game";


	private int action;
	private String info;
	private String playerName;
	private String appName;
	private String appVer;
	private int challengeLevel;
	private int challengeScore;    
	private String gameplay;
	private int gameDuration;
	private int gameDifficulty;
	/**
	 * The constructor and setModeLaunchNbr store the caller's array reference, so later writes by
	 * the caller show through here.
	 */
	private int[] modeLaunchNbr;
	private int appLaunchNbr;
	/**
	 * The only long field, unlike the int durations and counters around it.
	 */
	private long appLastDuration;
	private int phoneId;


	/**
	 * Constructeur
	 */
	public StatsParameterIn(int _action, int _phoneId, String _info, String _playerName, String _appName, String _appVer, int _challengeLevel, int _challengeScore, String _gameplay, int _gameDuration, int _gameDifficulty, int _appLaunchNbr, long _appLastDuration, int[] _modeLaunchNbr)
	{
		// Parameter order differs from field order: phoneId comes second, and modeLaunchNbr comes
		// last, after appLastDuration.
		this.action            = _action;
		this.phoneId           = _phoneId;
		this.info              = _info;
		this.playerName        = _playerName;
		this.appName           = _appName;
		this.appVer            = _appVer;
		this.challengeLevel    = _challengeLevel;
		this.challengeScore    = _challengeScore;    
		this.gameplay          = _gameplay;
		this.gameDuration      = _gameDuration;   
		this.gameDifficulty    = _gameDifficulty;
		this.appLaunchNbr      = _appLaunchNbr;
		this.appLastDuration   = _appLastDuration;
		this.modeLaunchNbr     = _modeLaunchNbr;
	}
 
    

    
    public int getAction()
    {
        return action;
    }
    
    public void setAction(int action)
    {
        this.action = action;
    }
    
    public String getInfo()
    {
		return info;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public String getPlayerName()
    {
        return playerName;
    }
    
    public void setPlayerName(String playerName)
    {
        this.playerName = playerName;
    }
    
    public String getAppName()
    {
        return appName;
    }
    
    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    
    public String getAppVer()
    {
        return appVer;
    }
    
    public void setAppVer(String appVer)
    {
        this.appVer = appVer;
    }
    
    public int getChallengeLevel()
    {
        return challengeLevel;
    }
    
    public void setChallengeLevel(int challengeLevel)
    {
        this.challengeLevel = challengeLevel;
    }
    
    public int getChallengeScore()
    {
        return challengeScore;
    }
    
    public void setChallengeScore(int challengeScore)
    {
        this.challengeScore = challengeScore;
    }
    
    public String getGameplay()
    {
        return gameplay;
    }
    
    public void setGameplay(String gameplay)
    {
        this.gameplay = gameplay;
    }
 
    public int getGameDuration() {
		return gameDuration;
	}

	public void setGameDuration(int gameDuration) {
		this.gameDuration = gameDuration;
	}

	public int getGameDifficulty() {
		return gameDifficulty;
	}

	public void setGameDifficulty(int gameDifficulty) {
		this.gameDifficulty = gameDifficulty;
	}

	public int getAppLaunchNbr() {
		return appLaunchNbr;
	}

	public void setAppLaunchNbr(int appLaunchNbr) {
		this.appLaunchNbr = appLaunchNbr;
	}

	public long getAppLastDuration() {
		return appLastDuration;
	}

	public void setAppLastDuration(long appLastDuration) {
		this.appLastDuration = appLastDuration;
	}
	
    /**
     * Returns the stored array itself, so writes to it change this report.
     */
    public int[] getModeLaunchNbr() {
        return this.modeLaunchNbr;
    }

    /**
     * Accepts null, which getModeLaunchNbr then returns unchanged.
     */
    public void setModeLaunchNbr(int[] modeLaunches) {
        this.modeLaunchNbr = modeLaunches;
    }

	public int getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(int phoneId) {
		this.phoneId = phoneId;
	}
	
   
}
