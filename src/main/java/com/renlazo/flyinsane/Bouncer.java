/*
 * Moves a rectangle diagonally inside a bounding area by one step per call, reversing each axis
 * when it meets an edge.
 */
package com.renlazo.flyinsane;

public class Bouncer {
	private float posX;
	private float posY;

	private boolean movingRight, movingDown;
	private float stepX, stepY;
	private int width, height;

	public Bouncer(int x, int y, int width, int height, boolean movingRight,
			boolean movingDown, float stepX, float stepY) {
		this.movingRight = movingRight;
		this.movingDown = movingDown;
		this.setStep(stepX, stepY);
		setX(x);
		setY(y);
		this.width = width;
		this.height = height;
	}

	/**
	 * Each axis is handled alone: on reaching an edge the direction flips and the rectangle steps
	 * back in that same call. Example: x 90, width 10, bounds 100 and step 4 give 90+10, which is
	 * not below 100, so x becomes 86 and the rectangle moves left. Positions are not clamped, so x
	 * can pass an edge by up to one step.
	 */
	public void bounceWithin(int bcWidth, int bcHeight) {
		if (movingRight) {
			if ((getX() + width) < bcWidth) {
				setX(posX + stepX);
			} else {
				movingRight = false;
				setX(posX - stepX);
			}
		} else {
			if (getX() > 0) {
				setX(posX - stepX);
			} else {
				movingRight = true;
				setX(posX + stepX);
			}
		}
		if (movingDown) {
			if ((getY() + height) < bcHeight) {
				setY(posY + stepY);
			} else {
				movingDown = false;
				setY(posY - stepY);
			}
		} else {
			if (getY() > 0) {
				setY(posY - stepY);
			} else {
				movingDown = true;
				setY(posY + stepY);
			}
		}
	}

	public void setStep(float stepX, float stepY) {
		this.stepX = stepX;
		this.stepY = stepY;
	}

	public int getX() {
		return (int) posX;
	}

	public void setX(float x) {
		this.posX = x;
	}

	public int getY() {
		return (int) posY;
	}

	public void setY(float y) {
		this.posY = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
