/*
 * Drives the long-press row menu of the main screen's running list, Back, and the options menu's
 * Help and Privacy Policy entries, using the shared TestApp taps. Each test starts from a cleared
 * session and an agreed first start, with two plate rows already added, so rows 0 and 1 are known.
 * Menu entries are picked by position: 0 Edit, 1 Delete, 2 All delete and 7 the licence agreement.
 * Rows are checked through the list's DataInflaterStatus items rather than their views.
 */
package com.dravera.application.steelv1;

import static com.dravera.application.steelv1.TestApp.click;
import static com.dravera.application.steelv1.TestApp.idle;
import static com.dravera.application.steelv1.TestApp.longPress;
import static com.dravera.application.steelv1.TestApp.pick;
import static com.dravera.application.steelv1.TestApp.rowMenu;
import static com.dravera.application.steelv1.TestApp.text;
import static com.dravera.application.steelv1.TestApp.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The row menu and Back, and Help, Privacy policy and License agreement. */
@RunWith(RobolectricTestRunner.class)
public class RowMenuTest {
	private SteelV1 act;

	@Before
	public void start() {
		TestApp.resetSession();
		act = TestApp.launchAgreed().get();
		plate(0, R.id.Keypad2);		// 3/16 plate 3ft x 8ft x 2Pcs = 367.20lbs
		plate(1, R.id.Keypad1);		// 1/4 plate 3ft x 8ft x 1Pcs = 244.80lbs
	}

	@Test
	public void editBringsRowBackAndReAddingReplacesIt() {
		// Edit (item 0) loads row 0's width, length and quantity back into the fields and marks
		// the row with an orange text background while it is being edited.
		rowMenu(act, 0, 0);
		assertEquals("3′", text(act.findViewById(R.id.editButton10)));
		assertEquals("8′", text(act.findViewById(R.id.editButton11)));
		assertEquals("2Pcs", text(act.findViewById(R.id.editButton12)));
		assertEquals(Color.rgb(255, 165, 0), row(0).getTextBackgroundColor());
		// Changing the quantity to 5 and tapping the weight button replaces row 0 in place instead
		// of adding a third row. The 3/16 plate was 367.20lbs for 2Pcs, so 5Pcs gives 367.20 / 2 ×
		// 5 = 918.00lbs, and row 2's running total becomes 918.00 + 244.80 = 1,162.80lbs.
		type(act, R.id.editButton12, R.id.Keypad5);
		click(act, R.id.button11);
		assertEquals(2, act.lv2.getCount());
		assertEquals("1 PL 3/16 3′×8′×5Pcs 918.00lbs 918.00lbs", line(0));
		assertEquals("2 PL 1/4 3′×8′×1Pcs 244.80lbs 1,162.80lbs", line(1));
	}

	@Test
	public void deleteRemovesRowAfterItsAnimationAndRenumbers() {
		// Delete (item 1) needs the positive button, and the row is removed only after its
		// animation has run, so 400 ms of main-looper time pass before the count is checked. The
		// remaining row is renumbered 1 and its running total restarts at its own 244.80lbs.
		rowMenu(act, 0, 1);
		TestApp.button(AlertDialog.BUTTON_POSITIVE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(1, act.lv2.getCount());
		assertEquals("1 PL 1/4 3′×8′×1Pcs 244.80lbs 244.80lbs", line(0));
	}

	@Test
	public void allDeleteEmptiesTheList() {
		// All delete (item 2) empties the list as soon as it is confirmed, with no extra looper
		// time, unlike a single delete.
		rowMenu(act, 1, 2);
		TestApp.button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, act.lv2.getCount());
	}

	@Test
	public void backCancelsEditThenUnfoldsThenAsksToExit() throws Exception {
		rowMenu(act, 1, 0);
		longPress(act, 0);	// while editing the menu offers only Edit Cancel
		assertArrayEquals(new CharSequence[] {"Edit Cancel"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		// Picking Edit Cancel ends the edit, and row 1 loses its orange mark.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(Color.TRANSPARENT, row(1).getTextBackgroundColor());

		// This dialog is kept so that the later check can show that Back on the folded panel opens
		// no new dialog.
		rowMenu(act, 1, 0);
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		back();
		assertEquals(Color.TRANSPARENT, row(1).getTextBackgroundColor());
		plate(0, R.id.Keypad3);		// after Back a new row is added, none replaced
		assertEquals(3, act.lv2.getCount());
		// Row 1 keeps its number and its running total of 367.20 + 244.80 = 612.00lbs, so the row
		// added after Back went to the end rather than replacing the edited row.
		assertEquals("2 PL 1/4 3′×8′×1Pcs 244.80lbs 612.00lbs", line(1));

		// visiblebtn11 folds the panel. Back while it is folded unfolds it and shows btn1 again,
		// without opening a dialog: the latest alert dialog is still the one kept above.
		click(act, R.id.visiblebtn11);
		waitFor("▲ Normal view ▼");
		back();
		waitFor("▲ Enlarge view ▼");
		assertEquals(View.VISIBLE, act.btn1.getVisibility());
		assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());

		// With nothing being edited and the panel open, Back asks "Exit?", and the positive button
		// finishes the activity.
		back();
		assertEquals("Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		TestApp.button(AlertDialog.BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
	}

	@Test
	public void helpAndPrivacyPolicyOpenPages() {
		// The options menu is built into a RoboMenu, and its items are selected by title, so each
		// entry is found by its text, not its position.
		RoboMenu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		for (String title : new String[] {"Help", "Privacy Policy"}) {
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				if (title.equals(item.getTitle())) act.onOptionsItemSelected(item);
			}
			// Each selection must start an ACTION_VIEW intent with an http or https address. The
			// data string is passed as the assertion message, so a failure shows it.
			Intent intent = shadowOf(act).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString(), intent.getDataString().matches("https?://.+"));
		}
	}

	@Test
	public void licenseAgreementShowsAgainWithoutResettingSettings() {
		// A non-default pointvalue is stored first, to show that reopening the agreement leaves
		// stored settings as they were.
		TestApp.prefs().edit().putString("pointvalue", "3").commit();
		// Item 7 shows the licence agreement dialog again. Agree closes it and keeps the app
		// running, with eula_is_agreed still true.
		rowMenu(act, 0, 7);
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(act.getString(R.string.eula_title), shadowOf(eula).getTitle());
		TestApp.button(AlertDialog.BUTTON_POSITIVE);
		assertFalse(eula.isShowing());
		assertFalse(act.isFinishing());
		assertEquals("3", TestApp.prefs().getString("pointvalue", null));
		assertTrue(TestApp.prefs().getBoolean("eula_is_agreed", false));

		// Disagreeing on the reopened agreement finishes the activity, even though the licence had
		// been agreed before.
		rowMenu(act, 0, 7);
		TestApp.button(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(act.isFinishing());
	}

	/** Picks size row `size` of Plate (101) and adds 3ft x 8ft x (key)Pcs. */
	private void plate(int size, int qty) {
		// Width and length are each followed by KeypadUT3 and the quantity by KeypadUT1, the feet
		// and pieces unit keys. Tapping button11 then adds the row.
		pick(act, R.id.Option1, 101, size);
		type(act, R.id.editButton10, R.id.Keypad3, R.id.KeypadUT3);
		type(act, R.id.editButton11, R.id.Keypad8, R.id.KeypadUT3);
		type(act, R.id.editButton12, qty, R.id.KeypadUT1);
		click(act, R.id.button11);
	}

	private DataInflaterStatus row(int i) {
		return (DataInflaterStatus) act.lv2.getItemAtPosition(i);
	}

	private String line(int i) {
		DataInflaterStatus r = row(i);
		// Joins number, size, W×L×Q, weight and running weight with single spaces, leaving out the
		// area columns.
		return r.getTextNo() + " " + r.getTextTop() + " " + r.getTextBottom() + " " + r.getTextRight() + " " + r.getTextidSubtotal();
	}

	/** A press of Back: key down and key up. */
	private void back() {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The fold runs on a Timer in real time. */
	private void waitFor(String label) throws InterruptedException {
		// Polls at most 200 times, with 10 ms of real sleep and then idle() each round, for about
		// two seconds in all. The timer's changes appear only after the looper runs what it
		// posted.
		for (int i = 0; i < 200 && !label.equals(act.vbtn1.getText().toString()); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(label, act.vbtn1.getText().toString());
	}
}
