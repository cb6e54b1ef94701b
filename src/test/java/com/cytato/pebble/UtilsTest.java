/*
 * Robolectric tests of Utils: the list call to AppServer, values kept in preferences, the ringer
 * mode, the once-only and every-second-call counters, distance in kilometres, and contact lookup
 * through a test provider registered under ContactsContract. Each test starts with fresh
 * preferences, so each counter sequence starts from nothing.
 */
package com.cytato.pebble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void listAnswersTheServersLineForAType() throws Exception {
		AppServer.start();
		// A known type returns the server's semicolon-separated line as is. A type the server does
		// not hold gets an empty body, which List turns into null.
		assertEquals("Iron man;Lizard;Love Time;Tree;Little Owl", Utils.List("watchfaces"));
		assertNull(Utils.List("ringtones"));
	}

	@Test
	public void storedValuesAndRinger() {
		Utils.putNumber(ctx, "555-0100");
		Utils.putBusy(ctx, true);
		assertEquals("555-0100", Utils.getNumber(ctx));
		assertTrue(Utils.getBusy(ctx));

		// With nothing stored the mode reads normal; after volumen switches to silent and
		// putRingerMode runs, it reads silent.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, Utils.getRingerMode(ctx));
		Utils.volumen(AudioManager.RINGER_MODE_SILENT, ctx);
		Utils.putRingerMode(ctx);
		assertEquals(AudioManager.RINGER_MODE_SILENT, Utils.getRingerMode(ctx));

		// Defaults: message "." for support "1", and support "1"; a null context gives "".
		assertEquals(".", Utils.getMessage("1", ctx));
		assertEquals("1", Utils.getSupport(ctx));
		assertEquals("", Utils.getSupport(null));
	}

	@Test
	public void firstTimesOnlyOnceAndTwoTimesEverySecondCall() {
		// firstTimes is true only on the very first call, and stays false once prefSub is true.
		assertTrue(Utils.firstTimes(ctx));
		assertFalse(Utils.firstTimes(ctx));
		assertFalse(Utils.firstTimes(ctx));
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("prefSub", true).commit();
		assertFalse(Utils.firstTimes(ctx));

		// twoTimes alternates false, true, false, true, starting with false. Once prefRate is true
		// it is always false.
		assertFalse(Utils.twoTimes(ctx));
		assertTrue(Utils.twoTimes(ctx));
		assertFalse(Utils.twoTimes(ctx));
		assertTrue(Utils.twoTimes(ctx));
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("prefRate", true).commit();
		assertFalse(Utils.twoTimes(ctx));
		assertFalse(Utils.twoTimes(ctx));
	}

	@Test
	public void calcularGivesKilometres() {
		// One degree of latitude at a fixed longitude is 111.30 km within 0.001; equal points give
		// exactly 0.
		assertEquals(111.30, Utils.calcular(40, 41, -3, -3), 0.001);
		assertEquals(0.0, Utils.calcular(40, 40, -3, -3), 0.0);
	}

	/** Answers a phone lookup with the one contact whose number is in the path. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns a single row, a name and 1, only when the last path segment is the number this
		 * test stores. Any other number gives an empty cursor with the caller's columns. The row
		 * has two values, so the caller's projection must have two columns.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getLastPathSegment().equals("555-0100")) {
				cursor.addRow(new Object[] {"Ana", 1});
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactNameByNumber() {
		// Registering under ContactsContract.AUTHORITY routes Utils' phone lookup to the provider
		// above; a number with no row gives "unknown".
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		assertEquals("Ana", Utils.getContactName(ctx, "555-0100"));
		assertEquals("unknown", Utils.getContactName(ctx, "555-0199"));
	}
}
