/*
 * Handles data messages from the watch app: it drops any message whose uuid differs from
 * Utils.PEBBLE_PLUS_UUID, parses the JSON payload into a PebbleDictionary and acts on the string
 * at key 0. "0" asks for one network location fix that the listener saves to preferences, "1" and
 * "2" set the ringer to vibrate or normal, and any other value shows a toast. The message is then
 * acknowledged with its transaction id. The listener writes through the edit and locationManager
 * fields, which onReceive must set before it requests updates.
 */
package com.cytato.pebble.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;
import com.cytato.pebble.Utils;

import java.util.UUID;

import org.json.JSONException;

public class bFromPebble extends BroadcastReceiver {

	LocationManager locationManager;

	SharedPreferences sharedPrefs;
	/**
	 * Both fields are assigned in onReceive before location updates are requested, and the
	 * listener uses them when a fix arrives.
	 */
	SharedPreferences.Editor edit;

	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			System.out.println("Getting Position");
			// Coordinates are kept as strings, e.g. a latitude of 40.5 is stored as "40.5".
			edit.putString("prefPebblePositionLat", location.getLatitude() + "");
			edit.putString("prefPebblePositionLng",
					location.getLongitude() + "");
			edit.commit();
			System.out.println("Saved");
			// Removing itself after the first fix turns the continuous request into a single
			// lookup.
			locationManager.removeUpdates(locationListener);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Not implemented
		}

		@Override
		public void onProviderEnabled(String provider) {
			// Not implemented
		}

		@Override
		public void onProviderDisabled(String provider) {
			// Not implemented
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.getpebble.action.app.RECEIVE")) {
			final UUID receivedUuid = (UUID) intent
					.getSerializableExtra("uuid");

			if (!Utils.PEBBLE_PLUS_UUID.equals(receivedUuid)) {
				System.out.println("Its Not With Me");
				return;
			}
			// -1 is returned when the intent has no transaction id.
			final int transactionId = intent.getIntExtra(
					"transaction_id", -1);
			final String jsonData = intent.getStringExtra("msg_data");
			// A missing or empty payload returns here, before any ack is sent.
			if (jsonData == null || jsonData.isEmpty()) {
				return;
			}

			try {
				final PebbleDictionary data = PebbleDictionary.fromJson(jsonData);
				String stringData = data.getString(0);

				sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				edit = sharedPrefs.edit();
				// equalsIgnoreCase on digit strings behaves like equals; each branch compares
				// against one command digit.
				if (stringData.equalsIgnoreCase("0")) {
					locationManager = (LocationManager) context
							.getSystemService(Context.LOCATION_SERVICE);
					// Zero minimum time and zero minimum distance deliver the next fix as soon as
					// the provider has one.
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 0, 0,
							locationListener);
				} else if (stringData.equalsIgnoreCase("1")) {
					AudioManager audioManager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} else if (stringData.equalsIgnoreCase("2")) {
					AudioManager audioManager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				} else
					Toast.makeText(context, "Please, update to pro", 100)
							.show();

				// Every payload that parses is acknowledged, including values that fall into the
				// toast branch; if fromJson throws JSONException, control goes to the catch and no
				// ack is sent.
				PebbleKit.sendAckToPebble(context, transactionId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
