package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Canvas;

/**
 * Base for menu buttons: display and click flags, plus an optional timer.
 */
public abstract class ButtonPattern {

	// Constructor
	public ButtonPattern() {
		displayed = true;
		activated = true;
	}

	/**
	 * One flag sets both visibility and clickability.
	 */
	public ButtonPattern(boolean dispAct) {
		displayed = dispAct;
		activated = dispAct;
	}

	// Abstract draw, click and getWidth methods
	public abstract void draw(Canvas canvas);

	public abstract boolean isCliked(int EventX, int EventY);

	public abstract int getWidth();

	// Variables
	private long beginTime;
	private long durationTime;
	private boolean activated; // whether the button reacts to clicks
	private boolean displayed; // whether the button is drawn

	// Common methods to abstract class of buttons for manage time for display and activation
	public boolean isFinishedTime() {
		// Strictly greater, so it reports finished only after the duration has passed; before
		// setDurationTime the start is 0, so this is true.
		return (((System.currentTimeMillis() - getBeginTime()) > (getDurationTime())));
	}

	public void setDurationTime(long durationTime) {
		// Setting a duration also restarts the timer from now.
		setBeginTime(System.currentTimeMillis());
		this.durationTime = durationTime;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public void setDisplayedActivated(boolean dispAct) {
		this.displayed = dispAct;
		this.activated = dispAct;
	}

	protected long getBeginTime() {
		return beginTime;
	}

	protected void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	protected long getDurationTime() {
		return durationTime;
	}

}
