/*
 * Handles a watch-disconnected broadcast: if the stored connected flag is true and the
 * prefAppNotiDP preference (default on) allows it, it posts a status-bar notification that opens
 * MainActivity. It then clears the flag whether or not it notified.
 */
package com.cytato.pebble.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cytato.pebble.MainActivity;
import com.cytato.pebble.R;

public class bDisconnected extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// The flag is cleared at the end of every call, so a second disconnect broadcast with no
		// connect in between finds it false and posts nothing.
		if (sharedPrefs.getBoolean("prefPebbleState", false)) {
			if (sharedPrefs.getBoolean("prefAppNotiDP", true)) {
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(
						R.drawable.ic_launcher, " Pebble is Disconnected",
						System.currentTimeMillis());

				// Hide the notification after its selected
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				Intent i = new Intent(context, MainActivity.class);

				PendingIntent contentIntent = PendingIntent.getActivity(context,
						0, i, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, "Pebble",
						"Is disconnected", contentIntent);
				// Same id as the connect notification, so this one replaces it in the status bar.
				nm.notify(R.string.app_name, notification);
			}
		}
		editor.putBoolean("prefPebbleState", false);
		editor.commit();
	}

}
