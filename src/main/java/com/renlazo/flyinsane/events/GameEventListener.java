/*
 * Callback contract for game lifecycle changes (start, pause, resume, stop) and for named game
 * events.
 */
package com.renlazo.flyinsane.events;

import com.renlazo.flyinsane.engine.NamedItem;

public interface GameEventListener {

	public void onEvent(NamedItem event);
	public void onGameStart();
	public void onGamePause();
	public void onGameResume();
	public void onGameStop();
}
