/*
 * Stand-in for Google Mobile Ads' InterstitialAd (ad service, not rebuilt here): no ad can load,
 * so loadAd tells the listener that loading failed, and show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Fails at once, inside this call; the real InterstitialAd reports a load later,
	 * asynchronously.
	 */
	public void loadAd(AdRequest request) {
		adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}

	public void show() {
	}
}
