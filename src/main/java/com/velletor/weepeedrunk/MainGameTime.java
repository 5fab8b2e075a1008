package com.velletor.weepeedrunk;

/**
 * Measures play time in wall-clock milliseconds, leaving out the time spent paused.
 */
public class MainGameTime {

	// APP TIME COUNTER VALUES
	private long gameCounterTimeStart;
	private long gameCounterTimePause;

	protected MainGameTime() {
		gameCounterTimeStart = System.currentTimeMillis();
		gameCounterTimePause = System.currentTimeMillis();
	}

	/**
	 * new game START - action
	 */
	protected void actionGameStart() {
		gameCounterTimeStart = System.currentTimeMillis();
	}

	/**
	 * game PAUSE - action
	 */
	protected void actionGamePause() {
		gameCounterTimePause = System.currentTimeMillis();
	}

	/**
	 * game PAUSE - action - resume
	 */
	protected void actionGameResume() {
		// Moves the start forward by the length of the pause; a resume without a matching pause
		// adds the time since construction or since the last pause.
		gameCounterTimeStart = gameCounterTimeStart + (System.currentTimeMillis() - gameCounterTimePause);
	}

	/**
	 * get the game counter duration in sec.
	 */
	protected int getGameCounterSecondsDuration() {
		// Integer division truncates, so 1999 ms reports as 1 second.
		return (int) ((System.currentTimeMillis() - gameCounterTimeStart) / 1000);
	}
}
