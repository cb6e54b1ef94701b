package com.cytato.pebble;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and a helper for GCM registration and the in-app message broadcast.
 */
public final class CommonUtilities {

	public static final String SERVER_URL = "http://appserver.example/api/gcm/register.php";
	   
	/**
	     * Google API project id registered to use GCM.
	     */
	    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	    /**
	     * Intent used to display a message in the screen.
	     */
	    public static final String DISPLAY_MESSAGE_ACTION =
	            "com.cytato.pebble.pro.DISPLAY_MESSAGE";

	    /**
	     * Intent's extra that contains the message to be displayed.
	     */
	    public static final String EXTRA_MESSAGE = "message";

	    /**
	     * Notifies UI to display a message.
	     *
	     * @param context application's context.
	     * @param message message to be displayed.
	     */
	    public static void displayMessage(Context context, String message) {
	        // Receivers must listen for DISPLAY_MESSAGE_ACTION and read EXTRA_MESSAGE.
	        // Utils.displayMessage sends the same action and extra.
	        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
	        intent.putExtra(EXTRA_MESSAGE, message);
	        context.sendBroadcast(intent);
	       
	    }
	}
