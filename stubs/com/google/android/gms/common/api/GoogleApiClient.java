/*
 * Stand-in for the Play services GoogleApiClient; not the real library. Connecting succeeds when
 * the device has an active network connection and reports on a later turn of the main looper.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class GoogleApiClient {

	public interface Callbacks {
		void onConnected();

		void onConnectionFailed();
	}

	private final Context context;
	private final Callbacks callbacks;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected;

	public GoogleApiClient(Context context, Callbacks callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public void connect() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				NetworkInfo network = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				connected = network != null && network.isConnected();
				if (connected) {
					callbacks.onConnected();
				} else {
					callbacks.onConnectionFailed();
				}
			}
		});
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	/** Drops the connection and any connect still pending. */
	public void disconnect() {
		handler.removeCallbacksAndMessages(null);
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
