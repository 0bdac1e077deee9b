/*
 * Preference whose click opens a custom dialog with four spinners sharing one adapter from
 * R.array.quantity_array. Each spinner starts at the position saved under quantity1 to quantity4,
 * or 0 if absent; OK saves the current positions, commits, notifies listeners and closes, while
 * Cancel closes without saving.
 */
package com.dravera.application.steelv1;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class QuantityDialog extends DialogPreference {
	private Spinner et1, et2, et3, et4;
	SharedPreferences pref;

	public QuantityDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		pref = PreferenceManager.getDefaultSharedPreferences(this.getContext());
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}

	@Override
	protected void onClick() {
		// A new Dialog is built on every click, so the spinner fields always refer to the latest
		// one.
		final Dialog itemDialog = new Dialog(getContext());
		itemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		itemDialog.setContentView(R.layout.quantity);
		// Apply the adapter to the spinner
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getContext(), R.array.quantity_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		et1 = (Spinner) itemDialog.findViewById(R.id.quantity1);
		et2 = (Spinner) itemDialog.findViewById(R.id.quantity2);
		et3 = (Spinner) itemDialog.findViewById(R.id.quantity3);
		et4 = (Spinner) itemDialog.findViewById(R.id.quantity4);

		et1.setAdapter(adapter);
		et2.setAdapter(adapter);
		et3.setAdapter(adapter);
		et4.setAdapter(adapter);
		
		// Positions are read from the default SharedPreferences, while OK writes them through the
		// preference's getEditor().
		et1.setSelection(pref.getInt("quantity1", 0));
		et2.setSelection(pref.getInt("quantity2", 0));
		et3.setSelection(pref.getInt("quantity3", 0));
		et4.setSelection(pref.getInt("quantity4", 0));

		Button btn_ok = (Button) itemDialog.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = getEditor();
				
				editor.putInt("quantity1", et1.getSelectedItemPosition());
				editor.putInt("quantity2", et2.getSelectedItemPosition());
				editor.putInt("quantity3", et3.getSelectedItemPosition());
				editor.putInt("quantity4", et4.getSelectedItemPosition());
				
								
				
				// commit writes synchronously, so the values are stored before notifyChanged and
				// dismiss run.
				editor.commit();
				
				notifyChanged();
				
				itemDialog.dismiss();
			}
		});

		Button btn_cancel = (Button) itemDialog.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				itemDialog.dismiss();
			}
		});
		itemDialog.show();
	}
	

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Only a positive close stores anything: the dialog message, cast to String, is saved
		// under this preference's key.
		if (positiveResult) {
			SharedPreferences.Editor editor = getEditor();
			editor.putString(getKey(), (String) getDialogMessage());
			editor.commit();
			notifyChanged();
		}
	}
}
