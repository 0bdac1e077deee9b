// Stand-in for the Google Mobile Ads library's MobileAds (com.google.android.gms.ads). It does no
// real work and uses no network; it only lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	private MobileAds() {
	}

	public static void initialize(Context context, String applicationCode) {
	}
}
