// Stand-in for the Google Mobile Ads SDK: no ad network exists here.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
	/**
	 * Lacks the SDK builder's targeting setters.
	 */
	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
