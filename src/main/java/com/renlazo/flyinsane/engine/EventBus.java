/*
 * Routes game markers to the current TickerBase and reports the results to two listener lists. A
 * single shared instance is created on first use. start binds the game and item and announces the
 * start. Each dispatch runs the game's hooks in a fixed order, telling item observers whether the
 * marker was accepted and telling lifecycle listeners when a collision is detected.
 */
package com.renlazo.flyinsane.engine;

import android.util.Log;

import com.renlazo.flyinsane.events.GameEventListener;
import com.renlazo.flyinsane.events.ItemListener;
import com.renlazo.flyinsane.markers.Marker;

import java.util.Vector;

public class EventBus {

	private TickerBase game;
	private static EventBus eventBus;

	private EventBus() {
	}

	public static EventBus getInstance() {

		if (eventBus == null) {
			eventBus = new EventBus();
		}

		return eventBus;
	}

	private NamedItem currentItem;

	/**
	 * Must be called before dispatch, since dispatch calls methods on game, which stays null until
	 * it is set here.
	 */
	public void start(TickerBase game, NamedItem item) {
		this.game = game;
		this.currentItem = item;
		notifyLifecycle(EL_START);
	}

	/**
	 * Handling comes before the collision check, so the check sees the state the marker produced.
	 * Rejected markers skip handle and reach observers as removed.
	 */
	public void dispatch(Marker event) {
		if (isActive()) {
			if (game.filter(event)) {
				game.handle(event);
				notifyObservers(NL_ITEM_ADD, event);
				if (game.consumesEvent(event)) {
					notifyLifecycle(EL_EVENT_CONSUMED);
				}
				if (game.checkCollision(event)) {
					notifyLifecycle(EL_EVENT);
				}
			} else {
				notifyObservers(NL_ITEM_REMOVE, event);
			}
		}
	}

	private boolean active = true;

	private boolean isActive() {
		return active;
	}

	private Vector observers = new Vector();
	private Vector lifecycleListeners = new Vector();

	/**
	 * Duplicates are detected with contains, which uses equals; returns true only when the
	 * listener was added.
	 */
	public boolean addLifecycleListener(GameEventListener gameEventListener) {
		boolean retval = false;
		if (!lifecycleListeners.contains(gameEventListener)) {
			lifecycleListeners.addElement(gameEventListener);
			retval = true;
		}
		return retval;
	}

	public boolean addObserver(ItemListener itemListener) {
		boolean retval = false;
		if (!observers.contains(itemListener)) {
			observers.addElement(itemListener);
			retval = true;
		}
		return retval;
	}

	/**
	 * Calls each registered lifecycle listener in registration order; for EL_EVENT each one
	 * receives the game's current item.
	 */
	private void notifyLifecycle(int type) {
		switch (type) {
		case EL_PAUSE:
			for (int a = 0; a < lifecycleListeners.size(); a++) {
				((GameEventListener) lifecycleListeners.elementAt(a))
						.onGamePause();
			}
			break;

		case EL_RESUME:
			for (int a = 0; a < lifecycleListeners.size(); a++) {
				((GameEventListener) lifecycleListeners.elementAt(a))
						.onGameResume();
			}
			break;

		case EL_STOP:
			for (int a = 0; a < lifecycleListeners.size(); a++) {
				((GameEventListener) lifecycleListeners.elementAt(a)).onGameStop();
			}
			break;

		case EL_START:
			for (int a = 0; a < lifecycleListeners.size(); a++) {
				((GameEventListener) lifecycleListeners.elementAt(a)).onGameStart();
			}
			break;

		case EL_EVENT:
			for (int a = 0; a < lifecycleListeners.size(); a++) {
				((GameEventListener) lifecycleListeners.elementAt(a))
						.onEvent(game.getItem());
			}
			break;
		}
	}

	/**
	 * Observers are called in the order they were added.
	 */
	private void notifyObservers(int type, Marker event) {
		switch (type) {
		case NL_ITEM_ADD:
			for (int a = 0; a < observers.size(); a++) {
				((ItemListener) observers.elementAt(a)).onItemAdded(event);
			}
			break;

		case NL_ITEM_REMOVE:
			for (int a = 0; a < observers.size(); a++) {
				((ItemListener) observers.elementAt(a)).onItemRemoved(event);
			}
			break;
		}
	}

	/**
	 * These private codes select which callback notifyLifecycle or notifyObservers invokes; the
	 * values only need to differ within each group.
	 */
	private static final int EL_PAUSE = 1002;
	private static final int EL_RESUME = 1003;
	private static final int EL_EVENT = 1005;
	private static final int EL_STOP = 1004;
	private static final int EL_START = 1001;
	private static final int EL_EVENT_CONSUMED = 1006;

	private static final int NL_ITEM_ADD = 2001;
	private static final int NL_ITEM_REMOVE = 2002;

	public TickerBase getGame() {
		return game;
	}

	/**
	 * Removal uses equals, matching how add checks for duplicates; a listener that is not
	 * registered is ignored.
	 */
	public void removeLifecycleListener(GameEventListener gameEventListener) {
		if (lifecycleListeners.contains(gameEventListener)) {
			Log.d("Listenre removed", "listener removed");
			lifecycleListeners.remove(gameEventListener);

		}
	}

	public void removeObserver(ItemListener itemListener) {
		if (observers.contains(itemListener)) {
			Log.d("Listenre removed", "listener removed move");
			observers.remove(itemListener);

		}

	}
}
