// Stand-in for the Google Mobile Ads library's AdSize (com.google.android.gms.ads). Only the sizes
// the app names; they do no real work.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
