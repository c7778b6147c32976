/*
 * Drives the home screen through Robolectric: its first drawn state, the three mode buttons, the
 * sound toggle, the store and share intents, the Play Games screens, score submission on sign-in
 * and the rating prompt. Each test builds fresh activities with home(), clicks views found by
 * their text, and reads back started intents, dialogs, toasts, stored preferences and the log
 * lines that the games API writes under the tag "Games". Work the app posts to the main looper,
 * such as a sign-in result or an ad load, only runs after idle().
 */
package com.renlazo.flyinsane;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.share.widget.LikeView;
import com.renlazo.flyinsane.engine.EventBus;
import com.renlazo.flyinsane.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppTest {

	/**
	 * Returns the drawable resource id the icon was last set from, so tests can compare it with
	 * R.drawable.sound_on or sound_off.
	 */
	private static int soundIcon(HomeScreen home) {
		ImageView icon = home.findViewById(R.id.soundBarimageView);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensWithLikeViewHiddenBannerAndSoundIcon() {
		// Stored before the activity exists, so the icon is chosen from false on its first start.
		Preferences.setPreference(RuntimeEnvironment.getApplication(), "key_sound", false);
		ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class);
		// Only create() runs here, so no ad load has been posted yet and the banner must still be
		// GONE.
		HomeScreen home = controller.create().get();
		LinearLayout like = home.findViewById(R.id.llForFacebookLike);
		assertTrue(like.getChildAt(0) instanceof LikeView);
		View banner = home.findViewById(R.id.adView);
		assertEquals(View.GONE, banner.getVisibility());
		controller.start().resume().visible();
		// The banner's loadAd posts onAdLoaded to the main looper; idling runs it, after which the
		// banner is expected to be VISIBLE.
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(R.drawable.sound_off, soundIcon(home));
	}

	@Test
	public void modeButtonsStartTheGameOnAWorldOfThatMode() {
		HomeScreen home = home();
		String[][] modes = { { "Classic", "classicMode" }, { "Time", "timeMode" },
				{ "Expert", "expertMode" } };
		// One HomeScreen serves all three clicks; getNextStartedActivity takes each started intent
		// off the queue, so each assertion sees only the intent of its own click.
		for (String[] mode : modes) {
			click(home.getWindow().getDecorView(), mode[0]);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(StartGame.class.getName(), started.getComponent().getClassName());
			assertEquals(mode[1], ((GameWorld) EventBus.getInstance().getGame()).getMode());
		}
	}

	@Test
	public void soundIconTogglesTheSetting() {
		HomeScreen home = home();
		// With nothing stored, the sound starts on, so the first click turns it off and the second
		// turns it back on.
		home.findViewById(R.id.soundBarimageView).performClick();
		assertEquals(false, Preferences.getPreference(home, "key_sound"));
		assertEquals(R.drawable.sound_off, soundIcon(home));
		home.findViewById(R.id.soundBarimageView).performClick();
		assertEquals(true, Preferences.getPreference(home, "key_sound"));
		assertEquals(R.drawable.sound_on, soundIcon(home));
	}

	@Test
	public void moreRateAndShareSendTheirIntents() {
		HomeScreen home = home();
		View root = home.getWindow().getDecorView();
		// The three clicks are checked in turn because each getNextStartedActivity call removes
		// the intent it returns.
		click(root, "More games");
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Example+Studio", more.getDataString());
		click(root, "Rate");
		assertEquals("market://details?id=com.renlazo.flyinsane",
				shadowOf(home).getNextStartedActivity().getDataString());
		click(root, "Share");
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=com.renlazo.flyinsane"));
	}

	@Test
	public void playGamesScreensOpenAtOnceOrAfterSignInAndNotOnFailure() {
		HomeScreen home = home();
		// Lets the automatic sign-in started in onStart connect, so the first Achievements click
		// opens its screen at once.
		idle();
		View root = home.getWindow().getDecorView();
		click(root, "Achievements");
		assertEquals(1249, shadowOf(home).getNextStartedActivityForResult().requestCode);

		// After disconnecting, the Leaderboard click has to sign in first: nothing is started
		// until idle() delivers the connection and the screen opens.
		home.j().disconnect();
		click(root, "Leaderboard");
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		idle();
		assertEquals(12345, shadowOf(home).getNextStartedActivityForResult().requestCode);

		// With no active network the connection attempt fails, which is expected to show a toast
		// and open nothing.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		home.j().disconnect();
		click(root, "Achievements");
		idle();
		assertEquals("Unable to Connect to Play Services!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivityForResult());
	}

	@Test
	public void signInSubmitsTheThreeStoredBests() {
		Context context = RuntimeEnvironment.getApplication();
		Preferences.setPreference(context, "classicBestScore", 7);
		Preferences.setPreference(context, "timeBestScore", 8);
		Preferences.setPreference(context, "expertBestScore", 9);
		// The bests are stored before the screen opens; the sign-in that completes on idle()
		// submits each one to its leaderboard.
		home();
		idle();
		String logs = ShadowLog.getLogsForTag("Games").toString();
		assertTrue(logs, logs.contains("submitScore leaderboard_classic 7"));
		assertTrue(logs, logs.contains("submitScore leaderboard_time 8"));
		assertTrue(logs, logs.contains("submitScore leaderboard_expert 9"));
	}

	@Test
	public void ratingPromptOnTheThirdLaunchUntilDeclined() {
		// Launches are counted across HomeScreen instances: no prompt on the first two, one dialog
		// on the third.
		home();
		home();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		home();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Declining stops the prompt, so three more launches leave the count of shown dialogs at
		// one.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No, thanks");
		home();
		home();
		home();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void remindMeLaterAsksAgainOnTheSixthLaunchAfter() {
		home();
		home();
		HomeScreen home = home();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remind me later");
		// Each direct showIfDue call counts as another launch; five pass without a dialog and the
		// sixth shows the second one.
		for (int launch = 1; launch <= 5; launch++) {
			AppRater.showIfDue(home);
		}
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AppRater.showIfDue(home);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
