package com.dravera.application.steelv1;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the preferences of res/xml/preferences.xml, stored in the default
 * SharedPreferences.
 */
public class MyPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
