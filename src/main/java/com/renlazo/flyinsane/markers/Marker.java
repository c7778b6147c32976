package com.renlazo.flyinsane.markers;

/**
 * Marker interface for objects passed to an ItemListener.
 */
public interface Marker {

}
