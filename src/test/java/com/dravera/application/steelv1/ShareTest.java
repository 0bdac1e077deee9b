/*
 * Checks the CSV and text shares on two rows added before each test: a 3/16 plate and a 1/4 round
 * bar. Each share starts a chooser wrapping an ACTION_SEND intent, which sent() unwraps and
 * checks. The CSV test reads the shared file back through the content resolver and compares its
 * bytes. The text test compares the row menu's share with the options menu's Text Share.
 */
package com.dravera.application.steelv1;

import static com.dravera.application.steelv1.TestApp.click;
import static com.dravera.application.steelv1.TestApp.pick;
import static com.dravera.application.steelv1.TestApp.rowMenu;
import static com.dravera.application.steelv1.TestApp.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** CSV Share and Text Share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private SteelV1 act;

	@Before
	public void start() {
		TestApp.resetSession();
		act = TestApp.launchAgreed().get();
		add(R.id.Option1, 101, 0, R.id.Keypad3, R.id.Keypad8, R.id.Keypad2);	// plate 3/16, 3ft x 8ft x 2Pcs
		add(R.id.Option2, 207, 0, 0, R.id.Keypad9, R.id.Keypad3);			// round bar 1/4, 9ft x 3Pcs
	}

	@Test
	public void csvShareSendsTheFileThroughTheFileProvider() throws Exception {
		// The CSV encoding is set to UTF-8 so the expected bytes, prime marks included, can be
		// built with UTF-8 and compared byte for byte.
		TestApp.prefs().edit().putString("csvcode", "UTF-8").commit();
		menu("CSV Share");
		Intent send = sent();
		assertEquals("text/csv", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.dravera.application.steelv1.fileprovider/files/tempcsv.csv", uri.toString());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = act.getContentResolver().openInputStream(uri)) {
			// The FileProvider uri is opened through the activity's own content resolver, so the
			// bytes are those the uri serves.
			in.transferTo(bytes);
		}
		// The lines are joined with the platform line separator, and a trailing empty element
		// makes the file end with one. The round bar's width is empty. Running totals: 367.20 +
		// 4.51 = 371.71lbs and 96.50 + 1.77 = 98.27ft2.
		String csv = String.join(System.lineSeparator(),
				"\"No\",\"DESCRIPTION\",\"SIZE\",\"WIDTH\",\"LENGTH\",\"QUANTITY\",\"WEIGHT(lbs)\",\"GROUND TOTAL(lbs)\",\"SURFACE AREA\",\"GROUND TOTAL(ft2)\"",
				"\"1\",\"Plate\",\"PL 3/16\",\"3′\",\"8′\",\"2Pcs\",\"367.20lbs\",\"367.20lbs\",\"96.50ft2\",\"96.50ft2\"",
				"\"2\",\"Round Bar\",\"1/4\",\"\",\"9′\",\"3Pcs\",\"4.51lbs\",\"371.71lbs\",\"1.77ft2\",\"98.27ft2\"", "");
		assertArrayEquals(csv.getBytes(StandardCharsets.UTF_8), bytes.toByteArray());
	}

	@Test
	public void textShareSendsTheRows() {
		// Row menu item 4 shares the rows as text under a "WEIGHT CALCULATION" heading. The
		// options menu's Text Share must then send the same text.
		rowMenu(act, 1, 4);
		Intent send = sent();
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertEquals("WEIGHT CALCULATION\n"
				+ "1 Plate PL 3/16 3′×8′×2Pcs 367.20lbs 367.20lbs 96.50ft2 96.50ft2\n"
				+ "2 Round Bar 1/4 9′×3Pcs 4.51lbs 371.71lbs 1.77ft2 98.27ft2\n", text);
		menu("Text Share");
		assertEquals(text, sent().getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The intent inside the chooser the app started. */
	private Intent sent() {
		// getNextStartedActivity removes the intent it returns, so each share is read exactly
		// once.
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	private void menu(String title) {
		RoboMenu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Every item with a matching title is selected.
			if (title.equals(item.getTitle())) act.onOptionsItemSelected(item);
		}
	}

	/** Picks a size in ListDialog, types width (if any) and length in ft and the quantity in Pcs, adds the row. */
	private void add(int group, int menuid, int size, int width, int length, int qty) {
		pick(act, group, menuid, size);
		// A width of 0 means no width is typed, as for the round bar, which takes only a length
		// and a quantity.
		if (width != 0) type(act, R.id.editButton10, width, R.id.KeypadUT3);
		type(act, R.id.editButton11, length, R.id.KeypadUT3);
		type(act, R.id.editButton12, qty, R.id.KeypadUT1);
		click(act, R.id.button11);
	}
}
