// Stand-in for the Google Analytics library's Tracker (com.google.android.gms.analytics). It
// records nothing and uses no network; it only lets the app's code run.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	Tracker() {
	}

	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> params) {
	}
}
