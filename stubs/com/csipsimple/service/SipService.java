/* Stand-in for the SIP stack's call service (no SIP stack here): it reads the account and logs it. */
package com.csipsimple.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.csipsimple.utils.PreferencesWrapper;
import com.ellefen.utils.sip.SipAccountHelper;

public class SipService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PreferencesWrapper prefs = new PreferencesWrapper(this);
		Log.i("SipService", "account " + prefs.getPreferenceStringValue(SipAccountHelper.ACCOUNT) + "@"
				+ prefs.getPreferenceStringValue(SipAccountHelper.SERVER));
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
