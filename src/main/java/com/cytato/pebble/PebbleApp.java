package com.cytato.pebble;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application that creates one Analytics tracker per TrackerName on first request.
 */
public class PebbleApp extends Application  {
	// The following line should be changed to include the correct property id.
	static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public static int GENERAL_TRACKER = 0;
	
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
	}
	
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	public PebbleApp() {
		super();
	}
    
	/**
	 * Synchronized so concurrent first calls for one name share a single Tracker. Every tracker
	 * uses PROPERTY_ID.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
	    if (!mTrackers.containsKey(trackerId)) {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      Tracker t = analytics.newTracker(PROPERTY_ID);
	      mTrackers.put(trackerId, t);
	    }
	    return mTrackers.get(trackerId);
	  }
    
}
