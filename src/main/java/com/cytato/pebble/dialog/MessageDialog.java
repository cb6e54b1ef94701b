/*
 * Builds a non-cancelable alert showing the given title and message, where Ok only dismisses it
 * and Reply opens a RequestDialog for feedback before dismissing this one.
 */
package com.cytato.pebble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog extends AlertDialog.Builder {

	Context ctx;
	String mTitle, mMessage;

	public MessageDialog(final Context context, String title, String message) {
		super(context);

		ctx = context;
		mTitle = title;
		mMessage = message;

		setTitle(mTitle);
		setMessage(mMessage);
		setCancelable(false);

		setNegativeButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		setPositiveButton("Reply", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// The reply dialog is built from the constructor's context, which the listener can
				// capture because the parameter is final.
				new RequestDialog(context).create().show();
				dialog.dismiss();
			}
		});
	}
}
