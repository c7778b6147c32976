package com.renlazo.flyinsane.events;

import com.renlazo.flyinsane.engine.NamedItem;

/**
 * Callbacks for named game events and for the start, pause, resume and stop steps.
 */
public interface GameEventListener {

	public void onEvent(NamedItem event);
	public void onStart2();
	public void onPause2();
	public void onResume2();
	public void onStop2();
}
