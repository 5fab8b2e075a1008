package com.velletor.weepeedrunk.models.component;

/**
 * A moving point: its position and its velocity, given either as an angle (radians, screen axes,
 * so -PI/2 goes up) with a speed, or as x and y speeds. Each move() adds the velocity once.
 */
public class MoveVector {

	private double xPos;
	private double yPos;
	private double angle;
	private double velocity;
	private double xVelocity;
	private double yVelocity;

	public MoveVector(int xPos, int yPos, double angle, double velocity) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.angle = angle;
		setVectorVelocity(velocity);
	}

	public MoveVector(int xPos, int yPos, int xVelocity, int yVelocity) {
		this.xPos = xPos;
		this.yPos = yPos;
		setXYVelocity(xVelocity, yVelocity);
	}

	public void move() {
		xPos += xVelocity;
		yPos += yVelocity;
	}

	public void moveX(int deplacementX) {
		xPos += deplacementX;
	}

	public void moveY(int deplacementY) {
		yPos += deplacementY;
	}

	/**
	 * Keeps x between 0 and max.
	 */
	public void limitRangeX(int max) {
		limitRangeX(0, max);
	}

	public void limitRangeX(int min, int max) {
		// If min is above max, the result is min.
		xPos = Math.max(min, Math.min(max, xPos));
	}

	public void limitRangeY(int max) {
		limitRangeY(0, max);
	}

	public void limitRangeY(int min, int max) {
		yPos = Math.max(min, Math.min(max, yPos));
	}

	/**
	 * Changes the speed and keeps the angle.
	 */
	public void setVectorVelocity(double velocity) {
		// A negative speed moves against the angle.
		this.velocity = velocity;
		xVelocity = velocity * Math.cos(angle);
		yVelocity = velocity * Math.sin(angle);
	}

	/**
	 * Sets the x and y speeds; the angle and speed follow from them.
	 */
	public void setXYVelocity(double xVelocity, double yVelocity) {
		this.xVelocity = xVelocity;
		this.yVelocity = yVelocity;
		// Example: speeds 3 and 4 give speed 5 and angle atan2(4, 3), about 0.93 rad. Both 0 give
		// speed 0 and angle 0.
		velocity = Math.hypot(xVelocity, yVelocity);
		angle = Math.atan2(yVelocity, xVelocity);
	}

	public double getXVelocity() {
		return xVelocity;
	}

	public double getYVelocity() {
		return yVelocity;
	}

	public int getXPosInt() {
		// Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(xPos);
	}

	public int getYPosInt() {
		return (int) Math.round(yPos);
	}

	public void setXPosInt(int xPos) {
		// Drops any fractional part of the position.
		this.xPos = xPos;
	}

	public void setYPosInt(int yPos) {
		this.yPos = yPos;
	}
}
