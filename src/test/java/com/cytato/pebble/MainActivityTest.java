/*
 * Robolectric tests that drive MainActivity from launch: the tabs, the first-start dialogs and
 * what their answers store, the watchface and watchapp lists fed by AppServer, the store tab's
 * WebView with rating and error handling, the settings screen, and the server message dialog with
 * its feedback reply. setUp starts AppServer before each test. launch, shownDialog and click are
 * shared helpers, and FindMyCarTest uses launch; launch and click idle the main looper so that
 * posted work has run before the asserts.
 */
package com.cytato.pebble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		// start() returns at once when the server is already running, so calling it before every
		// test is harmless.
		AppServer.start();
	}

	static MainActivity launch() {
		// Sends the same launcher intent the system would. setup() takes the activity to resumed,
		// and idling runs what was posted to the main thread, such as the first tab's fragment
		// transaction.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Returns the showing AlertDialog whose message equals the text exactly, or null.
	 * getShownDialogs keeps every dialog shown during the test, so dismissed ones are filtered out
	 * by isShowing. Every shown dialog is assumed to be an AlertDialog.
	 */
	static AlertDialog shownDialog(String message) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && message.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/**
	 * Presses a button the way a user would, then runs whatever the click posted.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * These must match the dialog messages character for character, since shownDialog compares
	 * with equals.
	 */
	static final String VERSION = "Please, Select your firmware version. You always can changed in settings.";
	static final String NOTICE = "To no longer receive notifications from us, please see to settings and disables this option.";

	@Test
	public void firstStartShowsTabsVersionAndNoticeUntilAnswered() {
		MainActivity activity = launch();
		ActionBar bar = activity.getActionBar();
		// Index 2 is the store tab, the third one added in onCreate.
		assertEquals(3, bar.getTabCount());
		assertEquals("Store", bar.getTabAt(2).getText());

		// Once both dialogs are answered, support reads "1" and a second launch shows neither
		// dialog.
		click(shownDialog(VERSION), DialogInterface.BUTTON_POSITIVE);
		click(shownDialog(NOTICE), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", Utils.getSupport(activity));

		// Forgets the dialogs shown so far, so the null checks below see only the second launch.
		ShadowDialog.reset();
		launch();
		assertEquals(null, shownDialog(VERSION));
		assertEquals(null, shownDialog(NOTICE));
	}

	@Test
	public void versionTwoReopensMainActivityWithStoreVersion() {
		MainActivity activity = launch();
		// The negative button picks version two. The dialog then starts MainActivity again, and
		// the new instance's store tab loads with version=2.
		click(shownDialog(VERSION), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		MainActivity second = launch();
		second.getActionBar().getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf((WebView) second.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("?version=2"));
	}

	@Test
	public void watchfacesTabListsFacesAndInstallOpensPbw() {
		MainActivity activity = launch();
		ListView list = (ListView) activity.findViewById(R.id.watchface_list);
		// AppServer lists five watchfaces (see UtilsTest). Child 1 is the second row, which
		// Robolectric has laid out by now.
		assertEquals(5, list.getAdapter().getCount());
		android.view.View row = list.getChildAt(1);
		assertEquals("Lizard", ((TextView) row.findViewById(R.id.appName)).getText());
		assertTrue(((android.widget.ImageView) row.findViewById(R.id.appImage)).getDrawable() != null);

		// Install must send ACTION_VIEW carrying that row's .pbw URL, as watchfacesAdapter sets it
		// up.
		row.findViewById(R.id.appInstall).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://203.0.113.84/pebble/watchface/lizard/lizard.pbw", view.getDataString());
	}

	@Test
	public void watchappsTabListsTheApp() {
		MainActivity activity = launch();
		activity.getActionBar().getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.watchapp_list);
		android.view.View row = list.getChildAt(0);
		assertEquals("NAME", ((TextView) row.findViewById(R.id.appName)).getText());
		row.findViewById(R.id.appInstall).performClick();
		// Install on a watchapp row shows a toast built from the row's data instead of starting an
		// activity.
		assertEquals("203.0.113,180asdfasdf", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storeTabLoadsStoreAndAsksForRatingUntilRated() {
		MainActivity activity = launch();
		activity.getActionBar().getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		String url = shadowOf(webView).getLastLoadedUrl();
		// version=1 comes from the default support value.
		assertEquals("http://watchstore.example/pebble/index.php?version=1", url);

		String rate = "If you like the app, please take a moment to rate it.";
		// loadPage replays one page load through the WebViewClient. The first load asks for a
		// rating; Later keeps the question coming, and Rate stores prefRate and opens the market
		// page. After that, loading a page no longer asks.
		loadPage(webView, url);
		click(shownDialog(rate), DialogInterface.BUTTON_NEGATIVE);
		loadPage(webView, url);
		click(shownDialog(rate), DialogInterface.BUTTON_POSITIVE);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefRate", false));
		assertEquals("market://details?id=com.cytato.pebble",
				shadowOf(activity).getNextStartedActivity().getDataString());

		loadPage(webView, url);
		assertEquals(null, shownDialog(rate));

		// A load error (-2, WebViewClient.ERROR_HOST_LOOKUP) must make the internet view visible.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", url);
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.internet).getVisibility());
	}

	@Test
	public void storeTabLeftWhileLoadingThenReopenedLoadsTheSameUrl() {
		MainActivity activity = launch();
		ActionBar bar = activity.getActionBar();
		bar.getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		String url = shadowOf(webView).getLastLoadedUrl();
		// Starts a load, then leaves the tab before it ends. The finish and error callbacks arrive
		// late, and coming back to the tab must load the same URL again.
		shadowOf(webView).getWebViewClient().onLoadResource(webView, url);

		bar.getTabAt(0).select();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", url);

		bar.getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/**
	 * Simulates one page load: onLoadResource, then onPageFinished in that order, then runs the
	 * posted work.
	 */
	static void loadPage(WebView webView, String url) {
		shadowOf(webView).getWebViewClient().onLoadResource(webView, url);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsFromMenuSetTheDefaultMessage() {
		MainActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		UserSettings settings = Robolectric.buildActivity(UserSettings.class, intent).setup().get();
		// Setting the text persists it, so Utils.getMessage for support "1" reads the new default;
		// the key must match the one in R.xml.preferences.
		EditTextPreference message = (EditTextPreference) settings.findPreference("prefPebbleMessageDefault");
		message.setText("On my way");
		assertEquals("On my way", Utils.getMessage("1", activity));
	}

	@Test
	public void displayMessageShowsDialogAndReplySendsFeedback() throws Exception {
		MainActivity activity = launch();
		// Both CommonUtilities.displayMessage and Utils.displayMessage must reach
		// mHandleMessageReceiver, whose dialog is titled "Message".
		CommonUtilities.displayMessage(activity, "Hello from us");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog message = shownDialog("Hello from us");
		assertEquals("Message", shadowOf(message).getTitle());

		// Positive on the message dialog opens the feedback dialog; positive there with the field
		// still empty gives the "Request canceled" toast.
		click(message, DialogInterface.BUTTON_POSITIVE);
		String ask = "We want to know your ideas and we will be happy to have them in mind for our next releases.";
		AlertDialog request = shownDialog(ask);
		click(request, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Request canceled", ShadowToast.getTextOfLatestToast());

		Utils.displayMessage(activity, "Again");
		shadowOf(Looper.getMainLooper()).idle();
		click(shownDialog("Again"), DialogInterface.BUTTON_POSITIVE);
		request = shownDialog(ask);
		// The input field is the first child of the dialog's custom view container.
		EditText input = (EditText) ((ViewGroup) request.findViewById(android.R.id.custom)).getChildAt(0);
		input.setText("Please add a timer");
		click(request, DialogInterface.BUTTON_POSITIVE);
		// The POST finishes outside the main looper, so the test polls AppServer.requests for up
		// to about 10 seconds (100 × 100 ms).
		for (int i = 0; i < 100 && !AppServer.requests.contains("Please add a timer"); i++) {
			Thread.sleep(100);
		}
		assertTrue(AppServer.requests.contains("Please add a timer"));
	}
}
