/*
 * Launches the app by hand under Robolectric. It resolves the manifest's launcher activity the way
 * the system would, builds it to resumed, then prints the title, the tabs with the selected one
 * marked, each watchface row and every showing AlertDialog. It asserts nothing, so it fails only
 * by throwing, for example when no launcher activity resolves.
 */
package com.cytato.pebble;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ListView;

import com.cytato.pebble.baseadapter.rowWatchapps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/**
 * The app's start, not part of the test run: Android's part is played by Robolectric. It starts
 * the stubs/ app server, launches the manifest's MAIN/LAUNCHER activity to resumed and prints
 * what the screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app's own activities.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Only the first match is used. Its class is loaded by name below, so the printing that
		// follows needs that activity to have an action bar and a watchface_list view.
		ActivityInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
		launch.setClassName(info.packageName, info.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
		// Runs posted work, so the first tab's fragment and its list are in place before anything
		// is printed.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + app.getClass().getSimpleName() + " / " + activity.getClass().getSimpleName()
				+ ": " + activity.getTitle());
		ActionBar bar = activity.getActionBar();
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("tab: " + bar.getTabAt(i).getText()
					+ (bar.getSelectedTab() == bar.getTabAt(i) ? " (selected)" : ""));
		}
		ListView list = (ListView) activity.findViewById(R.id.watchface_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are read as rowWatchapps, which watchface rows extend.
			rowWatchapps row = (rowWatchapps) list.getAdapter().getItem(i);
			System.out.println("row: " + row.getName() + " | " + row.getDesc() + " | " + row.getUrl());
		}
		// Prints only dialogs still showing, such as the first-start ones.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog instanceof AlertDialog) {
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + ": "
						+ shadowOf((AlertDialog) dialog).getMessage());
			}
		}
	}
}
