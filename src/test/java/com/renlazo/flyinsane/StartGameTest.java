/*
 * Plays rounds on the game screen opened from each home mode button. Helpers start a round by
 * touching the full-size layer, check that the world's Timer moves the obstacles, then cancel that
 * Timer so each test drives the world by calling tick itself; crash then ends a round with a hit
 * and returns the game-over dialog. The tests cover scoring and the click sound, the best score
 * and the play-again and home buttons, the Time-mode countdown across pause and recreation, score
 * and achievement reports, and what pause and resume do.
 */
package com.renlazo.flyinsane;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlazo.flyinsane.engine.EventBus;
import com.renlazo.flyinsane.util.Preferences;
import com.renlazo.flyinsane.views.TimeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class StartGameTest extends AppTest {

	private static GameWorld world() {
		// Read afresh each time, since each mode button puts a new world on the bus.
		return (GameWorld) EventBus.getInstance().getGame();
	}

	private static ViewGroup group(StartGame game) {
		return game.findViewById(R.id.gameViewGroup1);
	}

	private static void touch(StartGame game, int action, float x, float y) {
		// Child 2 is the layer that fills the whole group, so touches land there at the given x
		// and y.
		group(game).getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Waits up to two seconds for a value that a Timer thread changes. */
	private static boolean changes(java.util.concurrent.Callable<Object> value) throws Exception {
		Object before = value.call();
		// Polls every 10 ms for up to two seconds; a check that the value stays the same therefore
		// waits the full two seconds.
		for (int i = 0; i < 200 && before.equals(value.call()); i++) {
			Thread.sleep(10);
		}
		return !before.equals(value.call());
	}

	/** Touches to start a round, sees the world's Timer move the obstacles, then stops it. */
	private static void startRound(StartGame game) throws Exception {
		Rect2 target = world().getTargetRect();
		// The target is moved to the corner before the touch that starts the round.
		target.setX(0);
		target.setY(0);
		touch(game, MotionEvent.ACTION_DOWN, 100, 100);
		assertTrue(changes(() -> world().getObstacles().get(0).getX()));
		// Stops the Timer so later ticks come only from the test; the short sleep lets a tick
		// already running finish, and idle runs what it posted to the main looper.
		world().cancelTask();
		Thread.sleep(30);
		idle();
	}

	/** Puts the ship on an obstacle, far from the target, and ticks: the round ends. */
	private static Dialog crash() {
		Bouncer box = world().getObstacles().get(0);
		// Putting the target 1000 below the box keeps the tick from scoring a catch, while the
		// ship's centre on the box's middle makes it collide.
		world().getTargetRect().setY(box.getY() + 1000);
		world().getShip().setPosX(box.getX() + box.getWidth() / 2);
		world().getShip().setPosY(box.getY() + box.getHeight() / 2);
		world().tick();
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	private static TimeView timer(StartGame game) {
		return game.findViewById(R.id.timeCustomView);
	}

	@Test
	public void aRoundStartsMovesScoresAndEndsOnAHit() throws Exception {
		StartGame game = game("Classic").get();
		startRound(game);
		// Once the round starts, the fourth pane, the centred one, is hidden.
		assertEquals(View.GONE, group(game).getChildAt(3).getVisibility());

		Ship ship = world().getShip();
		float x = ship.getPosX(), y = ship.getPosY();
		// After a down at (100,100), a move to (104,95) shifts the ship by +4 in x and -5 in y.
		touch(game, MotionEvent.ACTION_MOVE, 104, 95);
		assertEquals(x + 4, ship.getPosX(), 0);
		assertEquals(y - 5, ship.getPosY(), 0);

		world().getTargetRect().setX((int) ship.getPosX());
		world().getTargetRect().setY((int) ship.getPosY());
		world().tick();
		// The score text and the sound are updated through the main looper, so idle runs them
		// before the checks.
		idle();
		assertEquals("1", text(game.findViewById(R.id.scoreText)));
		// The SoundPool is read from its private field to see which sound played.
		SoundPool sounds = ReflectionHelpers.getField(game, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.click));

		Dialog dialog = crash();
		assertTrue(dialog.isShowing());
		assertEquals("1", text(dialog.findViewById(R.id.yourScoreTextView)));
	}

	@Test
	public void gameOverKeepsTheBestAndOffersPlayAgainAndHome() throws Exception {
		Preferences.setPreference(RuntimeEnvironment.getApplication(), "timeBestScore", 5);
		StartGame game = game("Time").get();
		world().setScore(3);
		timer(game).setSeconds(10);
		Dialog dialog = crash();
		// A score of 3 doesn't beat the stored 5, so 5 stays the best.
		assertEquals("5", text(dialog.findViewById(R.id.bestScoreTextView)));

		dialog.findViewById(R.id.playAgainImageView).performClick();
		// Play again dismisses the dialog, clears the score and the collision, and resets the
		// countdown text to 01:60.
		assertFalse(dialog.isShowing());
		assertEquals("0", text(game.findViewById(R.id.scoreText)));
		assertFalse(world().isCollided());
		assertEquals("01:60", timer(game).getTime());
		// Each interstitial shown logs one line under "Ads"; across the three play-agains here the
		// count goes 1, 1, 2. idle lets the next interstitial finish loading.
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		idle();

		world().setScore(6);
		dialog = crash();
		assertEquals("6", text(dialog.findViewById(R.id.bestScoreTextView)));
		// Six beats five, so it is shown and stored as the new best.
		assertEquals(6, Preferences.getPreference(game, "timeBestScore"));
		dialog.findViewById(R.id.playAgainImageView).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		crash().findViewById(R.id.playAgainImageView).performClick();
		assertEquals(2, ShadowLog.getLogsForTag("Ads").size());

		// The home button finishes the game screen.
		crash().findViewById(R.id.homeBtnImageView).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void countdownRunsInTimeModeOnlyAndSurvivesRecreation() throws Exception {
		assertEquals(View.GONE, timer(game("Expert").get()).getVisibility());

		ActivityController<StartGame> controller = game("Time");
		StartGame game = controller.get();
		assertEquals(View.VISIBLE, timer(game).getVisibility());
		// The countdown stays still until a round starts, runs during it and stops at the crash,
		// and a pause and resume during game over doesn't restart it.
		assertFalse(changes(() -> timer(game).getTime()));
		startRound(game);
		assertTrue(changes(() -> timer(game).getTime()));
		Dialog dialog = crash();
		assertFalse(changes(() -> timer(game).getTime()));
		controller.pause().resume();
		assertFalse(changes(() -> timer(game).getTime()));

		String shown = timer(game).getTime();
		Bundle state = new Bundle();
		// The shown time is saved, and a new activity built from the same intent restores it.
		controller.saveInstanceState(state);
		StartGame again = Robolectric.buildActivity(StartGame.class, game.getIntent())
				.setup(state).get();
		assertEquals(shown, timer(again).getTime());

		dialog.findViewById(R.id.playAgainImageView).performClick();
		assertEquals("01:60", timer(game).getTime());
		startRound(game);
		assertTrue(changes(() -> timer(game).getTime()));
	}

	@Test
	public void gameOverWhileSignedInSubmitsAndUnlocksAfterAnyReconnect() {
		StartGame game = game("Expert").get();
		// Runs the automatic sign-in so the client is connected before the crash.
		idle();
		assertTrue(game.j().isConnected());
		world().setScore(12);
		crash();
		String logs = ShadowLog.getLogsForTag("Games").toString();
		// A score of 12 is submitted to the expert leaderboard, unlocks achievement_score_10 but
		// not achievement_score_20, and increments achievement_games_10 by one.
		assertTrue(logs, logs.contains("submitScore leaderboard_expert 12"));
		assertTrue(logs, logs.contains("unlock achievement_score_10"));
		assertFalse(logs, logs.contains("unlock achievement_score_20"));
		assertTrue(logs, logs.contains("increment achievement_games_10 1"));

		game.j().disconnect();
		world().reset();
		world().setScore(20);
		ShadowLog.clear();
		crash();
		// While disconnected, the game over logs nothing at once; the reports come only once idle
		// delivers the reconnection.
		assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());
		idle();
		logs = ShadowLog.getLogsForTag("Games").toString();
		assertTrue(logs, logs.contains("submitScore leaderboard_expert 20"));
		assertTrue(logs, logs.contains("unlock achievement_score_20"));
	}

	@Test
	public void pauseStopsTicksAndCountdownAndResumeRestartsThem() throws Exception {
		ActivityController<StartGame> controller = game("Time");
		StartGame game = controller.get();
		startRound(game);
		// Pausing stops the countdown and makes tick leave the obstacles where they are; after
		// resume both move again.
		controller.pause();
		assertFalse(changes(() -> timer(game).getTime()));
		Bouncer box = world().getObstacles().get(0);
		int x = box.getX();
		world().tick();
		assertEquals(x, box.getX());

		controller.resume();
		assertTrue(changes(() -> timer(game).getTime()));
		world().tick();
		assertNotEquals(x, box.getX());
	}
}
