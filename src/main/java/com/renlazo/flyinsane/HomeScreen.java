/*
 * Runs the home menu. It sets up the layout, a Facebook Like box, the +1 button and a banner ad
 * that stays hidden until it loads, and then handles the public View-taking methods. Each mode
 * method builds a fresh Ship and GameWorld, hands both to the shared EventBus and opens StartGame,
 * which reads the game back from that bus. The sound method flips the "key_sound" preference that
 * onResume reads. Leaderboard and achievement taps either open the Games screens at once or set a
 * pending flag and call l(). b() then submits the stored best scores, acts on those flags and
 * clears them, while a() clears them without acting.
 */
package com.renlazo.flyinsane;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renlazo.flyinsane.engine.EventBus;
import com.renlazo.flyinsane.util.Preferences;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;

public class HomeScreen extends com.google.b.a.a.a {

	private Intent intent;
	private Ship player;
	/**
	 * Static, so the client stored in b() outlives this activity instance.
	 */
	private static GoogleApiClient googleApiClient;
	/**
	 * Set when a leaderboard tap comes in while the client is not connected. b() opens the screen
	 * if it is set, and both a() and b() reset it.
	 */
	private boolean leaderboardPending = false;
	/**
	 * Same pattern as leaderboardPending, but for the achievements screen.
	 */
	private boolean achievementsPending = false;
	/**
	 * When true at b() with a connected client, the score unlocks and the game-count increments
	 * run once and the flag is cleared.
	 */
	private static boolean pendingUnlock = false;
	public static int pendingScore = 0;
	/**
	 * Best score that unlockScoreAchievements compares against its tier thresholds.
	 */
	public static int maxScore = 0;
	private PlusOneButton plusOneButton;
	private ImageView soundImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK is initialised before the layout is inflated and the LikeView is created,
		// because that view relies on it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.home_screen);
		i().a(2);

		LinearLayout likeLayout = findViewById(R.id.llForFacebookLike);
		LikeView facebookLikeView = new LikeView(HomeScreen.this);
		facebookLikeView
				.setObjectIdAndType(
						"https://www.facebook.com/ExampleGamePage/",
						LikeView.ObjectType.PAGE);
		facebookLikeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
		// Index 0 puts the Like box first inside its LinearLayout.
		likeLayout.addView(facebookLikeView, 0);

		AppRater.showIfDue(this);

		plusOneButton = findViewById(R.id.plus_one_button);

		// Admob code

		final AdView adView = findViewById(R.id.adView);
		// The banner starts as GONE so no empty ad slot takes space. The listener below shows it
		// and calls requestLayout so the layout is measured again once an ad arrives.
		adView.setVisibility(View.GONE);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
				adView.requestLayout();
			}
		});

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);

		soundImageView = findViewById(R.id.soundBarimageView);

	}

	// Classic Game Mode

	public void classicMode(View view) {

		// Each mode starts from a new Ship and GameWorld, so no state carries over from an earlier
		// round. EventBus.start must run before startActivity, because StartGame reads getGame()
		// in its onCreate.
		player = new Ship("Admin", 1);
		GameWorld game = new GameWorld(player, "classicMode");
		EventBus.getInstance().start(game, player);

		intent = new Intent(this, StartGame.class);
		startActivity(intent);
	} // classicMode closed

	// Time Game Mode

	public void timeMode(View view) {

		player = new Ship("Admin", 1);
		GameWorld game = new GameWorld(player, "timeMode");
		EventBus.getInstance().start(game, player);

		intent = new Intent(this, StartGame.class);
		startActivity(intent);

	}// timeMode closed

	// Expert Game Mode

	public void expertMode(View view) {

		player = new Ship("Admin", 1);
		GameWorld game = new GameWorld(player, "expertMode");
		EventBus.getInstance().start(game, player);

		intent = new Intent(this, StartGame.class);
		startActivity(intent);

	}// expertMode closed

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onResume() {
		boolean enable = (Boolean) Preferences.getPreference(this,
				"key_sound");

		if (enable) {
			// The icon is synced on every resume, so it matches the preference even if it changed
			// while this screen was hidden.
			soundImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.sound_on));
		} else {
			soundImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.sound_off));

		}

		super.onResume();

		// Refresh the state of the +1 button each time the activity receives
		// focus.
		String playStoreUrl = "https://play.google.com/store/apps/details?id="
				+ getClass().getPackage().getName();

		// The +1 button is given the Play Store URL built from this package name on each resume,
		// so its state is refreshed whenever the screen returns.
		plusOneButton.initialize(playStoreUrl, 0);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// sound
	public void sound(View view) {

		// Reads the current value and stores its negation, so the icon is chosen from !enable. For
		// example, enable true stores false and shows sound_off.
		boolean enable = (Boolean) Preferences.getPreference(this,
				"key_sound");
		Preferences.setPreference(this, "key_sound", !(enable));

		if (!enable) {
			soundImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.sound_on));
		} else {
			soundImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.sound_off));
		}

	} // end of sound

	// to get the more games from google play
	public void onClickMore(View view) {

		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://search?q=pub:Example+Studio")));

	} // onClickMore over

	// to get the rate from google play
	public void onClickRate(View view) {

		// The market: scheme opens the store page for this app's package name.
		String storeId = "market://details?id="
				+ getClass().getPackage().getName();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeId)));

	} // onClickRate over

	public void shareApp(View view) {

		String playStoreLink = "https://play.google.com/store/apps/details?id="
				+ getClass().getPackage().getName();
		// Sends the Play Store link as plain text through ACTION_SEND, so any app that accepts
		// shared text can take it.
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_TEXT,
				"Check out this Insane Dragon Eye Game at: " + playStoreLink);
		i.setType("text/plain");
		startActivity(i);
	}// share end

	public void onAchivements(View view) {

		Log.d("inside achivemtn", "inside achivment " + j().isConnected()

		);

		// When not connected it calls l() and sets the flag, and b() opens the achievements screen
		// later. When connected it opens the screen directly with request code 1249.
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
		// Same flow as onAchivements: when not connected, leaderboardPending defers the
		// all-leaderboards screen to b(). When connected it opens that screen at once with request
		// code 12345.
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
		Toast.makeText(this, "Unable to Connect to Play Services!", Toast.LENGTH_LONG).show();
		pendingUnlock = false;
		leaderboardPending = false;
		achievementsPending = false;

	}

	@Override
	public void b() {

		// call popups
		Games.setViewForPopups(j(), getWindow().getDecorView()
				.findViewById(android.R.id.content));

		googleApiClient = j();

		Log.d("on signin succe", j().isConnected() + "");

		if (j().isConnected()) {
			// scores are submited to google leader board when is login

			int classicscore = (Integer) Preferences.getPreference(this,
					"classicBestScore");

			Games.Leaderboards.submitScore(j(),
					getResources().getString(R.string.lEADERBOARD_CLASSIC_ID),
					classicscore);

			int timescore = (Integer) Preferences.getPreference(this,
					"timeBestScore");

			Games.Leaderboards.submitScore(j(),
					getResources().getString(R.string.lEADERBOARD_TIME_ID),
					timescore);

			int expertScore = (Integer) Preferences.getPreference(this,
					"expertBestScore");

			Games.Leaderboards.submitScore(j(),
					getResources().getString(R.string.lEADERBOARD_EXPERT_ID),
					expertScore);
			if (pendingUnlock == true) {
				pendingUnlock = false;
				unlockScoreAchievements();
				unlockAchievements();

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

		// All flags are cleared whether or not the client was connected, so a pending request is
		// tried only once.
		leaderboardPending = false;
		achievementsPending = false;
		pendingUnlock = false;

	}

	private void unlockAchievements() {

		//game incrivementable pending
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

		// The checks are separate ifs, not else-if, so a score unlocks every lower tier too. For
		// example, maxScore 40 unlocks the 35, 20, 10 and 5 achievements.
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

}
