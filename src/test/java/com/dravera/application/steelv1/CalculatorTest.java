/*
 * Checks the main screen's keypad arithmetic for a plate (item 101) and a shape (item 202). It
 * covers how keys build feet, inch, fraction and quantity text, when OK is refused, how weight and
 * area are rounded, and how a weight is worked back to pieces. Each test starts from a fresh
 * agreed launch. type() taps a field and keys() presses one key per character through KEYS, so a
 * string like "36d=" is a whole keypad entry. Rounding is set by writing the "fractionvalue" mode
 * and "pointvalue" decimals preferences, which decimalcalc and countbacklb use on their next call.
 */
package com.dravera.application.steelv1;

import static com.dravera.application.steelv1.TestApp.pickAtOnce;
import static com.dravera.application.steelv1.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Weight and area from the keypad, fraction popup, standard sizes, weight to pieces. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	/**
	 * Order must match the character string in keys(): digits, '.', '<', 'a' to 'd', '=', 'x'.
	 */
	private static final int[] KEYS = {R.id.Keypad0, R.id.Keypad1, R.id.Keypad2, R.id.Keypad3,
			R.id.Keypad4, R.id.Keypad5, R.id.Keypad6, R.id.Keypad7, R.id.Keypad8, R.id.Keypad9,
			R.id.KeypadDot, R.id.KeypadBS, R.id.KeypadUT1, R.id.KeypadUT2, R.id.KeypadUT3,
			R.id.KeypadUT4, R.id.KeypadOK, R.id.KeypadCAN};

	private SteelV1 a;

	@Before
	public void startApp() {
		TestApp.resetSession();
		a = TestApp.launchAgreed().get();
	}

	@Test
	public void okShowsWeightAndAreaOfAPlate() {
		pickAtOnce(a, R.id.Option1, 101, 1);	// PL 1/4, 10.20 lb/ft2
		// On a length field 'd' (UT4) is inches and 'c' (UT3) is feet; on the quantity field 'a'
		// (UT1) is Pcs.
		type(a.ebt0, "36d=");
		type(a.ebt1, "8c=");
		type(a.ebt2, "2a=");
		assertEquals("36″ 8′ 2Pcs", text(a.ebt0) + " " + text(a.ebt1) + " " + text(a.ebt2));
		// 3 ft × 8 ft × 2 pieces × 10.20 lb/ft2 = 489.60 lbs.
		assertEquals("489.60lbs(96.67ft2)", text(a.btn1));
		assertEquals(Color.RED, a.btn1.getCurrentTextColor());
	}

	@Test
	public void valueWithoutUnitIsRefusedAndCancelRestores() {
		pickAtOnce(a, R.id.Option1, 101, 1);
		// "36" with no unit: OK shows a toast, shakes the field and leaves the keypad open.
		type(a.ebt0, "36=");
		assertEquals("Please enter the unit", ShadowToast.getTextOfLatestToast());
		assertSame(a.shake, a.ebt0.getAnimation());
		assertEquals(View.VISIBLE, a.ln14.getVisibility());	// the keypad stays open
		// Adding the inch unit lets the same OK go through and close the keypad.
		keys("d=");
		assertEquals(View.GONE, a.ln14.getVisibility());
		// 'x' cancels the new "48", so the field goes back to its last accepted text.
		type(a.ebt0, "48x");
		assertEquals("36″", text(a.ebt0));

		ShadowToast.reset();
		type(a.ebt1, "5c3=");					// feet count as a unit only at the end or before inches
		assertTrue(ShadowToast.showedToast("Please enter the unit"));
		keys("d=");
		// The "3" after the feet gets the inch mark from 'd'.
		assertEquals("5′-3″", text(a.ebt1));

		ShadowToast.reset();
		type(a.ebt2, "2");
		a.ebt0.performClick();					// leaving a field without a unit is refused too
		assertTrue(ShadowToast.showedToast("Please enter the unit"));
		// The quantity field keeps the input, since the switch to the width field was refused.
		assertTrue(a.ebt2.isChecked());
	}

	@Test
	public void keypadWritesFeetInchesFractionsAndQuantities() {
		pickAtOnce(a, R.id.Option1, 101, 1);
		type(a.ebt0, "c5c3a");					// a length unit as the first key is ignored
		assertEquals("5′-3 1/2″", text(a.ebt0));
		// The first backspace removes the inch mark, the second removes the " 1/2" fraction.
		keys("<");
		assertEquals("5′-3 1/2", text(a.ebt0));
		keys("<");
		assertEquals("5′-3", text(a.ebt0));
		// Backspace drops the "3"; ".5" after the feet then gets a leading 0.
		keys("<.5d");
		assertEquals("5′-0.5″", text(a.ebt0));
		type(a.ebt1, "a");
		assertEquals("1/2″", text(a.ebt1));
		type(a.ebt1, "3.a");					// no fraction after a decimal point
		assertEquals("3.", text(a.ebt1));
		// Cancels the rejected "3." so the next field starts clean.
		keys("x");
		type(a.ebt2, "1234a");
		// The quantity is shown with a thousands separator.
		assertEquals("1,234Pcs", text(a.ebt2));
		// 'b' switches the unit to Sets, then the backspace drops the last digit.
		keys("b<");
		assertEquals("123Sets", text(a.ebt2));
	}

	@Test
	public void stringFunctionReadsUnitsAndFractions() {
		StringFunction sf = new StringFunction(a);
		assertEquals("3.0", sf.feetConversionText("36″"));	// inches are exact twelfths of a foot
		assertEquals(5 + 3.5 / 12, Double.parseDouble(sf.feetConversionText("5′-3 1/2″")), 1e-12);
		assertEquals(3.5 / 12, Double.parseDouble(sf.feetConversionText("3 1/2″")), 1e-12);
		assertEquals(0.5 / 12, Double.parseDouble(sf.feetConversionText("1/2″")), 1e-12);
		assertEquals("5.0", sf.feetConversionText("5′"));
		assertEquals("63.0", sf.inchConversionText("5′3″"));	// a foot is 12 inches
		// Both the thousands separator and the unit are stripped.
		assertEquals("1234.5", sf.deleteUnitText("1,234.5lbs"));
		assertEquals("12", sf.deleteUnitText("12Sheets"));
		assertEquals("Bars", sf.getUnitText("3Bars"));
		assertEquals("", sf.getUnitText("Pcs"));				// a label at the start is no unit
		assertEquals("12,345.678", sf.showNumber("12345.678"));
		// Empty text shows as "0", and a non-number such as "***" passes through unchanged.
		assertEquals("0", sf.showNumber(""));
		assertEquals("***", sf.showNumber("***"));
	}

	@Test
	public void roundingFollowsModeAndDecimals() {
		pickAtOnce(a, R.id.Option1, 101, 1);
		// Mode 1 rounds up: 1′ × 1′ × 1 piece × 10.2 lb/ft2 = 10.2 lbs becomes 11.
		round("1", "0");
		type(a.ebt0, "1c=");
		type(a.ebt1, "1c=");
		type(a.ebt2, "1a=");
		assertEquals("11lbs(3ft2)", text(a.btn1));			// 10.2 lbs and 2.04 ft2 rounded up
		round("2", "0");
		// Mode 2 cuts the decimals: 10.2 becomes 10.
		assertEquals("10", a.decimalcalc("1′", "1′", "1Pcs"));
		round("3", "0");
		assertEquals("10", a.decimalcalc("1′", "1′", "1Pcs"));
		// Mode 3 rounds to nearest: 1.25 × 10.2 = 12.75 becomes 13 with no decimals.
		assertEquals("13", a.decimalcalc("1′", "1′", "1.25Pcs"));
		round("3", "1");
		assertEquals("12.8", a.decimalcalc("1′", "1′", "1.25Pcs"));
		round("2", "1");
		// Mode 2 cuts 12.75 to 12.7 where mode 3 gave 12.8.
		assertEquals("12.7", a.decimalcalc("1′", "1′", "1.25Pcs"));
		round("2", "2");										// inches give the same as feet
		assertEquals("489.60", a.decimalcalc("36″", "96″", "2Pcs"));
		// 4″ × 12″ is 1/3 ft2, and 1/3 × 10.2 = 3.40.
		assertEquals("3.40", a.decimalcalc("4″", "12″", "1Pcs"));
		round("1", "2");
		// 5/12 × 10.2 = 4.25 exactly, so rounding up adds nothing.
		assertEquals("4.25", a.decimalcalc("5″", "12″", "1Pcs"));
	}

	@Test
	public void fractionPopupAppliesAndStoresTheChoice() {
		pickAtOnce(a, R.id.Option1, 101, 1);
		// Feet typed first, so the fraction lands after "5′-0".
		type(a.ebt0, "5c");
		a.findViewById(R.id.KeypadUT1).performLongClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		LinearLayout list = (LinearLayout) ((ScrollView) popup.getContentView()).getChildAt(0);
		assertEquals(15, list.getChildCount());
		// The sixth of the 15 choices is 3/8, as the later assertions show.
		list.getChildAt(5).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(popup.isShowing());
		assertEquals("5′-0 3/8″", text(a.ebt0));
		// Saved under "and_inch", so UT1 keeps giving 3/8 on later taps.
		assertEquals("3/8", TestApp.prefs().getString("and_inch", null));
		type(a.ebt1, "a");										// the choice stays on the key
		assertEquals("3/8″", text(a.ebt1));
	}

	@Test
	public void standardSizeFillsWidthAndLengthOfPlatesOnly() {
		pickAtOnce(a, R.id.Option1, 101, 1);
		a.ebt1.performLongClick();
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		sizes.getListView().performItemClick(null, 2, 2);		// 48″×96″(4′×8′)
		ShadowLooper.idleMainLooper();
		assertEquals("48″ 96″", text(a.ebt0) + " " + text(a.ebt1));
		assertTrue(a.ebt2.isChecked());						// input moves on to the quantity
		keys("1a=");
		// 4 ft × 8 ft × 1 piece × 10.2 lb/ft2 = 326.40 lbs.
		assertEquals("326.40lbs(64.33ft2)", text(a.btn1));

		pickAtOnce(a, R.id.Option2, 202, 0);
		a.ebt1.performLongClick();
		// For a shape the long press opens no new dialog, so the latest dialog is still the plate
		// sizes.
		assertSame(sizes, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void weightWorksBackToPieces() {
		pickAtOnce(a, R.id.Option1, 101, 1);
		type(a.ebt0, "4c=");
		type(a.ebt1, "8c=");
		// A long press on the result lets a weight be entered, and UT4 becomes "lbs".
		a.btn1.performLongClick();
		assertEquals("lbs", text((Button) a.findViewById(R.id.KeypadUT4)));
		keys("979.2d=");
		// 979.2 lbs ÷ 326.4 lbs per 4′ × 8′ piece = 3 pieces.
		assertEquals("3.00Pcs", text(a.ebt2));
		assertEquals("979.20lbs(193.00ft2)", text(a.btn1));
	}

	@Test
	public void piecesNeedTheSizeAndFollowRounding() {
		pickAtOnce(a, R.id.Option1, 101, 1);
		type(a.ebt0, "4c=");
		// With no length the weight entry is refused: a toast, a shake on the length field, and no
		// keypad.
		a.btn1.performLongClick();
		assertEquals("Please enter a width or length.", ShadowToast.getTextOfLatestToast());
		assertSame(a.shake, a.ebt1.getAnimation());
		assertEquals(View.GONE, a.ln14.getVisibility());
		round("1", "2");
		// 50 ÷ 10.2 = 4.9019…, rounded up at two decimals.
		assertEquals("4.91", a.countbacklb("1′", "1′", "50lbs"));	// 4.9019...
		round("2", "2");
		// The same value cut at two decimals.
		assertEquals("4.90", a.countbacklb("1′", "1′", "50lbs"));
		round("3", "0");
		assertEquals("0", a.countbacklb("1′", "0′", "50lbs"));		// no length: no division
		pickAtOnce(a, R.id.Option2, 202, 0);			// S3×5.7 lb/ft, no width: 1′ wide
		type(a.ebt1, "10c=");
		a.btn1.performLongClick();
		// 114 lbs ÷ (10 ft × 5.7 lb/ft) = 2, shown with no decimals because of the round() call
		// above.
		keys("114d=");
		assertEquals("2Pcs", text(a.ebt2));
	}

	/** Taps a field, then keys: digits, '.', '<' backspace, 'a'-'d' UT1-UT4, '=' OK, 'x' Cancel. */
	private void type(View field, String keys) {
		field.performClick();
		keys(keys);
	}

	private void keys(String keys) {
		for (char c : keys.toCharArray()) {
			// Any character not in the string makes indexOf return -1 and the array lookup throw.
			a.findViewById(KEYS["0123456789.<abcd=x".indexOf(c)]).performClick();
		}
	}

	private void round(String mode, String decimals) {
		// commit() writes at once, so the next calculation sees the new mode.
		TestApp.prefs().edit().putString("fractionvalue", mode).putString("pointvalue", decimals).commit();
	}
}
