// Stand-in for the Firebase Analytics library's FirebaseAnalytics (com.google.firebase.analytics).
// It records nothing and uses no network; it only lets the app's code run.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {

	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
	}

	public static class Event {
		public static final String SELECT_CONTENT = "select_content";
		public static final String SHARE = "share";
	}

	public static class Param {
		public static final String CONTENT_TYPE = "content_type";
		public static final String ITEM_ID = "item_id";
	}
}
