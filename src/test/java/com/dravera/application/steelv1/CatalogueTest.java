/*
 * Covers choosing a catalogue item through ListDialog and checking what MaterialView then draws,
 * plus DataValue's packed ids and its reading of BuildTable rows. TextLog shadows Canvas so each
 * drawText call appends its text to one static buffer. shown() clears that buffer, draws the view
 * and returns what was collected. click, pick and shownList idle the main looper after acting so
 * that posted dialog and list work has run before the caller asserts. BuildTest imports these
 * helpers too.
 */
package com.dravera.application.steelv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CatalogueTest.TextLog.class)
public class CatalogueTest {

	/** Keeps the texts drawn on any canvas, so a test can read what MaterialView shows. */
	@Implements(Canvas.class)
	public static class TextLog extends ShadowLegacyCanvas {
		/**
		 * Static, so it gathers text from every canvas; only shown() clears it.
		 */
		static final StringBuilder drawn = new StringBuilder();

		@Implementation
		@Override
		protected void drawText(String text, float x, float y, Paint paint) {
			// Only the text is kept, one per line; position and paint are ignored and nothing is
			// drawn.
			drawn.append(text).append('\n');
		}
	}

	@Before
	public void resetSession() {
		TestApp.resetSession();
	}

	@Test
	public void scrollerMadeInCodeTakesATouch() {
		MyHorizontalView h = new MyHorizontalView(TestApp.launchAgreed().get());
		// A MyHorizontalView built in code, not from a layout, returns false for a down event at
		// the origin.
		assertFalse(h.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
	}

	@Test
	public void pickGroupItemHeadingAndSizeFromListAndGrid() {
		SteelV1 a = TestApp.launchAgreed().get();
		a.topbtn.performClick();
		ListDialog d = shownList();
		click(d.findViewById(R.id.Option2));					// Shape
		click(d.findViewById(201));								// H Beam
		click(((ViewGroup) ((ViewGroup) d.findViewById(R.id.linearLayout_g31)).getChildAt(0)).getChildAt(1));	// HP
		// Row 1 is the first size, since the rows follow the heading row.
		pick(d, 1);												// HP10×42
		assertFalse(d.isShowing());
		String text = shown(a);
		assertTrue(text, text.contains("【HP10×42】") && text.contains("42 lbs/ft") && text.contains("A:12.4in.2"));
		// Shapes hide the width field; plates show it.
		assertEquals(View.GONE, a.ebt0.getVisibility());
		assertEquals(View.VISIBLE, a.ebt1.getVisibility());

		a.MV.performClick();									// the drawing opens the list again
		d = shownList();
		click(d.findViewById(R.id.togglebutton1));				// grid menu
		// The grid is the first child of the second child of linearLayoutsview1.
		AdapterView<?> plates = (AdapterView<?>) ((ViewGroup) ((ViewGroup) d.findViewById(R.id.linearLayoutsview1)).getChildAt(1)).getChildAt(0);
		plates.performItemClick(null, 0, 0);					// Plate
		ShadowLooper.idleMainLooper();
		pick(d, 1);												// PL1/4
		assertFalse(d.isShowing());
		text = shown(a);
		assertTrue(text, text.contains("【PL 1/4】") && text.contains("10.20 lbs/ft2"));
		assertEquals(View.VISIBLE, a.ebt0.getVisibility());

		a.MV.performClick();
		d = shownList();
		click(d.findViewById(R.id.Option3));					// Tube
		click(d.findViewById(307));								// Pipe
		// A size that is not made is listed in light grey.
		assertEquals(Color.LTGRAY, ((ListviewStatus) d.lv1.getAdapter().getItem(2)).getTextColor());
		pick(d, 2);												// 1/8 XXS, not made: grey
		assertTrue(d.isShowing());
		// Picking it leaves the dialog open, and the menu id is still 101 from the plate pick.
		assertEquals(101, UserSession.getInstance().getUserMenuid());
		pick(d, 3);
		assertFalse(d.isShowing());
		text = shown(a);
		assertTrue(text, text.contains("【1/2 STD】"));
	}

	@Test
	public void packedIdSplitsBackIntoHeadingItemAndIndex() {
		DataValue dv = new DataValue(TestApp.launchAgreed().get());
		// Each triple is heading, item id and index; 12345 checks that a large index survives
		// packing.
		int[][] ids = {{0, 101, 0}, {1, 201, 5}, {6, 409, 12345}};
		for (int[] id : ids) {
			int packed = Integer.parseInt(dv.getItemMenuid(id[0], id[1], id[2]));
			for (int part = 0; part < 3; part++) {
				assertEquals(id[part], dv.getAnalyzeId(packed, part));
			}
		}
	}

	@Test
	public void buildRecordsComeFromBuildTableInNoOrderAndAreFoundAgainByTheirText() {
		SteelV1 a = TestApp.launchAgreed().get();
		SQLiteDatabase db = new DatabaseHelper(a).getWritableDatabase();
		// Rows are given explicit No values out of order, and the 402 row must be left out.
		insert(db, 7, 401, "10", "5", "1/2", "1");
		insert(db, 5, 402, "6", "3", "0.25", "0.5");
		insert(db, 3, 401, "8", "4", "0.5", "1");
		db.close();
		DataValue dv = new DataValue(a);
		String[] rows = dv.dataIndex(401, 0);
		assertEquals(2, rows.length);
		// rows[1] is the No 7 record, so rows come in ascending No; the -1 limit keeps trailing
		// empty fields.
		String[] f = rows[1].split(",", -1);
		assertEquals(20, f.length);								// S1..S6, A, Ix, Iy, rx, ry, Sx, Sy, lbft1..7
		// S5 and S6 are empty, which leaves two trailing spaces.
		assertEquals("10 5 1/2 1  ", String.join(" ", java.util.Arrays.copyOf(f, 6)));
		assertEquals("14.00", f[6]);
		assertEquals("224.67", f[7]);
		assertEquals("47.64", dv.weightdataIndex(401, f, 0));
		// Index 2 reads lbft3, the third weight column.
		assertEquals("16.38", dv.weightdataIndex(401, f, 2));
		assertEquals("BH 10×5×1/2×1", dv.dataIndexformat(401, f, 0));
		for (int i = 0; i < rows.length; i++) {					// the key the row menu's Edit cuts from the text
			String text = dv.dataIndexformat(401, rows[i].split(","), 0);
			// "BH 10×5×1/2×1" becomes "1051/21" once the letters and × signs are removed; the
			// count found is the row's 1-based place in No order.
			assertEquals(i + 1, a.BuildTableRowCount(text.replaceAll("[^0-9./ ]", "").trim(), 401));
		}
	}

	private static void insert(SQLiteDatabase db, int no, int menuid, String... s) {
		ContentValues v = new ContentValues();
		v.put("No", no);
		v.put("Menuid", menuid);
		String[] cols = {"S1", "S2", "S3", "S4", "S5", "S6", "Ain2", "Ixin4", "Iyin4", "rxin", "ryin", "Sxin3", "Syin3",
				"lbft1", "lbft2", "lbft3", "lbft4", "lbft5", "lbft6", "lbft7"};
		// S5 and S6 are empty, and both 401 rows get the same section and weight values.
		String[] vals = {s[0], s[1], s[2], s[3], "", "", "14.00", "224.67", "20.92", "4.01", "1.22", "44.93", "8.37",
				"47.64", "48.55", "16.38", "54.26", "51.58", "43.68", "27.38"};
		for (int i = 0; i < cols.length; i++) {
			v.put(cols[i], vals[i]);
		}
		db.insert("BuildTable", null, v);
	}

	static ListDialog shownList() {
		// Idled first so a dialog opened by posted work is the latest one.
		ShadowLooper.idleMainLooper();
		ListDialog d = (ListDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	static void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Taps row {@code row} of the dialog's size list. */
	static void pick(ListDialog d, int row) {
		ListView lv = d.lv1;
		// The row view comes from the adapter, so the listener gets a real view rather than null.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		ShadowLooper.idleMainLooper();
	}

	/** The texts MaterialView draws. */
	static String shown(SteelV1 a) {
		TextLog.drawn.setLength(0);
		// drawText is replaced, so the bitmap's size has no effect on the texts logged.
		a.MV.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		return TextLog.drawn.toString();
	}
}
