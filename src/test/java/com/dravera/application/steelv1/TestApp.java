package com.dravera.application.steelv1;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Starts the app as Android does: the manifest's launcher intent, then Agree on the licence dialog; and the taps the tests share. */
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

	/** UserSession outlives a test's activity: start each test with nothing picked and no dialog. */
	static void resetSession() {
		UserSession u = UserSession.getInstance();
		u.setUserShowDialogflg(false);
		u.setUserEditflg(false);
		u.setUserCalcflg(false);
		u.setUserMenuid(0);
		u.setUserHeadMenuid(0);
		u.setUserIndex(0);
	}

	/** Lets 50 ms pass on the main looper, as between a user's taps. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Taps a view of the main screen, then idle(). */
	static void click(SteelV1 a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Taps a field, the keys and OK, each with click(). */
	static void type(SteelV1 a, int field, int... keys) {
		click(a, field);
		for (int k : keys) click(a, k);
		click(a, R.id.KeypadOK);
	}

	/** Picks size row {@code size} of item {@code menuid} of group {@code group} in ListDialog, with idle() between. */
	static void pick(SteelV1 a, int group, int menuid, int size) {
		a.topbtn.performClick();
		idle();
		a.listdialog.findViewById(group).performClick();
		a.listdialog.findViewById(menuid).performClick();
		a.listdialog.lv1.performItemClick(null, size, size);
		idle();
	}

	/** As pick, but with no time passing: the taps run at once, then what is due on the main looper. */
	static void pickAtOnce(SteelV1 a, int group, int item, int row) {
		a.topbtn.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(group).performClick();
		d.findViewById(item).performClick();
		((ListView) d.findViewById(R.id.listView1)).performItemClick(null, row, row);
		ShadowLooper.idleMainLooper();
	}

	/** Scrolls to a row of the running list and long-presses it. */
	static void longPress(SteelV1 a, int row) {
		a.lv2.setSelection(row);
		idle();
		a.lv2.getChildAt(row - a.lv2.getFirstVisiblePosition()).performLongClick();
	}

	/** Long press on a row of the running list, then a pick in the row menu. */
	static void rowMenu(SteelV1 a, int row, int which) {
		longPress(a, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		idle();
	}

	static String text(TextView v) {
		return v.getText().toString();
	}
}
