/*
 * One settings screen whose entries all come from R.xml.preferences; changes persist to the
 * default shared preferences, which Utils reads back.
 */
package com.cytato.pebble;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the notices, the firmware version and the default message.
 */
public class UserSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
