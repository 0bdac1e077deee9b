package com.dravera.application.steelv1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup.LayoutParams;

/**
 * Shows the EULA again from the menu. Unlike EulaHelper it always shows and stores nothing, so
 * the agreement flag and the settings stay as they are.
 */
public class EulaHelperMenu {
	private Activity _parentActivity = null;
	private UserSession objUser =UserSession.getInstance();

	public EulaHelperMenu(Activity parentActivity, String appName) {
		_parentActivity = parentActivity;
	}

	public void show() {
		// Same window size as EulaHelper's dialog.
		int ih=LayoutParams.WRAP_CONTENT;
		if(objUser.getUserisHoneycombTablet()){
			ih=objUser.getUserHeight();
		}
		// Agree only closes the dialog; disagree finishes the activity, as in EulaHelper.
		new AlertDialog.Builder(_parentActivity)
				.setTitle(_parentActivity.getString(R.string.eula_title))
				.setMessage(_parentActivity.getString(R.string.eula_message)).setCancelable(false)
				.setPositiveButton(R.string.eula_agree, null)
				.setNegativeButton(R.string.eula_disagree,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								_parentActivity.finish();
							}
						}).show().getWindow().setLayout(objUser.getUserWidth(),ih);
	}
}
