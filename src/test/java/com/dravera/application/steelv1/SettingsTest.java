/*
 * Opens the settings screen from the main screen's Setting menu item and checks its preferences by
 * position. It covers the keys and their order, how the lists at positions 3 and 4 change the
 * shown weight, and how the length, quantity and abbreviation dialogs show and store values. The
 * settings activity is built from the intent the main activity started, so both read and write the
 * default SharedPreferences that the assertions check. Every tap goes to a window or dialog by id,
 * and the main looper runs after it.
 */
package com.dravera.application.steelv1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Only the dialog flag is cleared here, not the other session fields that TestApp.resetSession
	 * clears.
	 */
	@Before
	public void noDialogOpen() {
		UserSession.getInstance().setUserShowDialogflg(false);	// a session flag a failed test may leave set
	}

	@Test
	public void settingMenuShowsPreferencesAndRoundingChangesTheWeight() {
		SteelV1 main = TestApp.launchAgreed().get();
		ListView prefs = openSettings(main);
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < prefs.getAdapter().getCount(); i++) {
			// The keys come from the adapter's items, so this order is the on-screen order that
			// the positions passed to choose() and click() below rely on.
			keys.add(((Preference) prefs.getAdapter().getItem(i)).getKey());
		}
		assertEquals(Arrays.asList("length_dialog", "quantity_dialog", "itemabb_dialog", "pointvalue",
				"fractionvalue", "csvcode", "grid_menuvalue"), keys);

		pickPlate(main);	// 3/16 plate, 7.65 lb/ft2: 1′ × 1′ × 5Pcs = 38.25 lbs
		enter(main, R.id.editButton10, R.id.Keypad1, R.id.KeypadUT3);
		enter(main, R.id.editButton11, R.id.Keypad1, R.id.KeypadUT3);
		enter(main, R.id.editButton12, R.id.Keypad5, R.id.KeypadUT1);
		choose(prefs, 3, 0);	// 0 decimal places
		choose(prefs, 4, 0);	// round up
		// 38.25lbs rounded up to whole pounds is 39, and half up gives 38 because .25 is below a
		// half. With one place, half up turns 38.25 into 38.3 and round down into 38.2.
		assertEquals("39lbs", weight(main));
		choose(prefs, 4, 2);	// half up
		assertEquals("38lbs", weight(main));
		choose(prefs, 3, 1);	// 1 decimal place
		assertEquals("38.3lbs", weight(main));
		choose(prefs, 4, 1);	// round down
		assertEquals("38.2lbs", weight(main));
	}

	@Test
	public void dialogPreferencesShowAndStoreTheirValues() {
		SteelV1 main = TestApp.launchAgreed().get();
		ListView prefs = openSettings(main);

		// Position 0 is the length dialog. Its unit4 spinner starts at entry 3, and the rate shown
		// next to it follows the selected entry. OK stores the spinner position under buttonunit4.
		Dialog length = click(prefs, 0);
		Spinner unit4 = length.findViewById(R.id.unit4);
		assertEquals(3, unit4.getSelectedItemPosition());
		assertEquals("0.0833", ((TextView) length.findViewById(R.id.rate4)).getText().toString());
		unit4.setSelection(2);
		// The rate text changes only once the looper has run after the new selection.
		ShadowLooper.idleMainLooper();
		assertEquals("1", ((TextView) length.findViewById(R.id.rate4)).getText().toString());
		ok(length);
		assertEquals(2, TestApp.prefs().getInt("buttonunit4", -1));

		Dialog quantity = click(prefs, 1);
		Spinner q1 = quantity.findViewById(R.id.quantity1);
		assertEquals(0, q1.getSelectedItemPosition());
		q1.setSelection(3);
		ok(quantity);
		assertEquals(3, TestApp.prefs().getInt("quantity1", -1));

		// The default abbreviations end with a space. The field refuses the digit and takes "X",
		// and OK stores every field, so itemabb401 is saved unchanged as "BH ".
		Dialog abb = click(prefs, 2);
		EditText plate = abb.findViewById(R.id.itemabb101);
		assertEquals("PL ", plate.getText().toString());
		assertEquals("BH ", ((EditText) abb.findViewById(R.id.itemabb401)).getText().toString());
		assertEquals("BHB ", ((EditText) abb.findViewById(R.id.itemabb409)).getText().toString());
		plate.append("7");	// a digit is refused
		plate.append("X");
		ok(abb);
		assertEquals("PL X", TestApp.prefs().getString("itemabb101", null));
		assertEquals("BH ", TestApp.prefs().getString("itemabb401", null));

		// The stored abbreviation replaces the prefix in the item list, giving "PL X" followed by
		// the size.
		assertEquals("PL X3/16", pickPlate(main));
	}

	private static ListView openSettings(SteelV1 main) {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// The item is found by its "Setting" title. The started intent must name
		// MyPreferenceActivity, which the test then builds and sets up from that intent itself.
		main.onOptionsItemSelected(menu.findMenuItem("Setting"));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MyPreferenceActivity.class.getName(), intent.getComponent().getClassName());
		MyPreferenceActivity settings = Robolectric.buildActivity(MyPreferenceActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return settings.getListView();
	}

	private static Dialog click(AdapterView<?> list, int position) {
		// The click is made with a null view. The newest dialog is returned: the one the click
		// opened, or an older one if it opened none.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/** Picks entry {@code entry} of the list preference at {@code position}. */
	private static void choose(ListView prefs, int position, int entry) {
		click(prefs, position);
		// The list preference shows its entries in an alert dialog, and clicking one there sets
		// the preference.
		click(ShadowAlertDialog.getLatestAlertDialog().getListView(), entry);
	}

	private static void ok(Dialog dialog) {
		dialog.findViewById(R.id.btn_ok).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Opens the item list from the top picture, picks the first Plate size and gives its size text. */
	private static String pickPlate(SteelV1 main) {
		tap(main, R.id.topButton1);
		ListDialog list = (ListDialog) ShadowDialog.getLatestDialog();
		tap(list, R.id.Option1);	// Plate
		tap(list, 101);			// its first item, Plate
		// The row view for the size text is built from the adapter before the click picks that
		// row.
		View row = list.lv1.getAdapter().getView(0, null, list.lv1);
		click(list.lv1, 0);
		return ((TextView) row.findViewById(R.id.nameItem)).getText().toString();
	}

	private static void enter(Activity main, int field, int... keys) {
		tap(main, field);
		for (int key : keys) {
			tap(main, key);
		}
		tap(main, R.id.KeypadOK);
	}

	/** Calculates again with the entered sizes and gives the weight on the weight button (before the area). */
	private static String weight(Activity main) {
		// enter() with no keys taps the quantity field and then OK, which reruns the calculation
		// under the current preferences. The text is cut at the first "(" to drop the area.
		enter(main, R.id.editButton12);
		return ((TextView) main.findViewById(R.id.button11)).getText().toString().split("\\(")[0];
	}

	private static void tap(Activity activity, int id) {
		tap(activity.getWindow(), id);
	}

	private static void tap(Dialog dialog, int id) {
		tap(dialog.getWindow(), id);
	}

	/**
	 * Every tap ends here: the view is found by id in the window and clicked, then the looper runs
	 * what is due so dialogs and results appear.
	 */
	private static void tap(Window window, int id) {
		window.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
