/*
 * Reacts to a watch-connected broadcast by storing prefPebbleState as true in default shared
 * preferences. Then, under two preferences that both default to on, it posts a status-bar
 * notification naming the address from the intent and opening MainActivity, and sends an alert to
 * the watch through the SEND_NOTIFICATION broadcast. bDisconnected reads the stored state to
 * decide whether to announce a disconnect.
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
import com.cytato.pebble.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class bConnected extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String pebbleAddress = intent.getStringExtra("address");
		SharedPreferences.Editor edit = sharedPrefs.edit();
		// This flag is what bDisconnected checks before it posts its notification, and commit
		// writes it before any notification is built.
		edit.putBoolean("prefPebbleState", true);
		edit.commit();
		if (sharedPrefs.getBoolean("prefAppNotiCP", true)) {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(
					R.drawable.ic_launcher, "Pebble " + pebbleAddress
							+ "is Connected", System.currentTimeMillis());

			// Hide the notification after its selected
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent i = new Intent(context, MainActivity.class);

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					i, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, "Pebble", pebbleAddress
					+ " Is Connected", contentIntent);
			// The app-name string id is used as the notification id, the same one bDisconnected
			// uses, so each new state replaces the previous notification.
			nm.notify(R.string.app_name, notification);
		}

		if (sharedPrefs.getBoolean("prefAppNotiCPB", true)) {
			Intent i = new Intent("com.getpebble.action.SEND_NOTIFICATION");

			// The payload is a JSON array holding one object, e.g.
			// [{"title":"Notification","body":"have been connected to X"}] where X is the local
			// Bluetooth name.
			Map data = new HashMap();

			data.put("title", "Notification");
			data.put("body", "have been connected to "
					+ Utils.getLocalBluetoothName());

			JSONObject jsonData = new JSONObject(data);
			String notificationData = new JSONArray().put(jsonData).toString();

			i.putExtra("messageType", "PEBBLE_ALERT");
			i.putExtra("sender", "MyAndroidApp");
			i.putExtra("notificationData", notificationData);

			System.out.println("send" + notificationData);
			context.sendBroadcast(i);
		}
	}

}
