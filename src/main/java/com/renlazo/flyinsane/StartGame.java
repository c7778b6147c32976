/*
 * Runs a round in the mode chosen on the home screen. It reads the GameWorld and Ship from the
 * shared EventBus, registers itself as lifecycle listener and observer, and adds a GameView, a
 * TouchBlocker, a touch-handling BlankView and a start image to the view group. The first
 * ACTION_DOWN while waiting starts the world, and the timer in time mode; later moves send finger
 * deltas to the bus as PointEvents. onItemAdded refreshes the score and plays a sound, and onEvent
 * ends the round with a dialog. That dialog stores a new best, submits it through Games and offers
 * play again or exit.
 */
package com.renlazo.flyinsane;

import android.app.Dialog;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlazo.flyinsane.engine.EventBus;
import com.renlazo.flyinsane.engine.NamedItem;
import com.renlazo.flyinsane.events.GameEventListener;
import com.renlazo.flyinsane.events.ItemListener;
import com.renlazo.flyinsane.events.Refreshable;
import com.renlazo.flyinsane.markers.Marker;
import com.renlazo.flyinsane.util.Preferences;
import com.renlazo.flyinsane.viewgroups.GameViewGroup;
import com.renlazo.flyinsane.views.BlankView;
import com.renlazo.flyinsane.views.GameView;
import com.renlazo.flyinsane.views.TimeView;
import com.renlazo.flyinsane.views.TouchBlocker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class StartGame extends com.google.b.a.a.a implements GameEventListener,
		ItemListener, Refreshable {
	private ImageView startButton;
	private GameView gameView;
	private boolean gameOver;
	private Ship player;
	private TouchBlocker backgroundView;
	private BlankView touchView;
	private TextView scoreText;
	private TextView timeTextView;
	private TimeView timeCustomView;
	private String mode;
	/**
	 * Static flag set when a score is submitted without a connection. b() submits pendingScore and
	 * clears it, and a() clears it without submitting.
	 */
	private static boolean pendingSubmit = false;
	private boolean leaderboardPending = false;
	private boolean achievementsPending = false;
	public static int pendingScore = 0;
	public static int maxScore = 0;
	/**
	 * True between rounds. The first ACTION_DOWN clears it and starts the world, and onEvent sets
	 * it again when a round ends.
	 */
	private boolean waitingForStart = true;
	private InterstitialAd interstitialAd;
	/**
	 * Counts play-again taps toward the next interstitial. Starting at 1, the ad is tried on the
	 * 1st, 3rd, 5th and later odd taps.
	 */
	private int gamesUntilAd = 1;
	/**
	 * Guards the time-mode timer so it starts once per round, and tells onResume whether to
	 * restart it.
	 */
	private boolean timerStarted;
	/**
	 * Last finger position, used as the origin for the next move delta.
	 */
	private int lastTouchX;
	private int lastTouchY;
	private SoundPool soundPool;
	private int clickSoundId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.start_game);
		i().a(2);
		loadInterstitial();

		EventBus.getInstance().addLifecycleListener(this);
		EventBus.getInstance().addObserver(this);
		// The cast depends on HomeScreen's mode methods having put a GameWorld on the bus before
		// this activity was started.
		final GameWorld world = (GameWorld) EventBus.getInstance().getGame();

		mode = world.getMode();

		scoreText = findViewById(R.id.scoreText);

		timeTextView = findViewById(R.id.timeTextView);
		timeCustomView = findViewById(R.id.timeCustomView);

		// The timer views are shown only in time mode. Every other mode hides both.
		if (!mode.equalsIgnoreCase("timeMode")) {

			timeTextView.setVisibility(View.GONE);
			timeCustomView.setVisibility(View.GONE);

		}

		// The pool allows at most two sounds to play at the same time on the music stream.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		clickSoundId = soundPool.load(this, R.raw.click, 1);

		GameViewGroup viewGroup = findViewById(R.id.gameViewGroup1);

		player = world.getShip();
		gameView = new GameView(getApplicationContext(), player, mode);

		// ADD Views
		// 1st View
		viewGroup.addView(gameView);

		// 2nd view
		backgroundView = new TouchBlocker(getApplicationContext());
		viewGroup.addView(backgroundView);

		// 3rd view - custom view to handle touch
		touchView = new BlankView(this);
		viewGroup.addView(touchView);

		// Touches are taken on touchView. Returning true below consumes ACTION_DOWN, which Android
		// needs in order to deliver the ACTION_MOVE events that follow.
		touchView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					if (waitingForStart) {
						// The timer starts only once per round in time mode. timerStarted is
						// cleared at game over and by play again.
						if (mode.equalsIgnoreCase("timeMode") && !timerStarted) {
							timerStarted = true;
							timeCustomView.start();

						}
						waitingForStart = false;
						startButton.setVisibility(View.GONE);
						startButton.setEnabled(false);
						gameOver = false;
						// The host is set before the world starts, so the world can call back into
						// this activity as soon as it runs.
						EventBus.getInstance().getGame().setHost(StartGame.this);
						gameView.setGameStarted(true);
						EventBus.getInstance().getGame().start(10L, 10L);
					}

					// Storing the down position makes the first move delta measured from where the
					// finger landed, not from the previous round.
					lastTouchX = (int) event.getX();
					lastTouchY = (int) event.getY();
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					int thisX = (int) event.getX();
					int thisY = (int) event.getY();

					// Example: down at (100,200), then a move to (112,195) dispatches
					// PointEvent(12,-5) and makes (112,195) the new origin.
					int dx = thisX - lastTouchX;
					int dy = thisY - lastTouchY;

					// After a collision no movement is sent, but the origin is still updated, so a
					// later move does not send one large jump.
					if (!((GameWorld) EventBus.getInstance().getGame()).isCollided()) {
						EventBus.getInstance().dispatch(new PointEvent(dx, dy));
					}
					lastTouchX = thisX;
					lastTouchY = thisY;

				}
				return true;
			}
		});

		// 4th view - start button
		startButton = new ImageView(this);
		startButton.setImageDrawable(getResources().getDrawable(
				R.drawable.start_btn));
		viewGroup.addView(startButton);

		// Restores the timer from the keys written in onSaveInstanceState. The key names must
		// match on both sides.
		if (savedInstanceState != null) {
			timeCustomView.setMin(savedInstanceState.getInt("saveMint"));
			timeCustomView.setSeconds(savedInstanceState.getInt("saveSeconds"));
		}

	}// oncreate close

	private void loadInterstitial() {

		// Each call builds a new InterstitialAd and replaces the field, so showInterstitial gets a
		// fresh ad loading after the current one is shown.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERSTITIAL_ID));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) // emulator
				.build();

		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putInt("saveMint", timeCustomView.getMin());
		outState.putInt("saveSeconds", timeCustomView.getSeconds());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {

		// Pauses the world and stops the timer while the activity is not in front. onResume undoes
		// both, restarting the timer only if a round is running.
		EventBus.getInstance().getGame().pause();
		timeCustomView.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The timer restarts only while a round runs, so returning to an idle screen or to the
		// game-over dialog leaves it stopped.
		if (timerStarted)
			timeCustomView.start();
		EventBus.getInstance().getGame().resume();
		super.onResume();

	}

	// Interstitial Ad method
	public void showInterstitial() {
		// Show the ad if it's ready and load the next one.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			loadInterstitial();
		}
	}

	@Override
	public void finish() {
		// Before the activity closes, an interstitial is shown if one has loaded. If none has
		// loaded, the activity just finishes.
		showInterstitial();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the sound pool and unregisters from the bus, so the shared EventBus no longer
		// calls into this destroyed activity.
		soundPool.release();
		EventBus.getInstance().removeLifecycleListener(this);
		EventBus.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onGameStart() {


	}

	@Override
	public void onGamePause() {
	}

	@Override
	public void onGameResume() {
	}

	private void showGameOverDialog() {

		// Stopping the timer and clearing timerStarted keeps onResume from restarting the clock
		// while the dialog is showing.
		if (mode.equalsIgnoreCase("timeMode")) {

			timeCustomView.stop();
			timerStarted = false;
		}

		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.getWindow().getAttributes().windowAnimations = R.style.gameOverDialogAnimation;

		dialog.setContentView(R.layout.score_dialog);

		ImageView playAgainImageView = dialog
				.findViewById(R.id.playAgainImageView);

		ImageView exitImageView = dialog
				.findViewById(R.id.homeBtnImageView);

		TextView yourScoreTextView = dialog
				.findViewById(R.id.yourScoreTextView);

		TextView bestScoreTextView = dialog
				.findViewById(R.id.bestScoreTextView);

		ImageView leaderBoard = dialog.findViewById(R.id.gameOverLeaderBoard);
		ImageView achievementsImageView = dialog.findViewById(R.id.gameOverAchivement);

		leaderBoard.setOnClickListener(new View.OnClickListener(){

		

			@Override
			public void onClick(View v) {
				onLeaderboard(v);
				
			}
			
		});
	
		achievementsImageView.setOnClickListener(new View.OnClickListener(){


			@Override
			public void onClick(View v) {
				onAchivements(v);
				
			}
			
		});

		final GameWorld world = (GameWorld) EventBus.getInstance().getGame();

		yourScoreTextView.setText("" + world.getScore());

		// The dialog cannot be cancelled, so the player must leave it through play again or exit.
		dialog.setCancelable(false);

		// The best score is read from the key for this mode. A mode matching none of the three
		// leaves it at 0.
		int highScore = 0;
		if (mode.equalsIgnoreCase("classicMode")) {

			highScore = (Integer) Preferences.getPreference(this,
					"classicBestScore");

		}

		else if (mode.equalsIgnoreCase("timeMode")) {
			highScore = (Integer) Preferences.getPreference(this,
					"timeBestScore");

		} else if (mode.equalsIgnoreCase("expertMode")) {
			highScore = (Integer) Preferences.getPreference(this,
					"expertBestScore");

		}

		// A new best is saved under the mode's key, shown, and copied into highScore. For example,
		// best 12 and score 15 stores and shows 15, and highScore becomes 15.
		if (world.getScore() > highScore) {

			if (mode.equalsIgnoreCase("classicMode")) {

				Preferences.setPreference(this,
						"classicBestScore", world.getScore());
				bestScoreTextView.setText(""
						+ Preferences.getPreference(this,
								"classicBestScore"));

			} else if (mode.equalsIgnoreCase("timeMode")) {
				Preferences.setPreference(this,
						"timeBestScore", world.getScore());
				bestScoreTextView.setText(""
						+ Preferences.getPreference(this,
								"timeBestScore"));

			} else if (mode.equalsIgnoreCase("expertMode")) {
				Preferences.setPreference(this,
						"expertBestScore", world.getScore());
				bestScoreTextView.setText(""
						+ Preferences.getPreference(this,
								"expertBestScore"));

			}
			highScore = world.getScore();

		} else {

			bestScoreTextView.setText("" + highScore);
		}
		// Both arguments are the best score, so the leaderboard and the achievement thresholds
		// receive the best rather than this round's score.
		submitScoreIfConnected(getResources(), highScore, highScore);

		playAgainImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Clears the world, the score text and the timer for the next round. The start
				// button was already re-shown by onEvent, so the next touch restarts play.
				world.reset();
				world.setScore(0);
				scoreText.setText("" + world.getScore());
				timerStarted = false;
				timeCustomView.reset();

				dialog.dismiss();

				
				 // Alternates between showing and skipping the ad: from 1 it shows and drops to 0,
				 // and the next tap raises it back to 1.
				 if (gamesUntilAd == 1) { gamesUntilAd = 0;
				 showInterstitial(); } else { gamesUntilAd++; }
				 

			}
		});

		exitImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				soundPool.release();
				dialog.dismiss();

				// finish() tries an interstitial before closing.
				finish();
			}
		});

		dialog.show();

	}// End of game over open

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		soundPool.release();
	}

	@Override
	public void onGameStop() {

	}

	@Override
	public void onItemAdded(Marker item) {
		final GameWorld world = (GameWorld) EventBus.getInstance().getGame();

		// isTargetCaught acts as a one-shot flag: the sound plays once, then the flag is cleared,
		// so later items stay silent until the world sets it again.
		if (world.isTargetCaught()) {
			boolean enable = (Boolean) Preferences.getPreference(this,
					"key_sound");
			if (enable)
				soundPool.play(clickSoundId, 1, 1, 0, 0, 1);

			world.setTargetCaught(false);
		}

		// The score text is set through runOnUiThread so the TextView is changed only on the UI
		// thread. postInvalidate can be called from any thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				scoreText.setText("" + world.getScore());

			}
		});

		gameView.postInvalidate();
	}

	@Override
	public void onItemRemoved(Marker item) {
	}

	@Override
	public void onEvent(final NamedItem currentCollidable) {
		// The dialog and start button are handled on the UI thread. cancelTask then runs on the
		// calling thread to stop the world's task.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showGameOverDialog();
				waitingForStart = true;
				startButton.setVisibility(View.VISIBLE);
				startButton.setEnabled(true);

			}
		});

		EventBus.getInstance().getGame().cancelTask();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void refresh() {
		gameView.postInvalidate();
	}

	public void onAchivements(View view) {
		Log.d("inside achivemtn", "inside achivment " + j().isConnected()

		);

		// When not connected it calls l() and sets achievementsPending, and b() opens the screen
		// later. When connected it opens the screen at once.
		if (!j().isConnected()) {
			Log.d("not connected reconnect", "not connected reconnect");
			l();
			achievementsPending = true;
		} else {
			if (j().isConnected()) {
				startActivityForResult(
						Games.Achievements.getAchievementsIntent(j()),
						1249);
			}
		}

	}

	public void onLeaderboard(View view) {
		Log.d("inside leaderboard", "inside leaderboard" + j().isConnected()

		);
		// Same deferral pattern as onAchivements, but with leaderboardPending and the
		// all-leaderboards screen.
		if (!j().isConnected()) {
			Log.d("not connected reconnect", "not connected reconnect");
			l();
			leaderboardPending = true;
		} else if (j().isConnected()) {
			startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(j()),
					12345);
		}
	}// Leader end

	@Override
	public void a() {
		// Drops all pending work, so a later b() will not submit an old score or open screens
		// requested before this failure.
		Toast.makeText(this, "Unable to Connect to Play Services!", Toast.LENGTH_LONG).show();
		pendingSubmit = false;
		leaderboardPending = false;
		achievementsPending = false;
	}

	@Override
	public void b() {
		// call popups
		Games.setViewForPopups(j(), getWindow().getDecorView()
				.findViewById(android.R.id.content));
		Log.d("on signin succe", j().isConnected() + "");
		// checking for pendingScore should run only once when signin after
		// submit on gamOver
		if (pendingSubmit) {
			if (j().isConnected()) {
				pendingSubmit = false;
				// Submits the score saved in submitScoreIfConnected, then runs unlocks against
				// maxScore and the game-count increments, all once.
				submitScore(getResources(), pendingScore);
				unlockScoreAchievements();
				incrementAchievements();

			}
		}

		if (leaderboardPending && j().isConnected()) {
			startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(j()),
					12345);
		}

		if (achievementsPending && j().isConnected()) {
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(j()),
					1249);
		}

		// All flags are cleared at the end whether or not the client was connected, so each
		// pending request gets one attempt.
		leaderboardPending = false;
		achievementsPending = false;
		pendingSubmit = false;

	} // end of signing success

	private void incrementAchievements() {

		//game inrcivement
		Games.Achievements.increment(j(),
				getString(R.string.ACH_GAME_10), 1);
		Games.Achievements.increment(j(),
				getString(R.string.ACH_GAME_25), 1);
		Games.Achievements.increment(j(),
				getString(R.string.ACH_GAME_50), 1);
		Games.Achievements.increment(j(),
				getString(R.string.ACH_GAME_75), 1);
		Games.Achievements.increment(j(),
				getString(R.string.ACH_GAME_100), 1);
	}

	private void unlockScoreAchievements() {

		Log.d("max value -- ", " " + maxScore);

		// The thresholds are separate ifs, so every tier at or below maxScore is unlocked. For
		// example, 22 unlocks the 20, 10 and 5 achievements.
		if (maxScore >= 100) {
			
			Log.d("max value -- ", " " + maxScore + " 500");
			Games.Achievements.unlock(j(),
					getString(R.string.ACH_SCORE_100_ID));
		}

		if (maxScore >= 75) {
			Games.Achievements.unlock(j(),
					getString(R.string.ACH_SCORE_75_ID));
			Log.d("max value -- ", " " + maxScore + " 400");
		}

		if (maxScore >= 50) {
			Games.Achievements.unlock(j(), getString(R.string.ACH_SCORE_50_ID));
			Log.d("max value -- ", " " + maxScore + " 200");
		}

		if (maxScore >= 35) {
			Games.Achievements
					.unlock(j(), getString(R.string.ACH_SCORE_35_ID));
			Log.d("max value -- ", " " + maxScore + " 100");
		}
		if (maxScore >= 20) {
			Games.Achievements
					.unlock(j(), getString(R.string.ACH_SCORE_20_ID));
			Log.d("max value -- ", " " + maxScore + " 50");
		}
		
		if (maxScore >= 10) {
			Games.Achievements
					.unlock(j(), getString(R.string.ACH_SCORE_10_ID));
			Log.d("max value -- ", " " + maxScore + " 50");
		}
		
		if (maxScore >= 5) {
			Games.Achievements
					.unlock(j(), getString(R.string.ACH_SCORE_5_ID));
			Log.d("max value -- ", " " + maxScore + " 50");
		}

	}

	// score call on every game and after that check whether signin is
	// successfull
	public void submitScoreIfConnected(Resources resources, int score,
			int highScore) {

		// game score integers maxScore is helps to unlock based on highscore

		if (j() != null) {
			if (k()) {
				if (!j().isConnected()) {

					Log.d("is submin on ", "is submint trur " + score + " "
							+ highScore

					);
					pendingSubmit = true;
					pendingScore = score;
					maxScore = highScore;

					j().reconnect();
				} else {

					Log.d("is submin  ", "unlock");

					maxScore = highScore;
					unlockScoreAchievements();
					submitScore(resources, score);
					incrementAchievements();
				}

			}
		}

	}

	public void submitScore(Resources resources, int score) {
		GoogleApiClient client = j();

		Log.d("submit fomr play ", "score sumit form play "
				+ client.isConnected());
		if (client != null) {

			if (client.isConnected()) {

				// The leaderboard ID is chosen from the mode string. A mode matching none of the
				// three submits nothing.
				if (mode.equalsIgnoreCase("classicMode")) {
					Games.Leaderboards
							.submitScore(
									client,
									resources
											.getString(R.string.lEADERBOARD_CLASSIC_ID),
									score);
				}

				else if (mode.equalsIgnoreCase("timeMode")) {
					Games.Leaderboards
							.submitScore(client, resources
									.getString(R.string.lEADERBOARD_TIME_ID),
									score);
				}

				else if (mode.equalsIgnoreCase("expertMode")) {
					Games.Leaderboards
							.submitScore(
									client,
									resources
											.getString(R.string.lEADERBOARD_EXPERT_ID),
									score);
				}
				Log.d("score submit succesfll ", "submit success" + score);
			}
		}

	}

}// end of whole class
