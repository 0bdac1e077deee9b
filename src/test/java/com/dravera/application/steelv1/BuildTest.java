/*
 * Drives the Build H dialog end to end: a size keyed into H, B, t1 and t2 is checked, computed and
 * stored as a BuildTable row, then picked, weighed on the main screen, deleted and edited. The
 * tests reach dialogs through CatalogueTest's shared helpers, which tap a view and idle the main
 * looper so posted work has run before the next assertion. They read stored rows straight from the
 * database through DatabaseHelper. The TextLog shadow lets shown() read the item name MaterialView
 * draws. One test writes a version 1 history database by hand to check that launching the app
 * upgrades it.
 */
package com.dravera.application.steelv1;

import static com.dravera.application.steelv1.CatalogueTest.click;
import static com.dravera.application.steelv1.CatalogueTest.pick;
import static com.dravera.application.steelv1.CatalogueTest.shown;
import static com.dravera.application.steelv1.CatalogueTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The TextLog shadow is required because shown() reads the drawn texts it collects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CatalogueTest.TextLog.class)
public class BuildTest {

	/**
	 * Indexed by ch - '0', so only the characters '0' to '9' may reach it.
	 */
	private static final int[] DIGIT = {R.id.Keypad0, R.id.Keypad1, R.id.Keypad2, R.id.Keypad3, R.id.Keypad4,
			R.id.Keypad5, R.id.Keypad6, R.id.Keypad7, R.id.Keypad8, R.id.Keypad9};
	/**
	 * Field order H, B, t1, t2, which is the order of the sizes passed to create().
	 */
	private static final int[] FIELD = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};

	@Before
	public void resetSession() {
		TestApp.resetSession();
	}

	@Test
	public void buildStoreWeighAndEditAfterDeletingAnEarlierRow() {
		SteelV1 a = TestApp.launchAgreed().get();
		ListDialog d = openBuildH(a);
		click(create(d, "8", "4", ".5", "1").btn99);
		click(create(d, "8", "4", ".5", "1").btn99);			// the same size again: found, not stored twice
		// The "Create a new" row plus a single 8×4 record.
		assertEquals(2, d.lv1.getAdapter().getCount());
		// The field tapped for t1 gets no keys, so it stays empty and counts as 0.
		BuildDialog b = create(d, "10", "5", "", "1");			// t1 empty: 0
		// rbt3 is the t1 field, so it alone shakes for the empty value, and btn99 stays blank
		// because nothing was computed.
		assertEquals(b.shake, b.rbt3.getAnimation());
		assertEquals("", b.btn99.getText().toString());
		click(b.rbt3);											// t1 from the fraction popup
		// A long press on UT1 opens the fraction popup, whose first child holds the choices.
		b.findViewById(R.id.KeypadUT1).performLongClick();
		ViewGroup fractions = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView()).getChildAt(0);
		click(fractions.getChildAt(7));							// 1/2
		// The Build dialog stores its fraction under its own key, apart from the "and_inch" key
		// the main screen uses.
		assertEquals("1/2", TestApp.prefs().getString("and_inch_build", null));
		click(b.findViewById(R.id.KeypadOK));
		// With t2 as the flange and t1 as the web, A = 2 × 5 × 1 + (10 − 2 × 1) × 0.5 = 10 + 4.
		assertEquals("47.64", b.btn99.getText().toString());	// A = 14 in2, 14 × 12 × 0.2836
		click(b.btn99);
		assertFalse(b.isShowing());
		assertEquals("14.00 224.67 20.92 4.01 1.22 44.93 8.37 47.64 48.55 16.38 54.26 51.58 43.68 27.38",
				lastRow(a));
		// Row 2 because row 0 is "Create a new" and row 1 is the 8×4 record.
		assertEquals("BH 10×5×1/2×1", ((ListviewStatus) d.lv1.getAdapter().getItem(2)).getTextNameItem());

		pick(d, 2);
		enter(a, a.ebt1, "10", R.id.KeypadUT3);					// 10′
		enter(a, a.ebt2, "2", R.id.KeypadUT1);					// 2Pcs
		// 47.64 lb/ft × 10 ft × 2 pieces = 952.80 lbs.
		assertTrue(a.btn1.getText().toString(), a.btn1.getText().toString().startsWith("952.80lbs"));
		click(a.btn1);											// into the running list

		a.MV.performClick();
		d = shownList();
		// Position 1 is the 8×4 record, which sits before the picked 10×5 row.
		d.lv1.getOnItemLongClickListener().onItemLongClick(d.lv1, null, 1, 1);	// the 8×4 row
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);		// Delete
		ShadowLooper.idleMainLooper();
		// Confirms the delete, leaving "Create a new" and the 10×5 row.
		TestApp.button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, d.lv1.getAdapter().getCount());
		d.onBackPressed();
		assertTrue(shown(a).contains("【BH 10×5×1/2×1】"));

		a.lv2.getChildAt(0).performLongClick();					// row menu
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);		// Edit
		ShadowLooper.idleMainLooper();
		assertTrue(a.editflg);
		// Index 0 because the 8×4 record that came before the edited row has been deleted.
		assertEquals(0, UserSession.getInstance().getUserIndex());
		assertTrue(shown(a).contains("【BH 10×5×1/2×1】"));
	}

	@Test
	public void zeroOrTooThinSizeShakesInsteadOfComputing() {
		ListDialog d = openBuildH(TestApp.launchAgreed().get());
		// B = 0 makes only rbt2 shake, and t2 is left alone.
		BuildDialog b = create(d, "10", "0", ".5", "1");
		assertEquals(b.shake, b.rbt2.getAnimation());
		assertNull(b.rbt4.getAnimation());
		assertEquals("", b.btn99.getText().toString());
		// Dismissed so the next create() picks from the list again and gets a fresh dialog.
		b.dismiss();
		// H = 1 is less than 2 × t2 = 2, so H and t2 both shake.
		b = create(d, "1", "5", ".5", "1");						// H < 2 t2
		assertEquals(b.shake, b.rbt1.getAnimation());
		assertEquals(b.shake, b.rbt4.getAnimation());
		assertEquals("", b.btn99.getText().toString());
	}

	@Test
	public void version1DatabaseIsUpgradedForHistoryAndBuild() {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("historydb");
		// The database folder may not exist yet in a fresh Robolectric sandbox.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Version 1 layout: HistoryTable without the Mid column that the later queries read.
		db.execSQL("CREATE TABLE HistoryTable (No integer primary key autoincrement, Menuid integer, Date text, Cnt integer)");
		db.execSQL("INSERT INTO HistoryTable (Menuid, Date, Cnt) VALUES (101, '2020-01-01 00:00:00', 3)");
		db.setVersion(1);
		db.close();

		SteelV1 a = TestApp.launchAgreed().get();
		ListDialog d = openBuildH(a);
		click(create(d, "10", "5", ".5", "1").btn99);
		pick(d, 1);
		// Opening through DatabaseHelper after the launch reads the upgraded schema.
		db = new DatabaseHelper(a).getReadableDatabase();
		Cursor c = db.rawQuery("SELECT Menuid, Cnt, Mid FROM HistoryTable ORDER BY No", null);
		// The carried-over row plus one row for the Build H pick.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals(101, c.getInt(0));
		c.moveToNext();
		assertEquals(1, c.getInt(1));
		// The new row counts the pick once and keeps the item as Mid 401.
		assertEquals(401, c.getInt(2));
		c.close();
		db.close();
		assertTrue(lastRow(a).startsWith("14.00 "));

		click(a.findViewById(R.id.historyButton));				// the carried-over row names no item
		ListView h = a.historydialog.findViewById(R.id.hlistView1);
		HistListStatus old = (HistListStatus) h.getItemAtPosition(0);
		// The old row shows no name, only the date part of its Date, and image 0.
		assertEquals("||2020-01-01|0", old.getText1() + "|" + old.getText2() + "|" + old.getText3() + "|" + old.getImage1());
		assertEquals("Build H(Steel)", ((HistListStatus) h.getItemAtPosition(1)).getText1());
		h.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertFalse(a.historydialog.isShowing());
		// Tapping the Build H history row selects item 401 again.
		assertEquals(401, UserSession.getInstance().getUserMenuid());
	}

	@Test
	public void sizeWithoutWeightDataIsAddedToTheRunningList() {
		SteelV1 a = TestApp.launchAgreed().get();
		ListDialog d = openBuildH(a);
		click(create(d, "10", "5", ".5", "1").btn99);
		SQLiteDatabase db = new DatabaseHelper(a).getWritableDatabase();
		// Empties the first weight column of every BuildTable row before the size is picked.
		db.execSQL("UPDATE BuildTable SET lbft1 = NULL");		// no Steel weight
		db.close();
		pick(d, 1);
		enter(a, a.ebt1, "10", R.id.KeypadUT3);
		enter(a, a.ebt2, "2", R.id.KeypadUT1);
		click(a.btn1);
		assertEquals(1, a.lv2.getCount());
		// The row is added all the same, with "***" in place of the weight.
		assertEquals("***lbs", ((DataInflaterStatus) a.lv2.getItemAtPosition(0)).getTextRight());
	}

	@Test
	public void keypadWithoutAListenerIgnoresTaps() {
		// Built directly, so no listener is set on it.
		KeyboardView k = new KeyboardView(TestApp.launchAgreed().get());
		k.findViewById(R.id.Keypad1).performClick();
		// The long press on UT1 is not consumed, so no fraction popup opens.
		assertFalse(k.findViewById(R.id.KeypadUT1).performLongClick());
	}

	/** Opens the list from the top image on Build, Build H, heading Steel. */
	private static ListDialog openBuildH(SteelV1 a) {
		// The top image opens the catalogue list; Option4 and item 401 lead to Build H.
		a.topbtn.performClick();
		ListDialog d = shownList();
		click(d.findViewById(R.id.Option4));
		click(d.findViewById(401));
		return d;
	}

	/** "Create a new", the keypad into H, B, t1, t2, then OK. */
	private static BuildDialog create(ListDialog d, String... sizes) {
		// Row 0 of the size list is "Create a new", which opens a new BuildDialog.
		pick(d, 0);
		BuildDialog b = (BuildDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < sizes.length; i++) {
			click(b.findViewById(FIELD[i]));
			for (char ch : sizes[i].toCharArray()) {
				// '.' maps to KeypadDot and any other character is taken as a digit; an empty size
				// types nothing.
				click(b.findViewById(ch == '.' ? R.id.KeypadDot : DIGIT[ch - '0']));
			}
		}
		b.findViewById(R.id.KeypadOK).performClick();			// not idled: a shake is still running
		return b;
	}

	/** Taps a field of the main screen, types the digits and a unit key, then OK. */
	private static void enter(SteelV1 a, Button field, String digits, int unit) {
		click(field);
		for (char ch : digits.toCharArray()) {
			click(a.findViewById(DIGIT[ch - '0']));
		}
		// The unit key must come before OK, since OK without a unit is refused.
		click(a.findViewById(unit));
		click(a.findViewById(R.id.KeypadOK));
	}

	private static String lastRow(SteelV1 a) {
		SQLiteDatabase db = new DatabaseHelper(a).getReadableDatabase();
		// Newest row by No, with columns in the same order as the strings the tests compare.
		Cursor c = db.rawQuery("SELECT Ain2, Ixin4, Iyin4, rxin, ryin, Sxin3, Syin3, lbft1, lbft2, lbft3, lbft4,"
				+ " lbft5, lbft6, lbft7 FROM BuildTable ORDER BY No DESC LIMIT 1", null);
		c.moveToFirst();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < c.getColumnCount(); i++) {
			s.append(i > 0 ? " " : "").append(c.getString(i));
		}
		c.close();
		db.close();
		return s.toString();
	}
}
