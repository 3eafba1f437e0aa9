// Stand-in for the ad SDK's interstitial (not the real SDK): no ad is ever served, so a load always fails.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(3);
		}
	}

	/**
	 * Empty; the real one displays a loaded ad.
	 */
	public void show() {
	}
}
