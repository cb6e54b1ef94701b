/*
 * Builds a non-cancelable dialog asking which firmware version the watch runs. v1 stores
 * prefPebbleVersionSupport as "1" and v2 stores "2", and both also set prefPebbleVersionSelected
 * to true. Only the v2 button starts MainActivity afterwards.
 */
package com.cytato.pebble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cytato.pebble.MainActivity;

public class VersionDialog extends AlertDialog.Builder {

	Context ctx;
	Intent mIntent;
	
	public VersionDialog(Context context) {
		super(context);
		ctx = context;
		
		mIntent = new Intent(ctx,MainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when ctx is not an Activity.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		final SharedPreferences.Editor edit = sharedPrefs.edit();
		// set the title
		setTitle("Notification");
		// set the message
		setMessage("Please, Select your firmware version. You always can changed in settings.");
		setCancelable(false);

		// set the positive button, set onclicklistener
		setPositiveButton("v1", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				// The version is kept as a string, "1" or "2", and committed together with the
				// selected flag.
				edit.putString("prefPebbleVersionSupport", "1");
				edit.putBoolean("prefPebbleVersionSelected", true);
				edit.commit();
			}
		});
		// set the negative button, set onclicklistener
		setNegativeButton("v2", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				edit.putString("prefPebbleVersionSupport", "2");
				edit.putBoolean("prefPebbleVersionSelected", true);
				edit.commit();
				// The activity starts after the commit, so the chosen version is already stored
				// when MainActivity launches.
				ctx.startActivity(mIntent);
				 
			}
		});
		
	}
}
