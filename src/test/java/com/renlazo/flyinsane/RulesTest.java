/*
 * Checks the game's rules without an activity: how a Bouncer moves and turns at the edges,
 * circle-against-rectangle collision, scoring and reset in GameWorld, the order in which EventBus
 * calls a game and its listeners, preference defaults, the TimeView countdown, the pane layout of
 * GameViewGroup and how GameView keeps the ship on screen. Most tests hand a GameWorld to
 * EventBus.getInstance().start with the shared ship, then drive it through dispatch or tick and
 * read back its state.
 */
package com.renlazo.flyinsane;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

import com.renlazo.flyinsane.engine.EventBus;
import com.renlazo.flyinsane.engine.NamedItem;
import com.renlazo.flyinsane.engine.TickerBase;
import com.renlazo.flyinsane.events.GameEventListener;
import com.renlazo.flyinsane.events.ItemListener;
import com.renlazo.flyinsane.markers.Marker;
import com.renlazo.flyinsane.util.Preferences;
import com.renlazo.flyinsane.viewgroups.GameViewGroup;
import com.renlazo.flyinsane.views.GameView;
import com.renlazo.flyinsane.views.TimeView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * One ship per test; every world built in the test shares it, so positions set on it are what
	 * the world sees.
	 */
	private final Ship ship = new Ship("Admin", 1);

	/** A world of 1000 by 1000 whose first obstacle is the box (20,20)-(220,120); ship radius 50. */
	private GameWorld world(String mode) {
		// Started on the bus so that events dispatched through EventBus.getInstance() reach this
		// world.
		GameWorld world = new GameWorld(ship, mode);
		EventBus.getInstance().start(world, ship);
		world.setScreenSize(1000, 1000);
		return world;
	}

	private static String step(Bouncer bouncer) {
		// One step inside a 100 by 100 area, returned as "x,y" for a compact comparison.
		bouncer.bounceWithin(100, 100);
		return bouncer.getX() + "," + bouncer.getY();
	}

	@Test
	public void bouncerStartsAsToldAndTurnsAtEachEdge() {
		// The expected results show each flag picks a direction: x grows when the first is set and
		// y when the second is; at (95,95) with size 5 the box already touches the far edges, so
		// it turns and moves to (94,94), and at (0,0) moving back it turns to (1,1).
		assertEquals("11,9", step(new Bouncer(10, 10, 5, 5, true, false, 1, 1)));
		assertEquals("9,11", step(new Bouncer(10, 10, 5, 5, false, true, 1, 1)));
		assertEquals("94,94", step(new Bouncer(95, 95, 5, 5, true, true, 1, 1)));
		assertEquals("1,1", step(new Bouncer(0, 0, 5, 5, false, false, 1, 1)));
	}

	@Test
	public void collisionIsCircleAgainstRectangle() {
		GameWorld world = world("classicMode");
		ship.setPosX(250);
		ship.setPosY(150);
		// The ship at (250,150) with radius 50 lies about 42.4 from the box corner (220,120),
		// since 30 by 30 gives that distance, so it hits; moved by (6,6) the gap is 36 by 36,
		// about 50.9, just beyond the radius.
		EventBus.getInstance().dispatch(new PointEvent(0, 0));
		assertTrue(world.isCollided());
		EventBus.getInstance().dispatch(new PointEvent(6, 6));
		assertFalse(world.isCollided());
	}

	@Test
	public void tickScoresACatchUnlessPausedAndResetKeepsTheScore() {
		GameWorld world = world("classicMode");
		world.getTargetRect().setX(500);
		world.getTargetRect().setY(500);
		// A paused world ignores tick, so the score stays 0 until resume.
		world.pause();
		world.tick();
		assertEquals(0, world.getScore());
		world.resume();
		world.tick();
		assertEquals(1, world.getScore());
		assertTrue(world.isTargetCaught());

		// Moving the target away and the ship to (100,50), inside the box, makes the next tick a
		// collision rather than a catch.
		world.getTargetRect().setY(900);
		ship.setPosX(100);
		ship.setPosY(50);
		world.tick();
		assertTrue(world.isCollided());
		// reset clears the collision but keeps the score; classic mode has four obstacles and
		// expert mode five.
		world.reset();
		assertFalse(world.isCollided());
		assertEquals(1, world.getScore());
		assertEquals(4, world.getObstacles().size());
		assertEquals(5, world("expertMode").getObstacles().size());
	}

	@Test
	public void busDispatchesInOrderAndRoutesRejectedMarkers() {
		final List<String> calls = new ArrayList<String>();
		// filter admits only PointEvent, and every hook records its name, so the list shows the
		// order in which the bus calls them.
		TickerBase game = new TickerBase() {
			protected void tick() {
			}

			protected boolean filter(Marker event) {
				return event instanceof PointEvent;
			}

			protected void handle(Marker event) {
				calls.add("handle");
			}

			protected boolean checkCollision(Marker event) {
				calls.add("collision");
				return true;
			}

			protected boolean consumesEvent(Marker event) {
				return false;
			}

			public NamedItem getItem() {
				return ship;
			}
		};
		EventBus.getInstance().addObserver(new ItemListener() {
			public void onItemAdded(Marker marker) {
				calls.add("added");
			}

			public void onItemRemoved(Marker marker) {
				calls.add("removed");
			}
		});
		EventBus.getInstance().addLifecycleListener(new GameEventListener() {
			public void onEvent(NamedItem event) {
				calls.add(event == ship ? "event" : "wrong item");
			}

			public void onGameStart() {
				calls.add("start");
			}

			public void onGamePause() {
			}

			public void onGameResume() {
			}

			public void onGameStop() {
			}
		});
		EventBus.getInstance().start(game, ship);
		EventBus.getInstance().dispatch(new PointEvent(1, 1));
		EventBus.getInstance().dispatch(new NullListener());
		// The whole list must match in order: start from start(), then handle, the observer's
		// added, the collision check and the lifecycle event carrying the ship, then removed,
		// which the test name ties to the rejected NullListener.
		assertEquals("[start, handle, added, collision, event, removed]", calls.toString());
	}

	@Test
	public void preferencesDefaultToSoundOnAndZero() {
		// Nothing is stored in a fresh run, so the sound flag reads true and a best score reads 0.
		assertEquals(true, Preferences.getPreference(context, "KEY_SOUND"));
		assertEquals(0, Preferences.getPreference(context, "classicBestScore"));
	}

	@Test
	public void timeViewShowsMinutesAndSecondsAndWraps() throws Exception {
		TimeView time = new TimeView(context, null);
		time.setMin(1);
		time.setSeconds(5);
		assertEquals("01:05", time.getTime());
		time.setMin(0);
		time.setSeconds(0);
		// Starting twice in a row must still leave a countdown that wraps: from 00:00, one second
		// down shows 60:59. The loop waits up to two seconds for the first change.
		time.start();
		time.start();
		for (int i = 0; i < 200 && time.getSeconds() == 0; i++) {
			Thread.sleep(10);
		}
		time.stop();
		assertEquals("60:59", time.getTime());
	}

	@Test
	public void gameViewGroupStacksTwoPanesUnderAFullLayerAndCentresTheFourth() {
		GameViewGroup group = new GameViewGroup(context);
		for (int i = 0; i < 4; i++) {
			group.addView(new View(context));
		}
		group.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
		group.layout(0, 100, 1080, 2020);
		// Frames are relative to the group, so its top of 100 doesn't shift them: panes 0 and 1
		// split 1920 into two halves of 960, pane 2 covers all of it, and pane 3 spans 194 to 887,
		// centred on x 540.
		String[] frames = { "0,0,1080,960", "0,960,1080,1920", "0,0,1080,1920", "194,1340,887,1540" };
		for (int i = 0; i < 4; i++) {
			View child = group.getChildAt(i);
			assertEquals(frames[i], child.getLeft() + "," + child.getTop() + ","
					+ child.getRight() + "," + child.getBottom());
		}
		// A group with a single child must measure and lay out without failing; nothing else is
		// asserted.
		GameViewGroup single = new GameViewGroup(context);
		single.addView(new View(context));
		single.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		single.layout(0, 0, 100, 100);
	}

	@Test
	public void gameViewKeepsThePlayerInside() {
		EventBus.getInstance().start(new GameWorld(ship, "classicMode"), ship);
		GameView view = new GameView(context, ship, "classicMode");
		view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 400);
		// Drawing clamps the centre to one radius from each edge: x -5 becomes 20 and y 5000
		// becomes 400 minus 20, which is 380.
		ship.setRadius(20);
		ship.setPosX(-5);
		ship.setPosY(5000);
		view.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
		assertEquals(20, ship.getPosX(), 0);
		assertEquals(380, ship.getPosY(), 0);
	}
}
