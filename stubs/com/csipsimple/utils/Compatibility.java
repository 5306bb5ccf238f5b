/* Stand-in for the SIP stack's codec settings (not served by any registry). */
package com.csipsimple.utils;

import com.ellefen.savecall.phone.SaveCallApplication;

import java.util.List;

public class Compatibility {
	/** Stores "codec_<name>" priorities, highest first, in the order of SaveCallApplication.sipCodecList. */
	public static void resetCodecsSettings(PreferencesWrapper prefs) {
		List<String> codecs = SaveCallApplication.sipCodecList;
		for (int i = 0; codecs != null && i < codecs.size(); i++) {
			prefs.setPreferenceStringValue("codec_" + codecs.get(i), String.valueOf(codecs.size() - i));
		}
	}
}
