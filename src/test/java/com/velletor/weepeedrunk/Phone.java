package com.velletor.weepeedrunk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velletor.weepeedrunk.models.DisplayPattern;
import com.velletor.weepeedrunk.models.menu.DisplayMenuPattern;
import com.velletor.weepeedrunk.models.menu.component.ButtonPattern;

import gameserver.GameServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the phone's part for tests and for PhoneScript: starts WeePeeDrunkActivity, gives the
 * panel its surface, touches, waits while the game thread and the main looper run.
 */
class Phone {

	/**
	 * The panel is given this fixed surface size in the constructor, and placeOf and screenshot
	 * work within it.
	 */
	static final int WIDTH = 480;
	static final int HEIGHT = 854;

	/** The game server stand-in of this sandbox; the app is pointed at it before it first loads. */
	static GameServer server;
	/**
	 * Holds the port of the last started server, read from its URL. Later restarts and the raw
	 * servers in ServerTest bind this same port, which is the one the app was pointed at.
	 */
	static String port = "0";
	/** True when the start command was given a server (-Dweepeedrunk.server): no stand-in is started. */
	static boolean serverGiven;

	final ActivityController<WeePeeDrunkActivity> controller;
	final WeePeeDrunkActivity activity;
	final MainGamePanel panel;

	Phone() {
		this(false);
	}

	Phone(boolean accelerometer) {
		startServer();
		// The sensor is added before the activity is built, so it exists from the activity's first
		// lifecycle call.
		if (accelerometer) {
			SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		controller = Robolectric.buildActivity(WeePeeDrunkActivity.class).setup();
		activity = controller.get();
		// The panel is looked for among the children of the content view's first child. The last
		// match wins; if there is none, panel is null and the next line fails.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		MainGamePanel found = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof MainGamePanel) {
				found = (MainGamePanel) layout.getChildAt(i);
			}
		}
		panel = found;
		// Called by hand in the order a real surface gives: created, then changed with the fixed
		// size.
		panel.surfaceCreated(panel.getHolder());
		panel.surfaceChanged(panel.getHolder(), PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		// Runs what setup and the surface callbacks posted to the main looper.
		idle();
	}

	/**
	 * Starts the stand-in once, or again on the same port with these start options.
	 */
	static void startServer(String... options) {
		// With no options, a running server or one given on the command line is kept. Any options
		// always restart the server.
		if (options.length == 0 && (server != null || serverGiven)) {
			return;
		}
		stopServer();
		// For example, ("--rate-level", "5") gives ["--port", port, "--rate-level", "5"].
		String[] args = new String[options.length + 2];
		args[0] = "--port";
		args[1] = port;
		System.arraycopy(options, 0, args, 2, options.length);
		server = new GameServer(args);
		try {
			server.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Keeps the digits between a ':' and the following '/'. If the URL has no such part, port
		// becomes the whole URL.
		port = server.getUrl().replaceAll(".*:(\\d+)/.*", "$1");
		System.setProperty("weepeedrunk.server", server.getUrl());
	}

	/**
	 * port is left as it is, so the next start binds the same port.
	 */
	static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Real time passes for the game thread; the main looper runs what was posted meanwhile. */
	void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			// Sleeps at most 20 ms and never past the end. A negative rest is clamped to 0 in
			// sleep.
			sleep(Math.min(20, end - System.currentTimeMillis()));
			idle();
		}
	}

	/**
	 * The condition is checked before any wait, so it returns true at once if it already holds. It
	 * returns false only once the timeout has passed.
	 */
	boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			sleep(20);
			idle();
		}
		return true;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(Math.max(0, ms));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state. The event is recycled after
		// dispatch, so it must not be kept.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		panel.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(Point point) {
		tap(point.x, point.y);
	}

	/** The first place, row by row, where the display answers the action. */
	Point placeOf(DisplayPattern display, IntSupplier eventCliked, int action) {
		// Probes every second pixel under the holder's lock, as screenshot and timeUp do. The
		// probes call the real handleActionDown, so they may change the display's state. The +1
		// puts the point inside the 2x2 cell that answered.
		synchronized (panel.getHolder()) {
			for (int y = 0; y < HEIGHT; y += 2) {
				for (int x = 0; x < WIDTH; x += 2) {
					display.handleActionDown(x, y);
					if (eventCliked.getAsInt() == action) {
						return new Point(x + 1, y + 1);
					}
				}
			}
		}
		throw new AssertionError("no place answers action " + action);
	}

	/** Taps the menu's button for the action, as a player would. */
	void press(DisplayMenuPattern menu, int action) {
		tap(placeOf(menu, menu::eventCliked, action));
	}

	Point bannerPlace(int action) {
		return placeOf(panel.banner, panel.banner::eventCliked, action);
	}

	/** The panel's frame, as the surface would show it. */
	Bitmap screenshot() {
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		synchronized (panel.getHolder()) {
			panel.render(new Canvas(bitmap));
		}
		return bitmap;
	}

	/** Stops the game thread, so that the test runs the frames itself with panel.update(). */
	void stopThread() {
		// Once join returns, the game thread draws and updates nothing more.
		panel.getGameThread().setRunning(false);
		try {
			panel.getGameThread().join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The countdown jumps to its end; the game ends on the next frame. */
	void timeUp() {
		synchronized (panel.getHolder()) {
			panel.gameTime = new MainGameTime() {
				@Override
				protected int getGameCounterSecondsDuration() {
					return Integer.MAX_VALUE / 2;
				}
			};
		}
	}

	/** Tilts the phone: what the accelerometer measures on its three axes. */
	void accelerometer(float x, float y, float z) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer added in the constructor, the sensor is null.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, y, z }).build());
		idle();
	}

	void pause() {
		controller.pause();
		// resume reverses this: controller first, then surfaceCreated, with no new surfaceChanged.
		panel.surfaceDestroyed(panel.getHolder());
	}

	void resume() {
		controller.resume();
		panel.surfaceCreated(panel.getHolder());
		idle();
	}

	void destroy() {
		// surfaceDestroyed is not called here, unlike in pause.
		controller.pause().stop().destroy();
		idle();
	}

	/** The text a menu shows in one of its fields (a ButtonFont or ButtonLabel). */
	static String shown(Object menu, String field) {
		return (String) field(field(menu, field), "text");
	}

	/** Whether a menu's button in that field is drawn. */
	static boolean displayed(Object menu, String field) {
		return ((ButtonPattern) field(menu, field)).isDisplayed();
	}

	/**
	 * Walks up the superclasses, so inherited private fields are found. The nearest declaration
	 * wins, and an unknown name throws IllegalArgumentException.
	 */
	static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** The activity started next (a chooser gives the intent it offers). */
	Intent nextIntent() {
		// Reading the next started activity removes it, so a second call gives the one after it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			return intent.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		return intent;
	}

	boolean adShown() {
		// The first child of the panel's parent that is not the panel decides. If the panel is
		// alone, the answer is false.
		ViewGroup layout = (ViewGroup) panel.getParent();
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (!(layout.getChildAt(i) instanceof MainGamePanel)) {
				return layout.getChildAt(i).getVisibility() == View.VISIBLE;
			}
		}
		return false;
	}
}
