package com.velletor.weepeedrunk;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Owns one SoundPool for the game; it must be released through quitApplication when the activity
 * is destroyed.
 */
public class MainGameSound {

	// CONDITION CONSTANTS
	private static final int PRIORITY = 1;
	private static final int NO_LOOP = 0;
	private static final int LOOP = -1;
	/**
	 * Passed as the playback rate to SoundPool.play, which accepts rates from 0.5 to 2.0 and
	 * clamps anything outside that range; 1 is the normal speed.
	 */
	private static final float RATE = 1;

	// CLASS MEMBER
	private AudioManager audioMgr = null;
	/**
	 * Up to 6 streams can play at once; once all are busy, a new play takes over the
	 * lowest-priority stream.
	 */
	private SoundPool soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Maps the public sound constants to SoundPool sample ids, so playSound must be given WC,
	 * URINATING_IN or URINATING_OUT.
	 */
	private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();

	// SOUND CONSTANTS
	public final static int WC = 1 ;
	public final static int URINATING_IN = 2 ;
	public final static int URINATING_OUT = 3 ;

	// URINATING SOUND INSTANCE MANAGEMENT
	private int URINATING_MODE_START ;
	/**
	 * These mode fields are never assigned, so all three are 0 and equal; the mode checks below
	 * compare equal values.
	 */
	private int URINATING_MODE_IN ;
	private int URINATING_MODE_OUT ;

	/**
	 * Holds LOOP until initUrinating runs and a stream id after that, so LOOP doubles as the
	 * "streams not created yet" marker.
	 */
	private int urinatingInStreamLoop ;
	private int urinatingOutStreamLoop ;
	private int urinatingMode;

	// OTHERS OPTIONS
	private float volume ;
	private boolean soundActivated ;
	private long soundCounterTimeStart ;

	/**
	 * SOUND MANAGEMENT FOR THE GAME ENGINE
	 * contruction, handling and destruction
	 * @param ma
	 */
	protected MainGameSound(Context ma) {
		// load is asynchronous, so a play issued before loading finishes may produce no sound.
		soundPoolMap.put(WC, soundPool.load(ma, R.raw.wc, PRIORITY));
		soundPoolMap.put(URINATING_IN, soundPool.load(ma, R.raw.urinatingin, PRIORITY));
		soundPoolMap.put(URINATING_OUT, soundPool.load(ma, R.raw.urinatingout, PRIORITY));

		// Starting from LOOP is what lets initUrinating build the looping streams exactly once.
		urinatingInStreamLoop = LOOP ;
		urinatingOutStreamLoop = LOOP ;
		audioMgr = (AudioManager) ma.getSystemService(ma.AUDIO_SERVICE);

		soundActivated = true ;

		// start time of the sound counter
		soundCounterTimeStart = System.currentTimeMillis();
	}

	/**
	 * start the urinating in & out sound
	 * Reminder :
	 * the streams are only created (played then paused) while urinatingInStreamLoop == LOOP
	 */
	protected void initUrinating() {

		// Both looping streams are created once and then only paused and resumed, which avoids
		// piling up extra looping streams.
		if (urinatingInStreamLoop == LOOP) {

			float audioCurrentVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float audioMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume is the music stream's share of its maximum, for example 9 of 15 gives 0.6; it
			// stays 0 until this runs.
			volume = audioCurrentVolume / audioMaxVolume;

			urinatingInStreamLoop = soundPool.play(soundPoolMap.get(URINATING_IN), volume, volume, PRIORITY, LOOP, RATE);
			// Pausing right after play leaves the loop ready, so later calls only need to resume
			// it.
			soundPool.pause(urinatingInStreamLoop);

			urinatingOutStreamLoop = soundPool.play(soundPoolMap.get(URINATING_OUT), volume, volume, PRIORITY, LOOP, RATE);
			soundPool.pause(urinatingOutStreamLoop);
		}
		// Resetting to START lets the next In or Out call switch streams no matter which one was
		// last active.
		urinatingMode = URINATING_MODE_START ;

	}

	/**
	 * play a sound
	 * @param soundId
	 */
	protected void playSound(int soundId) {
		//Play the sound with the correct volume
		if (soundActivated) {
			// A soundId that is not in the map makes get return null, and unboxing it throws a
			// NullPointerException.
			soundPool.play(soundPoolMap.get(soundId), volume, volume, PRIORITY, NO_LOOP, RATE);
		}
	}

	/**
	 * play the urinating in sound
	 */
	protected void playUrinatingIn() {

		// Pausing the other loop first keeps only one urinating stream audible at a time.
		if (soundActivated && (urinatingMode == URINATING_MODE_START || urinatingMode == URINATING_MODE_OUT) ) {
			soundPool.pause(urinatingOutStreamLoop);
			soundPool.resume(urinatingInStreamLoop);
			urinatingMode = URINATING_MODE_IN ;
		}
	}

	/**
	 * play the urinating out sound
	 */
	protected void playUrinatingOut() {

		if (soundActivated && (urinatingMode == URINATING_MODE_START || urinatingMode == URINATING_MODE_IN) ) {
			soundPool.pause(urinatingInStreamLoop);
			soundPool.resume(urinatingOutStreamLoop);
			urinatingMode = URINATING_MODE_OUT ;
		}
	}

	/**
	 * stop the urinating sound
	 */
	protected void stopUrinating() {

		// Pausing leaves both streams alive so they can resume later; releasing them is left to
		// quitApplication.
		soundPool.pause(urinatingInStreamLoop);
		soundPool.pause(urinatingOutStreamLoop);

	}

	/**
	 * GETTER SOUND ACTIVATION
	 */
	protected boolean isSoundActivated() {
		return soundActivated;
	}

	/**
	 * set sound parameter
	 */
	protected void setSoundActivated(boolean soundActivated) {
		this.soundActivated = soundActivated;
		// Muting stops the looping streams as well, because playUrinatingIn and playUrinatingOut
		// only check the flag before they resume.
		if (!soundActivated) {
			stopUrinating();
		}
	}

	/**
	 * free the sound memory
	 */
	protected void quitApplication() {
		// The pool cannot be used after release; any later play or resume call does nothing.
		soundPool.release();
	}
}
