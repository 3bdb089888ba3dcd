// Stand-in for the Google Mobile Ads SDK: no ad network exists here, so no interstitial ever loads
// and its listener is never told of one.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(PublisherAdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Empty here; the SDK displays a loaded interstitial.
	 */
	public void show() {
	}
}
