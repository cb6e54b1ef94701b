/*
 * Builds the main screen: three action bar tabs that each swap one fragment into
 * fragment_container, first-start dialogs chosen by values Utils reads, an ad banner, and a
 * receiver for server messages. onCreate registers mHandleMessageReceiver and onDestroy
 * unregisters it, so the two must stay paired. While the activity lives, any broadcast of
 * Utils.DISPLAY_MESSAGE_ACTION opens a MessageDialog with the EXTRA_MESSAGE text. The options menu
 * starts FindMyCar or UserSettings.
 */
package com.cytato.pebble;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.cytato.pebble.dialog.MessageDialog;
import com.cytato.pebble.dialog.SubDialog;
import com.cytato.pebble.dialog.VersionDialog;
import com.cytato.pebble.fragment.watchappsFragment;
import com.cytato.pebble.fragment.watchfacesFragment;
import com.cytato.pebble.fragment.watchsFromMobile;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main screen: watchfaces, watchapps and the store as action bar tabs, an ad below them, and the
 * first-start dialogs.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getActionBar();
		// Tabs mode must be set before any addTab. The first tab added becomes selected at once,
		// which fires onTabSelected and shows watchfacesFragment without an explicit select;
		// MainActivityTest finds the watchface list right after launch for that reason.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		addTab(actionBar, R.string.tab_watchfaces, new watchfacesFragment());
		addTab(actionBar, R.string.tab_watchapps, new watchappsFragment());
		addTab(actionBar, R.string.tab_store, new watchsFromMobile());

		// The version dialog appears while Utils.getNotyVersion is false. The other dialog appears
		// when Utils.firstTimes is true, which UtilsTest shows happens only on its first call.
		// Both can show at the same launch.
		if (!Utils.getNotyVersion(this)) {
			new VersionDialog(this).show();
		}
		if (Utils.firstTimes(this)) {
			new SubDialog(this).show();
		}

		((PebbleApp) getApplication()).getTracker(PebbleApp.TrackerName.APP_TRACKER);

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new ToastAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());

		// Stays registered for the activity's whole lifetime; the matching unregister is in
		// onDestroy.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(Utils.DISPLAY_MESSAGE_ACTION));
	}

	/**
	 * Each tab keeps the one fragment instance made in onCreate, so returning to a tab reuses that
	 * object, and replace() removes whichever fragment was shown. The framework's ft is not used,
	 * because these are support-library fragments and need the support fragment manager.
	 */
	void addTab(ActionBar actionBar, int text, final Fragment fragment) {
		actionBar.addTab(actionBar.newTab().setText(text).setTabListener(new ActionBar.TabListener() {

			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.fragment_container, fragment).commit();
			}

			// Nothing to undo here: the next tab's onTabSelected replaces this fragment.
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			// Selecting the current tab again leaves its fragment as it is.
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		}));
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The title is fixed. The message is whatever the broadcast carried under
			// EXTRA_MESSAGE.
			new MessageDialog(MainActivity.this, "Message",
					intent.getStringExtra(Utils.EXTRA_MESSAGE)).show();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks the item as handled here; any other item falls through to super.
		switch (item.getItemId()) {
		case R.id.action_find_my_car:
			startActivity(new Intent(this, FindMyCar.class));
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, UserSettings.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate, before super.onDestroy.
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}
}
