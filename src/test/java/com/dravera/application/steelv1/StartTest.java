/*
 * Checks the first start's licence dialog. Agree stores the agreed flag and the default
 * preferences and keeps the app open, and a launch after that shows no agreement. Disagree
 * finishes the activity without storing the flag.
 */
package com.dravera.application.steelv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsAgreementAndAgreeStoresFlagAndDefaults() {
		ActivityController<SteelV1> controller = TestApp.launch();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(eula.isShowing());
		TestApp.button(AlertDialog.BUTTON_POSITIVE);
		assertTrue(TestApp.prefs().getBoolean("eula_is_agreed", false));
		assertEquals("2", TestApp.prefs().getString("pointvalue", null));
		assertEquals("BH ", TestApp.prefs().getString("itemabb401", null));
		assertFalse(controller.get().isFinishing());

		// Clearing the recorded dialogs means any alert dialog found after the relaunch was made
		// by that launch.
		ShadowAlertDialog.reset();
		controller.pause().stop().destroy();
		TestApp.launch();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();	// tempread's progress dialog, dismissed
		assertTrue(latest == null || !latest.isShowing());
	}

	@Test
	public void disagreeClosesTheApp() {
		// Robolectric gives each test fresh preferences, so this launch is also a first start that
		// shows the agreement.
		ActivityController<SteelV1> controller = TestApp.launch();
		TestApp.button(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(controller.get().isFinishing());
		assertFalse(TestApp.prefs().getBoolean("eula_is_agreed", false));
	}
}
