/*
 * Robolectric tests that send the broadcasts the watch's phone app would send and check the
 * manifest's receivers. Commands from PEBBLE_PLUS_UUID save the car position from the next
 * location fix and switch the ringer mode, and each is acknowledged with an ACK carrying the same
 * transaction id. Messages for another UUID, with empty data or with data that is not JSON get no
 * ACK. Connect and disconnect update prefPebbleState and post a phone notification plus one sent
 * to the watch, all gated by the notice settings. The helpers idle the main looper after each
 * broadcast.
 */
package com.cytato.pebble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The broadcasts that the Pebble phone app sends, delivered to the manifest's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PebbleBroadcastsTest {

	/**
	 * JUnit makes a new instance for each test, so these fields always refer to that test's fresh
	 * application and its preferences.
	 */
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

	/**
	 * Builds the RECEIVE intent: the target app's UUID, the transaction id that the ACK must echo,
	 * and the dictionary as a JSON string.
	 */
	void fromWatch(UUID uuid, int transactionId, String msgData) {
		Intent intent = new Intent("com.getpebble.action.app.RECEIVE");
		intent.putExtra("uuid", uuid);
		intent.putExtra("transaction_id", transactionId);
		intent.putExtra("msg_data", msgData);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Key 0 carries the command text; toJsonString gives the msg_data form the receiver parses.
	 */
	static String command(String text) {
		PebbleDictionary data = new PebbleDictionary();
		data.addString(0, text);
		return data.toJsonString();
	}

	/**
	 * Counts ACKs for one id among everything sent during the test; the -1 default keeps an ACK
	 * without the extra from matching any id used here.
	 */
	int acks(int transactionId) {
		int acks = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.getpebble.action.app.ACK".equals(sent.getAction())
					&& sent.getIntExtra("transaction_id", -1) == transactionId) {
				acks++;
			}
		}
		return acks;
	}

	@Test
	public void commandsSaveCarSetRingerAndAreAcked() {
		// Command "0" by itself stores nothing. The position saved is the one from the fix
		// simulated afterwards, kept as strings, and id 3 is acknowledged exactly once.
		fromWatch(Utils.PEBBLE_PLUS_UUID, 3, command("0"));
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(40.5);
		location.setLongitude(-3.25);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("40.5", prefs.getString("prefPebblePositionLat", null));
		assertEquals("-3.25", prefs.getString("prefPebblePositionLng", null));
		assertEquals(1, acks(3));

		// "1" switches to vibrate and "2" switches back to normal.
		fromWatch(Utils.PEBBLE_PLUS_UUID, 4, command("1"));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		fromWatch(Utils.PEBBLE_PLUS_UUID, 5, command("2"));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// An unknown command ("9") shows the upgrade toast but is still acknowledged.
		fromWatch(Utils.PEBBLE_PLUS_UUID, 6, command("9"));
		assertEquals("Please, update to pro", ShadowToast.getTextOfLatestToast());
		assertEquals(1, acks(6));
	}

	@Test
	public void otherAppOrEmptyOrBrokenMessageIsIgnoredWithoutAck() {
		// Wrong UUID, empty data and unparseable data: the ringer stays normal, and none of ids 7,
		// 8 or 9 is acknowledged.
		fromWatch(UUID.randomUUID(), 7, command("1"));
		fromWatch(Utils.PEBBLE_PLUS_UUID, 8, "");
		fromWatch(Utils.PEBBLE_PLUS_UUID, 9, "not json");
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(0, acks(7) + acks(8) + acks(9));
	}

	@Test
	public void connectAndDisconnectNotifyPhoneAndWatch() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Connect sets prefPebbleState true and posts a notification under id R.string.app_name.
		// Its ticker joins the address straight onto "is Connected" with no space. The last
		// broadcast sent is SEND_NOTIFICATION to the watch, whose data is a JSON array of objects.
		app.sendBroadcast(new Intent("com.getpebble.action.PEBBLE_CONNECTED").putExtra("address", "AA:BB"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs.getBoolean("prefPebbleState", false));
		assertEquals("Pebble AA:BBis Connected", shadowOf(nm).getNotification(R.string.app_name).tickerText);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent alert = sent.get(sent.size() - 1);
		assertEquals("com.getpebble.action.SEND_NOTIFICATION", alert.getAction());
		assertTrue(alert.getStringExtra("notificationData").startsWith("[{"));

		// Disconnect sets the state false and replaces the notification under the same id.
		app.sendBroadcast(new Intent("com.getpebble.action.PEBBLE_DISCONNECTED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean("prefPebbleState", true));
		assertEquals(" Pebble is Disconnected", shadowOf(nm).getNotification(R.string.app_name).tickerText);

		// a second disconnect finds the state already false and posts nothing
		nm.cancelAll();
		app.sendBroadcast(new Intent("com.getpebble.action.PEBBLE_DISCONNECTED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void noticesTurnedOffInSettingsAreNotSent() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With all three notice settings off, neither connect nor disconnect may post a phone
		// notification or send one to the watch.
		prefs.edit().putBoolean("prefAppNotiCP", false).putBoolean("prefAppNotiCPB", false)
				.putBoolean("prefAppNotiDP", false).commit();
		app.sendBroadcast(new Intent("com.getpebble.action.PEBBLE_CONNECTED").putExtra("address", "AA:BB"));
		app.sendBroadcast(new Intent("com.getpebble.action.PEBBLE_DISCONNECTED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(nm).size());
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			assertFalse("com.getpebble.action.SEND_NOTIFICATION".equals(sent.getAction()));
		}
	}
}
