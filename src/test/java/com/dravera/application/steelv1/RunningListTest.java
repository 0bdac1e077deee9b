/*
 * Checks the main screen's running list, to which tapping the result button btn1 adds a numbered
 * row with running weight and area totals. It also checks that the rows survive pause and resume
 * and a destroy and relaunch, and that vbtn1 folds and unfolds the input panel ln12 on a timer.
 * Values are entered through calc, which taps the keypad digit by digit. The list is read back by
 * rendering each adapter row and joining its seven text views.
 */
package com.dravera.application.steelv1;

import static com.dravera.application.steelv1.TestApp.pickAtOnce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The running list under the weight button, kept in temp.txt, and the enlarged view. */
@RunWith(RobolectricTestRunner.class)
public class RunningListTest {

	/**
	 * The seven text views of a list row, in the order rows() joins them; the last one ends a
	 * line.
	 */
	private static final int[] ROW = {R.id.idNo, R.id.idTop, R.id.idBottom, R.id.idRight,
			R.id.idRightM2, R.id.idSubtotal, R.id.idSubtotalM2};

	private ActivityController<SteelV1> controller;
	private SteelV1 a;

	@Before
	public void startApp() {
		TestApp.resetSession();
		controller = TestApp.launchAgreed();
		a = controller.get();
	}

	@Test
	public void tappingTheResultAddsRowsWithRunningTotals() {
		pickAtOnce(a, R.id.Option1, 101, 1);				// PL 1/4, 10.20 lb/ft2
		calc(R.id.editButton10, "4′");
		calc(R.id.editButton11, "8′");
		calc(R.id.editButton12, "1Pcs");
		a.btn1.performClick();
		// Once the result has been added as a row, it is shown in black.
		assertEquals(Color.BLACK, a.btn1.getCurrentTextColor());
		calc(R.id.editButton12, "2Pcs");
		a.btn1.performClick();
		a.btn1.performClick();									// a result is added once
		pickAtOnce(a, R.id.Option2, 202, 0);				// S3×5.7 lb/ft, no area
		calc(R.id.editButton11, "10′");
		calc(R.id.editButton12, "1Pcs");
		a.btn1.performClick();
		// A 4′×8′ plate at 10.20 lb/ft2 gives 4 × 8 × 10.20 = 326.40lbs per piece, and 652.80lbs
		// for 2Pcs. Row 3's running total is 979.20 + 57.00 = 1,036.20lbs, and a shape with no
		// area shows *** in both area columns.
		assertEquals("1 PL 1/4 4′×8′×1Pcs 326.40lbs 64.33ft2 326.40lbs 64.33ft2\n"
				+ "2 PL 1/4 4′×8′×2Pcs 652.80lbs 128.67ft2 979.20lbs 193.00ft2\n"
				+ "3 S3×5.7 10′×1Pcs 57.00lbs ***ft2 1,036.20lbs ***ft2\n", rows());
	}

	@Test
	public void rowsComeBackAfterPauseAndAfterARestart() {
		pickAtOnce(a, R.id.Option1, 101, 1);
		calc(R.id.editButton10, "4′");
		calc(R.id.editButton11, "8′");
		calc(R.id.editButton12, "1Pcs");
		a.btn1.performClick();
		calc(R.id.editButton12, "2Pcs");
		a.btn1.performClick();
		String rows = rows();
		// pause().resume() keeps the same activity, and the looper is then run so the rows it
		// reads back are shown.
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(rows, rows());
		// Destroying and launching again makes a new activity, whose rows must match the text
		// taken before. They can only come from what the app stored.
		controller.pause().stop().destroy();
		a = TestApp.launch().get();
		assertEquals(rows, rows());
	}

	@Test
	public void enlargeViewFoldsAndUnfoldsThePanel() throws InterruptedException {
		// Folding sets ln12's height to 0 and hides btn1, and unfolding sets it back to
		// WRAP_CONTENT and shows btn1.
		a.vbtn1.performClick();
		waitForLabel("▲ Normal view ▼");
		assertEquals(0, a.ln12.getLayoutParams().height);
		assertEquals(View.GONE, a.btn1.getVisibility());
		a.vbtn1.performClick();
		waitForLabel("▲ Enlarge view ▼");
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, a.ln12.getLayoutParams().height);
		assertEquals(View.VISIBLE, a.btn1.getVisibility());
		a.vbtn1.performClick();
		waitForLabel("▲ Normal view ▼");
		controller.pause().resume();							// resuming shows the panel again
		assertEquals("▲ Enlarge view ▼ " + View.VISIBLE, a.vbtn1.getText() + " " + a.btn1.getVisibility());
	}

	@Test
	public void secondTapDuringTheAnimationLeavesNoTimerRunning() throws InterruptedException {
		// The second tap unfolds the panel halfway through the fold. Three real 300 ms waits, with
		// the looper run between them, give any timer time to post. The final isIdle check fails
		// if any tick is still queued.
		a.vbtn1.performClick();
		a.vbtn1.performClick();									// unfolds before the fold has ended
		for (int i = 0; i < 3; i++) {
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();
		}
		Thread.sleep(100);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());	// nothing posts any more
	}

	/** The panel moves 40 px per Timer tick, posted to the main looper. */
	private void waitForLabel(String label) throws InterruptedException {
		// Runs at most 400 rounds of 5 ms real sleep and 25 ms of looper time. The timer thread
		// posts in real time, while the looper runs only when the test advances it, so both clocks
		// have to move.
		for (int i = 0; i < 400 && !label.equals(a.vbtn1.getText().toString()); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		assertEquals(label, a.vbtn1.getText().toString());
	}

	/** Enters a whole number and its unit key's label in a field with the keypad, then OK. */
	private void calc(int field, String value) {
		a.findViewById(field).performClick();
		// The digits are everything before the first non-digit: "10′" gives "10", tapped as
		// Keypad1 then Keypad0. The unit key depends on the trailing prime: feet for "′" and
		// pieces otherwise.
		String digits = value.replaceAll("\\D.*", "");
		for (char c : digits.toCharArray()) {
			// getIdentifier looks each key up by its resource name, so Keypad0 to Keypad9 need no
			// id table.
			a.findViewById(a.getResources().getIdentifier("Keypad" + c, "id", a.getPackageName())).performClick();
		}
		int unit = value.endsWith("′") ? R.id.KeypadUT3 : R.id.KeypadUT1;
		a.findViewById(unit).performClick();
		a.findViewById(R.id.KeypadOK).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The rows as shown: number, size, W×L×Q, weight, area, running weight and area. */
	private String rows() {
		ListView list = a.getListView();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built fresh by the adapter with no recycled view, so the text does
			// not depend on what the ListView has laid out on screen.
			View row = list.getAdapter().getView(i, null, list);
			for (int id : ROW) {
				sb.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.idSubtotalM2 ? "\n" : " ");
			}
		}
		return sb.toString();
	}
}
