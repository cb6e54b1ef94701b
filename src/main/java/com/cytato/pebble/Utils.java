package com.cytato.pebble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Static helpers for server endpoints, stored preferences, contacts, ringer mode and distance.
 */
public class Utils {

	public static final String list = "http://appserver.example/api/list_item.php";

	public static final String root = "http://appserver.example/api";

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String SERVER_URL_REGISTER = "http://appserver.example/api/gcm/register.php";
	public static final String SERVER_URL_REQUEST = "http://appserver.example/api/request.php";
	public static final String SERVER_GCM = "http://appserver.example/api/gcm";
	public static final String SERVER_URL_UNREGISTER = "http://appserver.example/api/gcm/unregister.php";

	public static final String DISPLAY_MESSAGE_ACTION ="com.cytato.pebble.pro.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";
	//bluetooth connection
	public static final UUID PEBBLE_PLUS_UUID = UUID.fromString("42c86ea4-1c3e-4a07-b889-2cccca914198");
	//bluetooth end
	public static final int WATCHFACE_NUM = 5;

	public static final int WATCHFACE_BEGIN = 1;
	/**
	 * Inclusive range: with BEGIN 1 and NUM 5, END is 5.
	 */
	public static final int WATCHFACE_END = WATCHFACE_BEGIN + WATCHFACE_NUM - 1;
	
	public static final String server = "http://appserver.example";
	public static final String dirMainFolder = "/PebblePlus";

	/**
	 * Folder paths are relative, e.g. /PebblePlus/PebblePlusImages and /PebblePlus/Preview.
	 */
	public static final String dirImageFolder = dirMainFolder+"/PebblePlusImages";
	public static final String dirImagePreview = dirMainFolder+"/Preview";
	
	/**
	 * Same action and extra as CommonUtilities.displayMessage.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
		
	}

	/**
	 * Falls back to the adapter's hardware address when the name is null.
	 */
	public static String getLocalBluetoothName(){
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		  String name = mBluetoothAdapter.getName();
		  if(name == null){
		      name = mBluetoothAdapter.getAddress();
		  }
		  return name;
	}


	/**
	 * A null context gives "" rather than the stored default "1".
	 */
	public static String getSupport(Context ctx){
		return ctx != null? PreferenceManager.getDefaultSharedPreferences(ctx).getString("prefPebbleVersionSupport", "1") : "";
	}

	public static void putSupport(Context ctx, String support){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("prefPebbleVersionSupport",support);
		editor.commit();
	}


	public static boolean getNotyVersion(Context ctx){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("prefPebbleVersionSelected", false);
	}

	/**
	 * Returns true only while prefSub is false and the counter is 0, and moves the counter to 1, so
	 * later calls return false. A nonzero counter is incremented and false is returned.
	 * When prefSub is true, nothing is written.
	 */
	public static Boolean firstTimes(Context cxt){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cxt);
		int firstTimes = settings.getInt("prefPebbleFirstTimes", 0);
		boolean sub = settings.getBoolean("prefSub", false);
		if(!sub){
			if(firstTimes == 0) {
				settings.edit().putInt("prefPebbleFirstTimes", 1).commit();
				return true;
			} else {
				firstTimes++;
				settings.edit().putInt("prefPebbleFirstTimes", firstTimes).commit();
			}
		}
		return false;
	}

	/**
	 * While prefRate is false the counter alternates. A call at 0 stores 1 and returns false. The
	 * next call sees 1, resets it to 0 and returns true, so true comes on every second call.
	 */
	public static Boolean twoTimes(Context cxt){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cxt);
		int twoTimes = settings.getInt("prefPebbleTwoTimes", 0);
		boolean rate = settings.getBoolean("prefRate", false);
		if(!rate){
			if(twoTimes == 1) {
				settings.edit().putInt("prefPebbleTwoTimes", 0).commit();
				return true;
			} else {
				twoTimes++;
				settings.edit().putInt("prefPebbleTwoTimes", twoTimes).commit();
			}
		}
		return false;
	}



	/**
	 * num is not used. Returns the stored default message, or "." if none is set.
	 */
	public static String getMessage(String num, Context cxt){

		String message;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(cxt);
		message = preferences.getString("prefPebbleMessageDefault", ".");

		return message;

	}

	/**
	 * Spherical law of cosines. Argument order is lat1, lat2, lon1, lon2, in degrees. One degree
	 * of latitude apart on the same meridian gives dd = 1, i.e. 111.30 km.
	 */
	public static double calcular(double latitude1, double latitude2, double longitude1, double longitude2) {

		double degtorad = 0.01745329;
		double radtodeg = 57.29577951;

		double dlong = (longitude1 - longitude2);
		double dvalue = (Math.sin(latitude1 * degtorad) * Math.sin(latitude2 * degtorad))
				+ (Math.cos(latitude1 * degtorad) * Math.cos(latitude2 * degtorad) * Math.cos(dlong * degtorad));
		double dd = Math.acos(dvalue) * radtodeg;
		double km = dd * 111.302;
		// Rounds to two decimals, e.g. 1.23456 -> 1.23.
		km = Math.rint(100 * km) / 100.0;

		// Results under 0.0009 km return 0.
		if(km >= 0.0009){
			return km;
		}else{
			return 0;
		}

	}


	/**
	 * Used for the connect timeout, the socket read timeout and the connection-manager wait.
	 */
	public static final int HTTP_REQUEST_TIMEOUT_MS = 30 * 1000;

	public static HttpClient getHttpClient() {
		HttpClient httpClient = new DefaultHttpClient();
		final HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, HTTP_REQUEST_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, HTTP_REQUEST_TIMEOUT_MS);
		ConnManagerParams.setTimeout(params, HTTP_REQUEST_TIMEOUT_MS);
		return httpClient;
	}
	
	/**
	 * POSTs type=id form-encoded. Returns the first line of a 200 response, trimmed. Returns null
	 * for any other status, an empty line or any exception.
	 */
	public static String List(String id){

		String response = null;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("type",id));

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params);
		}catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		HttpPost post = new HttpPost("http://appserver.example/api/list_item.php");
		post.addHeader(entity.getContentType());
		post.setEntity(entity);

		HttpClient httpClient = getHttpClient();
		try {
			HttpResponse resp = httpClient.execute(post);
			String result = null;
			if (resp.getStatusLine().getStatusCode() == 200) {
				InputStream istream = (resp.getEntity() != null) ? resp.getEntity().getContent()  : null;
				if (istream != null) {
					BufferedReader ireader = new BufferedReader(new InputStreamReader(istream));
					// Only the first line is read. An empty body makes readLine return null, which
					// throws here and ends as a null response.
					result = ireader.readLine().trim();
				}
			}
			if (result != null && result.length() > 0) {
				response = result; 
				System.out.println(result);

			}
		} catch (Exception e) {
			response = null;
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return response;
	}
		

	/**
	 * Stores the current ringer mode. getRingerMode reads it back, and volumen applies a mode.
	 */
	public static void putRingerMode(Context cxt){
		AudioManager audio = (AudioManager)cxt.getSystemService(Context.AUDIO_SERVICE);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cxt);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("ringerMode",audio.getRingerMode());
		editor.commit();
	}

	public static void putNumber (Context cxt, String number){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cxt);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("incomingCall",number);
		editor.commit();
	}

	public static void putBusy (Context cxt, Boolean state){

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cxt);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean ("busy", state);
		editor.commit();
	}

	public static int getRingerMode (Context cxt){
		return PreferenceManager.getDefaultSharedPreferences(cxt).getInt("ringerMode", AudioManager.RINGER_MODE_NORMAL);
	}

	public static Boolean getBusy (Context cxt){
		return PreferenceManager.getDefaultSharedPreferences(cxt).getBoolean("busy", false);
	}

	public static String getNumber (Context cxt){
		return PreferenceManager.getDefaultSharedPreferences(cxt).getString("incomingCall","");
	}

	/**
	 * Returns the display name of the first matching contact. Gives "unknown" when none matches or
	 * the lookup throws, and null when the query returns no cursor.
	 */
	public static String getContactName(Context context, String number) {
		String name = "unknown";
		try{
			name = null;
			String[] projection = new String[] {
					ContactsContract.PhoneLookup.DISPLAY_NAME,
					ContactsContract.PhoneLookup._ID };

			Uri contactUri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(number));

			Cursor cursor = context.getContentResolver().query(contactUri,
					projection, null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					name = cursor.getString(cursor
							.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
					Log.v("here", "Started uploadcontactphoto: Contact Found @ "
							+ number);
					Log.v("here", "Started uploadcontactphoto: Contact name  = " + name);
				} else {
					name = "unknown";
				}
				cursor.close();
			}
		}catch (Exception ex) {
			name = "unknown";
		}
		return name;
	}

	public static void volumen(int modo, Context context){

		AudioManager audio_mngr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio_mngr.setRingerMode(modo); 

	}
}
