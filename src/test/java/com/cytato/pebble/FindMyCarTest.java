/*
 * Robolectric tests for FindMyCar, opened through MainActivity's menu. They check the distance
 * text shown for a simulated fix against a saved car position, that no updates arrive while
 * paused, that only switching GPS off sends the settings-widget toggle, and the toast and up
 * navigation when no car position is saved.
 */
package com.cytato.pebble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindMyCarTest {

	/**
	 * Builds a fix for the given provider name, stamped with the current time.
	 */
	static Location fix(String provider, double lat, double lng) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/**
	 * Goes through the real menu handler instead of building FindMyCar directly, so the Intent is
	 * the one onOptionsItemSelected made; setup() takes the activity to resumed, where it starts
	 * listening.
	 */
	static ActivityController<FindMyCar> openFromMenu() {
		MainActivity main = MainActivityTest.launch();
		shadowOf(main).clickMenuItem(R.id.action_find_my_car);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(FindMyCar.class, intent).setup();
	}

	@Test
	public void showsMetresFromFixToSavedCarAndStopsWhilePaused() {
		Context app = RuntimeEnvironment.getApplication();
		// Stored as strings under the keys FindMyCar reads. The first fix below differs from this
		// position only by 0.01° of latitude.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("prefPebblePositionLat", "40.4168").putString("prefPebblePositionLng", "-3.7038").commit();
		ActivityController<FindMyCar> controller = openFromMenu();
		TextView distance = (TextView) controller.get().findViewById(R.id.distance);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

		shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.4268, -3.7038));
		shadowOf(Looper.getMainLooper()).idle();
		// Same arithmetic as the expected screen text: calcular's kilometres ×100000/100.0, i.e.
		// ×1000 to metres. The test pins a 0.01° step at 1110 metres ±0.5. Building the text with
		// the same expression also matches any floating-point tail.
		double metres = Utils.calcular(40.4268, 40.4168, -3.7038, -3.7038) * 100000 / 100.0;
		assertEquals("" + metres, distance.getText().toString());
		assertEquals(1110.0, metres, 0.5);

		// Once paused, the fix 0.02° away must leave the first value on screen.
		controller.pause();
		shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.4368, -3.7038));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("" + metres, distance.getText().toString());

		controller.resume();
		// After resume a network-provider fix is accepted too, and the text moves to the new
		// distance.
		shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 40.4368, -3.7038));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("" + Utils.calcular(40.4368, 40.4168, -3.7038, -3.7038) * 100000 / 100.0,
				distance.getText().toString());
	}

	/**
	 * Counts broadcasts sent during the test to a component whose class name ends with
	 * SettingsAppWidgetProvider; the count covers the whole test, not only the last step.
	 */
	static int gpsToggles() {
		int toggles = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("SettingsAppWidgetProvider")) {
				toggles++;
			}
		}
		return toggles;
	}

	@Test
	public void onlyGpsTurnedOffIsToggledBackOn() {
		openFromMenu();
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Switching the network provider off must send no toggle.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, gpsToggles());

		// Switching GPS off must send exactly one.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, gpsToggles());
	}

	@Test
	public void withoutSavedCarAsksToSetItAndUpGoesToMain() {
		FindMyCar activity = openFromMenu().get();
		// No car position was stored in this test, so FindMyCar shows this toast as soon as it
		// starts.
		assertEquals("Please, set your car position using Pebble Plus watchapp", ShadowToast.getTextOfLatestToast());

		// Up (android.R.id.home) must start MainActivity.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
