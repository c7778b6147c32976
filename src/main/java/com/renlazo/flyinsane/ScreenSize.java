/*
 * Marker carrying new screen dimensions; GameWorld stores them but does not lay out obstacles or
 * the target again.
 */
package com.renlazo.flyinsane;

import com.renlazo.flyinsane.markers.Marker;

public class ScreenSize implements Marker{
	private int width;
	private int height;

	public ScreenSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}

}
