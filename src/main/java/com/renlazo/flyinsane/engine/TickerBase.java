/*
 * Base for a game driven by a java.util.Timer: start schedules a repeating task that calls tick on
 * the timer's thread. Subclasses supply the hooks that EventBus.dispatch calls.
 */
package com.renlazo.flyinsane.engine;

import com.renlazo.flyinsane.events.Refreshable;
import com.renlazo.flyinsane.markers.Marker;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TickerBase {

	protected Timer timer = new Timer();
	protected TimerTask timerTask;
	protected long tickCount = 0;
	protected boolean paused = false;

	/**
	 * Cancels any earlier task first so only one repeats. tickCount advances by refreshRate only
	 * while not paused, but tick runs every period, so subclasses must check paused themselves.
	 */
	public void start(long startDelay, final long refreshRate) {
		cancelTask();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (!paused)
					tickCount += refreshRate;
				tick();
			}
		};
		timer.schedule(timerTask, startDelay, refreshRate);

	}

	public void pause() {
		this.paused = true;
	}

	public void resume() {
		this.paused = false;
	}

	public void cancelTask() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private Refreshable host;
	protected abstract void tick();

	public void setHost(Refreshable host) {
		this.host = host;
	}

	protected void notifyHost() {
		if (host != null)
			host.refresh();
	}

	protected abstract boolean filter(Marker event);

	protected abstract void handle(Marker event);

	protected abstract boolean checkCollision(Marker event);

	protected abstract boolean consumesEvent(Marker event);

	public abstract NamedItem getItem();
}
