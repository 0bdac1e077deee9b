/*
 * Shows a custom untitled dialog when this preference is clicked. The dialog has four unit
 * spinners, filled from unit_array, and four text views that show each chosen unit's rate. Each
 * spinner starts at the position stored under "buttonunitN". Each text view shows the string
 * stored under "rate" plus that position, or "1" if none is stored. Changing a spinner refreshes
 * its rate text, OK commits the four positions, and Cancel only closes the dialog.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class LengthDialog extends DialogPreference {

	
	/**
	 * Each spinner pairs with the text view that has the same last digit. These fields are set
	 * only in onClick, so they are null until the first click.
	 */
	private Spinner et11, et12, et13, et14;
	private TextView et21, et22, et23, et24;
	
	int startchk1 = 0;
	int startchk2 = 0;
	int startchk3 = 0;
	int startchk4 = 0;
	/**
	 * Field initializers run after the DialogPreference constructor, so getContext() already
	 * returns the context passed in.
	 */
	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());

	
	public LengthDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}
	
	@Override
	protected void onClick() {
	    
		// A new Dialog is built on every click, and all views and listeners below are rebound to
		// it.
		final Dialog itemDialog = new Dialog(getContext());  
		itemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		itemDialog.setContentView(R.layout.length); 

		startchk1 = 0;
		startchk2 = 0;
		startchk3 = 0;
		startchk4 = 0;
		// One adapter is shared by all four spinners, so a given position means the same unit in
		// each spinner and in the rate keys.
		ArrayAdapter<CharSequence> adapter  = ArrayAdapter.createFromResource(getContext(), 
				R.array.unit_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		et11 = (Spinner)itemDialog.findViewById(R.id.unit1);
		et12 = (Spinner)itemDialog.findViewById(R.id.unit2);
		et13 = (Spinner)itemDialog.findViewById(R.id.unit3);
		et14 = (Spinner)itemDialog.findViewById(R.id.unit4);
		et21 = (TextView)itemDialog.findViewById(R.id.rate1);
		et22 = (TextView)itemDialog.findViewById(R.id.rate2);
		et23 = (TextView)itemDialog.findViewById(R.id.rate3);
		et24 = (TextView)itemDialog.findViewById(R.id.rate4);
				
		et11.setAdapter(adapter);
		et12.setAdapter(adapter);
		et13.setAdapter(adapter);
		et14.setAdapter(adapter);
		
		// If a "buttonunitN" key is missing, the spinner starts at position 0.
		et11.setSelection(pref.getInt("buttonunit1", 0));
		et12.setSelection(pref.getInt("buttonunit2", 0));
		et13.setSelection(pref.getInt("buttonunit3", 0));
		et14.setSelection(pref.getInt("buttonunit4", 0));
		
		// For example, if buttonunit1 is 3, this reads "rate3" and shows "1" when that key is
		// absent.
		et21.setText(pref.getString("rate"+pref.getInt("buttonunit1", 0), "1"));
		et22.setText(pref.getString("rate"+pref.getInt("buttonunit2", 0), "1"));
		et23.setText(pref.getString("rate"+pref.getInt("buttonunit3", 0), "1"));
		et24.setText(pref.getString("rate"+pref.getInt("buttonunit4", 0), "1"));
			
		et11.setOnItemSelectedListener(new OnItemSelectedListener(){
			
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				 // The lookup follows the spinner's current position, so the rate text always
				 // matches the unit shown.
				 et21.setText(pref.getString("rate"+et11.getSelectedItemPosition(), "1"));
		    }
		 
		    public void onNothingSelected(AdapterView<?> parent) {
		      // Do nothing.
		    }
		  });
	
		et12.setOnItemSelectedListener(new OnItemSelectedListener(){
			
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				 et22.setText(pref.getString("rate"+et12.getSelectedItemPosition(), "1"));
		    }
		 
		    public void onNothingSelected(AdapterView<?> parent) {
		      // Do nothing.
		    }
		  });
		
		et13.setOnItemSelectedListener(new OnItemSelectedListener(){
			
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				 et23.setText(pref.getString("rate"+et13.getSelectedItemPosition(), "1"));
		    }
		 
		    public void onNothingSelected(AdapterView<?> parent) {
		      // Do nothing.
		    }
		  });
		
		et14.setOnItemSelectedListener(new OnItemSelectedListener(){
			
			 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				 et24.setText(pref.getString("rate"+et14.getSelectedItemPosition(), "1"));
		    }
		 
		    public void onNothingSelected(AdapterView<?> parent) {
		      // Do nothing.
		    }
		  });
		
		Button btnok = (Button) itemDialog.findViewById(R.id.btn_ok);
		btnok.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				// Only the four spinner positions are written here. The rate strings are read in
				// this dialog but never changed.
				SharedPreferences.Editor ed = getEditor();
				ed.putInt("buttonunit1", et11.getSelectedItemPosition());
				ed.putInt("buttonunit2", et12.getSelectedItemPosition());
				ed.putInt("buttonunit3", et13.getSelectedItemPosition());
				ed.putInt("buttonunit4", et14.getSelectedItemPosition());
				
				// The commit finishes before notifyChanged, so a refreshed preference view reads
				// the new positions.
				ed.commit();
				notifyChanged();
				
				itemDialog.dismiss();
			}
		});
		
		Button btncancel = (Button) itemDialog.findViewById(R.id.btn_cancel);
		btncancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				// The spinner changes are discarded, and the stored positions stay as they were.
				itemDialog.dismiss();
			}
		});
		itemDialog.show();
	};
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		
		// On a positive close of the preference's own dialog, the dialog message is saved as a
		// string under this preference's key.
		if(positiveResult) {
			SharedPreferences.Editor ed = getEditor();
			ed.putString(getKey(), (String)getDialogMessage());
			
			ed.commit();
			notifyChanged();
		}		
	}


	

	
}
