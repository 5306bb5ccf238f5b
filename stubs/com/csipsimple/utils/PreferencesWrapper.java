/* Stand-in for the SIP stack's settings wrapper (not served by any registry): plain SharedPreferences. */
package com.csipsimple.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesWrapper {
	private final SharedPreferences prefs;

	public PreferencesWrapper(Context context) {
		prefs = context.getSharedPreferences("sip_prefs", Context.MODE_PRIVATE);
	}

	public void setPreferenceStringValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getPreferenceStringValue(String key) {
		return prefs.getString(key, null);
	}
}
