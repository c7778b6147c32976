/*
 * Stand-in for the Play Games API; not the real library. Its screens are Intents with actions of
 * its own, and what the game sends is written to the log under the tag "Games".
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	private static final String TAG = "Games";

	public static void setViewForPopups(GoogleApiClient client, View view) {
		// The stand-in shows no popups.
	}

	public static class Achievements {

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("stub.games.SHOW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient client, String id) {
			Log.i(TAG, "unlock " + id);
		}

		public static void increment(GoogleApiClient client, String id, int steps) {
			Log.i(TAG, "increment " + id + " " + steps);
		}
	}

	public static class Leaderboards {

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("stub.games.SHOW_LEADERBOARDS");
		}

		public static void submitScore(GoogleApiClient client, String id, long score) {
			Log.i(TAG, "submitScore " + id + " " + score);
		}
	}
}
