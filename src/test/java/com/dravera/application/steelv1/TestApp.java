package com.dravera.application.steelv1;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as Android does: the manifest's launcher intent, then Agree on the licence dialog. */
final class TestApp {

	private TestApp() {}

	static ActivityController<SteelV1> launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dravera.application.steelv1");
		ActivityController<SteelV1> controller = Robolectric.buildActivity(SteelV1.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	/** A first start with the licence agreed through its dialog, so the defaults are those EulaHelper stores. */
	static ActivityController<SteelV1> launchAgreed() {
		ActivityController<SteelV1> controller = launch();
		button(AlertDialog.BUTTON_POSITIVE);
		return controller;
	}

	/** Taps a button of the newest alert dialog. */
	static void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
