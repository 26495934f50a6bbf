/*
 * Stand-in for Google Mobile Ads' AdListener (ad service, not rebuilt here): the two callbacks
 * the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
