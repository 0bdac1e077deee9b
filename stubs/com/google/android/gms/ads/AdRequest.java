// Stand-in for the Google Mobile Ads library's AdRequest (com.google.android.gms.ads). It carries
// nothing and does no real work; it only lets the app's code run.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
