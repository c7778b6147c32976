/*
 * Stand-in for the Play Games sign-in base activity that HomeScreen and StartGame extend; not the
 * real library. A sign-in connects the stand-in GoogleApiClient, which succeeds when the device
 * has an active network connection.
 */
package com.google.b.a.a;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class a extends Activity {

	// Counted over the whole run of the app, not per activity.
	private static int autoSignInsTried = 0;
	private static boolean signedIn = false;

	private final Helper helper = new Helper();
	private GoogleApiClient client;

	public static class Helper {
		private int maxAutoSignIns = 0;

		/** Sets how many automatic sign-ins are tried per run of the app. */
		public void a(int maxAutoSignIns) {
			this.maxAutoSignIns = maxAutoSignIns;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client = new GoogleApiClient(this, new GoogleApiClient.Callbacks() {
			@Override
			public void onConnected() {
				signedIn = true;
				b();
			}

			@Override
			public void onConnectionFailed() {
				a();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (autoSignInsTried < helper.maxAutoSignIns) {
			autoSignInsTried++;
			l();
		}
	}

	@Override
	protected void onStop() {
		client.disconnect();
		super.onStop();
	}

	public Helper i() {
		return helper;
	}

	public GoogleApiClient j() {
		return client;
	}

	/** True once a sign-in has succeeded in this run of the app. */
	public boolean k() {
		return signedIn;
	}

	/** Begins a sign-in; a() or b() reports it on a later turn of the main looper. */
	public void l() {
		client.connect();
	}

	/** Sign-in failed. */
	public abstract void a();

	/** Sign-in succeeded. */
	public abstract void b();
}
