/*
 * Contract for objects that can be told to redraw or reload themselves on demand.
 */
package com.renlazo.flyinsane.events;

public interface Refreshable {

	public void refresh();
}
