/*
 * Player state: position, radius, lives and level, which GameWorld sets from the screen width.
 */
package com.renlazo.flyinsane;

import com.renlazo.flyinsane.engine.NamedItem;

public class Ship extends NamedItem {
	private float posX;
	private float posY;
	private int lives;
	private int level;
	private int radius;


	public Ship(String name, int id) {
		super(name, id);
	}

	/**
	 * Moves relative to the current position by adding the arguments, so (3, -2) shifts the ship
	 * right 3 and up 2.
	 */
	public void move(float pointX, float pointY) {
		this.posX += pointX;
		this.posY += pointY;
		
	}

	public float getPosX() {
		return posX;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	

	public void setLives(int lives) {
		this.lives = lives;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}
}
