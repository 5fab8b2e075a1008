package com.velletor.weepeedrunk;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.velletor.weepeedrunk.ihm.DialogBox;

public class WeePeeDrunkActivity extends Activity implements SensorEventListener {

	/** CONSTANTS */
	private static final int AD_HEIGHT_DIP = 50;

	// VIEW ID
	private static final int VIEW_ID_ADS = 2 ;
	private static final int VIEW_ID_GAME = 1 ;

	/** ENGINE INSTANCE */
	private AdView advertis ;
	private SensorManager sensorManager;
	private MainGamePanel mainGamePanel;
	private RelativeLayout mainLayout;

	private boolean accelerometerExists ;

	private int defaultOrientation;

	// TIMER TO MEASURE GAME DURATION
	private MainGameTime appTime ;

	/** CALL WHEN ACTIVITY INITIALISATION*/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// start the init
		this.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/** ACTIVITY ADMOB & MAINPANEL & PARAMETER*/

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Registering the listener again here matches the unregister in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.accelerometerListener();

		// resume the game unless the thread is launched for the first time
		if (!mainGamePanel.isThreadLaunchFirstTime()) {
			mainGamePanel.resumeGame();
		}

		// launch the thread
		this.launchThread();
	}

	@Override
	protected void onPause() {
		// Unregistering first stops sensor events from reaching the panel while it pauses.
		sensorManager.unregisterListener(this);
		mainGamePanel.pauseGame();
		// stopThread blocks until the game thread finishes, so no drawing runs after the pause.
		this.stopThread();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		// Update Game time
		mainGamePanel.getGame().setStatsGameLastDuration(mainGamePanel.getContext(), appTime.getGameCounterSecondsDuration());

		// Stats - end game
		mainGamePanel.callServerStats("end game");

		// Unregister listener
		this.sensorManager.unregisterListener(this);

		// stop the thread
		this.stopThread();

		// Release stream sound
		mainGamePanel.getGameSound().quitApplication();

		// Hide the soft keyboard
		InputMethodManager imm = (InputMethodManager) mainGamePanel.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The panel's window token is still valid here because the views are unbound only
		// afterwards.
		imm.hideSoftInputFromWindow(mainGamePanel.getWindowToken(), 0);

		// Clearing drawable callbacks and removing child views drops references that could keep
		// the activity in memory.
		this.unbindDrawables(mainGamePanel);

		System.gc();

		super.onDestroy();
	}

	@Override
	public void onBackPressed () {
		DialogBox.alertQuitApp(this);
	}

	/** UTILITIES*/

	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * requestWindowFeature must come before setContentView, otherwise Android throws.
	 */
	private void start() {
		// Disable title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Keep screen alive
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// init values
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// get the default orientation for a correct swipe.
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Records whether the display is in its natural orientation, used to read the swipe
		// direction correctly.
		int rotation = display.getRotation();
		if ( rotation == Surface.ROTATION_0
				|| rotation == Surface.ROTATION_180) {
			// display in its natural orientation (0 or 180 degrees)
			defaultOrientation = 0;
		} else {
			// display rotated by 90 or 270 degrees
			defaultOrientation = 1;
		}

		// accelerometerListener
		this.accelerometerListener();

		// create and add the view
		mainLayout = new RelativeLayout(this);
		// The ad view must exist before the panel, since the panel receives it.
		this.addAdToLayoutOver();
		this.addMainGameToLayout();

		// Both views are aligned to the top, so the ad is brought to the front to stay visible
		// above the game.
		mainLayout.bringChildToFront(advertis);
		setContentView(mainLayout);

		// start the timer for the game
		appTime = new MainGameTime() ;
	}

	/**
	 * add the main game to the layout
	 */
	private void addMainGameToLayout() {

		// Main Game instance
		mainGamePanel = new MainGamePanel(this,
				accelerometerExists,
				getHeightPx(AD_HEIGHT_DIP),
				advertis,
				defaultOrientation);

		// align the game on top
		RelativeLayout.LayoutParams paramsGame = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsGame.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mainLayout.addView(mainGamePanel, paramsGame);
	}

	/**
	 * Determine the pixel value for an ad
	 * based on a fixe dp value.
	 *
	 * @param adHeight in dp
	 * @return pixel height
	 */
	private int getHeightPx( int adHeight ){

		// Converts dp to pixels; for example, 50 dp at a density of 2.0 gives 100 px, and the cast
		// truncates any fraction.
		float pxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				adHeight, getResources().getDisplayMetrics());

		return (int) pxHeight;
	}


	/**
	 * function to add the ads
	 */
	private void addAdToLayoutOver() {

		// Create the adView
		this.advertis = new AdView(this, AdSize.BANNER, getString(R.string.admob_id));

		// align the ads on top
		RelativeLayout.LayoutParams paramsAds = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsAds.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mainLayout.addView(this.advertis, paramsAds);
	}

	/**
	 * Function to add listeners for the accelerometer sensor
	 */
	private void accelerometerListener() {
		// Resetting the flag means a device without an accelerometer reports false on every call.
		accelerometerExists = false;

		// Add acceleromter listener if available
		if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {

			Sensor accelerometer = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);

			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

			// set to true
			accelerometerExists = true;
		}
	}

	/** SENSOR LISTENER METHOD*/

	@Override
	public void onSensorChanged(SensorEvent event) {
		mainGamePanel.onSensorChanged(event);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// not used
	}

	/** THREAD MANAGEMENT */

	/**
	 * launch the thread if the surface is valid,
	 * otherwise register the panel as surface callback
	 */
	private void launchThread() {

		// When the surface is not valid yet, the panel is registered as its callback instead of
		// starting the thread.
		if (mainGamePanel.getHolder() != null && mainGamePanel.getHolder().getSurface() != null) {

			if (mainGamePanel.getHolder().getSurface().isValid()) {
				mainGamePanel.getGameThread().setRunning(true);
				// A Thread can be started only once; start throws if the same thread is started
				// again.
				mainGamePanel.getGameThread().start();
			} else {
				mainGamePanel.getHolder().addCallback(mainGamePanel);
				mainGamePanel.setFocusable(true);
			}
		}
	}

	private void pauseThread() {
		mainGamePanel.getGameThread().pause();
	}

	private void unPauseThread() {
		mainGamePanel.getGameThread().unPause();
	}

	private void stopThread() {
		mainGamePanel.getGameThread().setRunning(false);
		boolean retry = true;
		// The join is retried after an interrupt so the method never returns while the thread is
		// still running.
		while (retry) {
			try {
				mainGamePanel.getGameThread().join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
