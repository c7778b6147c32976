/*
 * Stand-in for the AdMob AdListener; not the real library.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
