// Stand-in for the Google Mobile Ads library's AdListener (com.google.android.gms.ads). The stand-in
// AdView never calls it, since no ad is ever loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
