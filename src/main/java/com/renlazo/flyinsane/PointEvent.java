/*
 * Marker carrying a touch x and y, which Ship.move adds to the ship's position.
 */
package com.renlazo.flyinsane;

import com.renlazo.flyinsane.markers.Marker;

public class PointEvent implements Marker {
	private float x;
	private float y;

	public PointEvent(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
