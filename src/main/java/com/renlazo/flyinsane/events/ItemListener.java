/*
 * Callback contract notified when a Marker-typed item is added to or removed from something.
 */
package com.renlazo.flyinsane.events;

import com.renlazo.flyinsane.markers.Marker;

public interface ItemListener {

	public void onItemAdded(Marker marker);
	public void onItemRemoved(Marker marker);
}
