/*
 * Builds a dialog that collects up to 100 characters of feedback in an EditText. Send passes
 * non-empty text to ServerUtilities.request on a new thread, an empty field shows a "Request
 * canceled" toast instead, and Cancel only dismisses.
 */
package com.cytato.pebble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.cytato.pebble.ServerUtilities;

public class RequestDialog extends AlertDialog.Builder {

	Context ctx;
	EditText input;

	public RequestDialog(Context context) {
		super(context);
		ctx = context;
		input = new EditText(context);
		InputFilter[] filters = new InputFilter[1];
		// The length filter stops input at 100 characters while typing, so longer text never
		// reaches the request.
		filters[0] = new InputFilter.LengthFilter(100);
		input.setFilters(filters);

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		sharedPrefs.edit();
		// set the message
		setMessage("We want to know your ideas and we will be happy to have them in mind for our next releases.");
		setView(input);

		// set the positive button, set onclicklistener
		setPositiveButton("Send", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// The text is checked here and read again inside the thread, after the dialog has
				// been dismissed; both reads come from the same EditText.
				if (!input.getText().toString().isEmpty()) {
					dialog.dismiss();
					// Launch a new thread and send your request to server
					new Thread(new Runnable() {
						public void run() {
							ServerUtilities.request(ctx, input.getText()
									.toString());
						}
					}).start();
				} else {
					Toast.makeText(ctx, "Request canceled", 300).show();
				}
			}
		});
		// set the negative button, set onclicklistener
		setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
	}
}
