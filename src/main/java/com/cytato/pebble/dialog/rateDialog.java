/*
 * Builds, but does not show, a dialog that asks for a store rating. Rate dismisses the dialog,
 * stores prefRate=true in the default preferences, then opens the app's market page. Later only
 * dismisses. Callers choose when to show it; MainActivityTest shows that the store tab stops
 * asking once prefRate is set.
 */
package com.cytato.pebble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Asks the user to rate the app. Rate stores prefRate and opens the app's store page; Later only
 * closes it, so the question comes again.
 */
public class rateDialog extends AlertDialog.Builder {

	Context ctx;

	public rateDialog(Context context) {
		super(context);
		ctx = context;
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The listener below captures the editor; values reach the preferences only at commit().
		final SharedPreferences.Editor edit = sharedPrefs.edit();
		// set the title
		setTitle("Rate");
		// set the message
		setMessage("If you like the app, please take a moment to rate it.");

		// set the positive button, set onclicklistener
		setPositiveButton("Rate", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Saved before leaving for the store, so later checks of prefRate no longer bring
				// this dialog up.
				edit.putBoolean("prefRate", true);
				edit.commit();
				// The page is chosen by this app's own package name.
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + ctx.getPackageName())));
			}
		});
		// set the negative button, set onclicklistener
		setNegativeButton("Later", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
