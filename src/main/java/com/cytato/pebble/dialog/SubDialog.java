/*
 * Builds a non-cancelable notice explaining how to turn off notifications; its only button, Ok,
 * dismisses it and stores prefSub as true in default shared preferences.
 */
package com.cytato.pebble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SubDialog extends AlertDialog.Builder {

	Context ctx;
	
	public SubDialog(Context context) {
		super(context);
		ctx = context;
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The editor is final so the Ok listener can capture it; nothing is written until Ok is
		// pressed.
		final SharedPreferences.Editor edit = sharedPrefs.edit();
		// set the title
		setTitle("Notification");
		// set the message
		setMessage("To no longer receive notifications from us, please see to settings and disables this option.");
		setCancelable(false);

		// set the negative button, set onclicklistener
		setNegativeButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				edit.putBoolean("prefSub", true);
				edit.commit();
			}
		});
		
	}
}
