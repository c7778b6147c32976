/*
 * An empty marker that GameWorld dispatches on each running tick to trigger the collision check.
 */
package com.renlazo.flyinsane;

import com.renlazo.flyinsane.markers.Marker;

public class NullListener implements Marker{

}
