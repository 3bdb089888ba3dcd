// Stand-in for the Google Mobile Ads SDK: no ad loads, so no event is ever reported.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's other callbacks.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
