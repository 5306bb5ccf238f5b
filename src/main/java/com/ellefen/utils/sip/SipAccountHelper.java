/*
 * Writes the server, account and password under the three keys below through csipsimple's
 * PreferencesWrapper, using the application context. It therefore needs
 * SaveCallApplication.onCreate to have run.
 */
package com.ellefen.utils.sip;

import com.csipsimple.utils.PreferencesWrapper;
import com.ellefen.savecall.phone.SaveCallApplication;

/** Keeps the SIP account where the SIP service reads it. */
public class SipAccountHelper {
	/**
	 * These key names are shared with whatever reads the account back, so renaming one strands the
	 * values already stored.
	 */
	public static final String SERVER = "sip_server";
	public static final String ACCOUNT = "sip_account";
	public static final String PASSWORD = "sip_password";

	public static void add(String server, String account, String password) {
		PreferencesWrapper prefs = new PreferencesWrapper(SaveCallApplication.appContext);
		prefs.setPreferenceStringValue(SERVER, server);
		prefs.setPreferenceStringValue(ACCOUNT, account);
		prefs.setPreferenceStringValue(PASSWORD, password);
	}
}
