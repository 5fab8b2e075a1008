package com.velletor.weepeedrunk;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: about MAX_FPS times a second the panel updates the game, then draws it when the
 * surface gives a canvas. A Thread runs once; the panel makes a new one after a stop.
 */
public class MainThread extends Thread {

	private static final int MAX_FPS = 50;
	/**
	 * The loop sleeps 1000 / 50 = 20 ms after each frame, so a frame taking 5 ms gives 25 ms a
	 * loop, about 40 frames a second.
	 */
	private static final int FRAME_PERIOD = 1000 / MAX_FPS;

	private final SurfaceHolder surfaceHolder;
	private final MainGamePanel gamePanel;
	/**
	 * Set from other threads, so it is volatile for the loop to see the change; setRunning(false)
	 * ends the loop after the current frame.
	 */
	private volatile boolean running;
	/**
	 * While paused, the loop only sleeps, with no update and no drawing.
	 */
	private volatile boolean paused;

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		super("MainThread");
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void pause() {
		paused = true;
	}

	public void unPause() {
		paused = false;
	}

	@Override
	public void run() {
		while (running) {
			if (!paused) {
				Canvas canvas = null;
				try {
					// Touches and task answers take the same lock, so they never see half a frame.
					synchronized (surfaceHolder) {
						gamePanel.update();
						// Null when the surface is not ready; the frame is then skipped, though
						// update has already run.
						canvas = surfaceHolder.lockCanvas();
						if (canvas != null) {
							gamePanel.render(canvas);
						}
					}
				} finally {
					// Posted in finally so a failing render still frees the canvas.
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
			try {
				// An interrupt only cuts the sleep short; only running ends the loop.
				Thread.sleep(FRAME_PERIOD);
			} catch (InterruptedException e) {
			}
		}
	}
}
