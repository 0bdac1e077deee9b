/*
 * Exercises the history table and its dialog: which actions add to a row's count, how the dialog
 * orders rows and remembers that order, what a tap or long press does to a row, and how closing
 * the app trims the table. put() seeds rows directly through DatabaseHelper with Mid, Ixd, Date
 * and Cnt. query() reads rows back as space-separated columns, each row ending in '|'. The
 * activity controller is kept so a test can drive pause, stop and destroy, and click() uses the
 * history dialog's views whenever that dialog is showing.
 */
package com.dravera.application.steelv1;

import static com.dravera.application.steelv1.TestApp.idle;
import static com.dravera.application.steelv1.TestApp.pick;
import static com.dravera.application.steelv1.TestApp.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The history table and its dialog; exit trims it to 100. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	private ActivityController<SteelV1> controller;
	private SteelV1 act;

	@Before
	public void start() {
		TestApp.resetSession();
		controller = TestApp.launchAgreed();
		act = controller.get();
	}

	@Test
	public void picksCalculationsAndAddsAreCounted() {
		pick(act, R.id.Option1, 101, 1);					// 1
		type(act, R.id.editButton10, R.id.Keypad3, R.id.KeypadUT3);	// 2 for each OK
		type(act, R.id.editButton11, R.id.Keypad8, R.id.KeypadUT3);
		type(act, R.id.editButton12, R.id.Keypad2, R.id.KeypadUT1);
		click(R.id.button11);									// 3
		pick(act, R.id.Option1, 101, 0);
		// 1 for the pick + 2 × 3 OKs + 1 for the add = 10; picking index 0 makes a separate row
		// with count 1.
		assertEquals("101 1 10|101 0 1|", query("SELECT Mid, Ixd, Cnt FROM HistoryTable ORDER BY No"));
	}

	@Test
	public void dialogSortsByDateCountOrItemAndRemembersTheChoice() {
		put(207, 0, "2024-01-03 10:00:00", 5);
		put(101, 0, "2024-01-01 10:00:00", 1);
		put(205, 0, "2024-01-02 10:00:00", 9);
		click(R.id.historyButton);
		// Counts 9, 5 and 1.
		assertEquals("Flat Bar|Round Bar|Plate|", names());		// by count at first
		click(R.id.hRadio1);
		// Newest date first: 01-03, 01-02, 01-01.
		assertEquals("Round Bar|Flat Bar|Plate|", names());
		assertEquals("2024-01-03", ((HistListStatus) list().getItemAtPosition(0)).getText3());
		click(R.id.hRadio3);
		// Ascending Mid: 101, 205, 207.
		assertEquals("Plate|Flat Bar|Round Bar|", names());
		act.historydialog.cancel();
		idle();
		click(R.id.historyButton);
		// Reopening keeps the last sort choice and its order.
		assertEquals(R.id.hRadio3, ((RadioGroup) act.historydialog.findViewById(R.id.hRadioGroup11)).getCheckedRadioButtonId());
		assertEquals("Plate|Flat Bar|Round Bar|", names());
	}

	@Test
	public void tapSelectsTheItemOnTheMainScreen() {
		put(207, 2, "2024-01-01 10:00:00", 1);		// round bar 1/2, 0.668 lb/ft
		click(R.id.historyButton);
		list().performItemClick(null, 0, 0);
		idle();
		assertFalse(act.historydialog.isShowing());
		assertEquals(View.GONE, act.ebt0.getVisibility());
		assertEquals(View.VISIBLE, act.ebt1.getVisibility());
		// The tap alone raises the count from 1 to 3, before any keypad entry.
		assertEquals("207 2 3|", query("SELECT Mid, Ixd, Cnt FROM HistoryTable"));
		type(act, R.id.editButton11, R.id.Keypad9, R.id.KeypadUT3);
		type(act, R.id.editButton12, R.id.Keypad3, R.id.KeypadUT1);
		// 0.668 lb/ft × 9 ft × 3 pieces = 18.036, shown as 18.04.
		assertTrue(act.btn1.getText().toString(), act.btn1.getText().toString().startsWith("18.04lbs("));
	}

	@Test
	public void longPressDeletesOneOrAll() {
		put(207, 0, "2024-01-03 10:00:00", 5);
		put(101, 0, "2024-01-01 10:00:00", 1);
		put(205, 0, "2024-01-02 10:00:00", 9);
		click(R.id.historyButton);
		// In count order, position 1 is Round Bar (count 5).
		list().getChildAt(1).performLongClick();
		assertArrayEquals(new CharSequence[] {"Delete", "All Delete"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestApp.button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Flat Bar|Plate|", names());
		assertEquals("205|101|", query("SELECT Mid FROM HistoryTable ORDER BY Cnt DESC"));

		list().getChildAt(0).performLongClick();
		// Item 1 is "All Delete", which empties both the list and the table.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		TestApp.button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", names());
		assertEquals("", query("SELECT Mid FROM HistoryTable"));
	}

	@Test
	public void exitKeepsTheNewest100Rows() {
		for (int i = 0; i < 105; i++) {
			// 105 rows one minute apart, from 00:00 to 01:44.
			put(101, 0, String.format("2024-01-01 %02d:%02d:00", i / 60, i % 60), 1);
		}
		controller.pause().stop().destroy();
		// The five oldest (00:00 to 00:04) go, so the earliest kept is 00:05.
		assertEquals("100 2024-01-01 00:05:00|", query("SELECT COUNT(*), MIN(Date) FROM HistoryTable"));
	}

	/** Taps a view of the history dialog when it shows, else of the main screen. */
	private void click(int id) {
		// historydialog is checked for null first, so click() also works while no history dialog
		// exists.
		boolean inDialog = act.historydialog != null && act.historydialog.isShowing();
		(inDialog ? act.historydialog.findViewById(id) : act.findViewById(id)).performClick();
		idle();
	}

	private ListView list() {
		return act.historydialog.findViewById(R.id.hlistView1);
	}

	private String names() {
		String s = "";
		for (int i = 0; i < list().getCount(); i++) s += ((HistListStatus) list().getItemAtPosition(i)).getText1() + "|";
		return s;
	}

	private void put(int mid, int ixd, String date, int cnt) {
		SQLiteDatabase db = new DatabaseHelper(act).getWritableDatabase();
		// Menuid and Hid are written as 0; the item is given only by Mid and Ixd.
		db.execSQL("INSERT INTO HistoryTable (Menuid, Date, Cnt, Hid, Mid, Ixd) VALUES (0, ?, ?, 0, ?, ?)",
				new Object[] {date, cnt, mid, ixd});
		db.close();
	}

	/** Rows as "col col|". */
	private String query(String sql) {
		SQLiteDatabase db = new DatabaseHelper(act).getReadableDatabase();
		StringBuilder sb = new StringBuilder();
		// The cursor closes with the try block, then the database is closed.
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? " " : "").append(c.getString(i));
				sb.append("|");
			}
		}
		db.close();
		return sb.toString();
	}
}
