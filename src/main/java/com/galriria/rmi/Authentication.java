/*
 * Posts the stored mobile number and third-party id, along with version and client type, through
 * MobileInterface.post, then copies the JSON reply into a new AuthenticationResp that getResult()
 * returns. Only doSubmit() fills the result, so getResult() is null until a call has read a reply.
 * A later call that gets no reply keeps the earlier result. Each optional section of the reply
 * (Config, Phone, Chat) is written into the bean's ready-made sub-object only when that section is
 * present.
 */
package com.galriria.rmi;

import android.content.Context;

import com.galriria.common.utils.Tools;
import com.galriria.helper.GlobalVariable;
import com.galriria.rmi.bean.AuthenticationResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** Signs in with the phone's number or a third-party id. */
public class Authentication {
	private final Context context;
	private AuthenticationResp result;

	public Authentication(Context context) {
		this.context = context;
	}

	/** True when the server's reply was read; getResult() then holds it. */
	public boolean doSubmit() {
		JSONObject reply = MobileInterface.post(context, "Authentication", "Mobile", Tools.nullToString(GlobalVariable.Mobile),
				"ThirdPartyUid", Tools.nullToString(GlobalVariable.thirdPartyUid),
				"Version", GlobalVariable.Version, "ClientType", GlobalVariable.ClientType);
		// A network failure, a non-200 status and an unparsable body all arrive here as null.
		if (reply == null) {
			return false;
		}
		result = new AuthenticationResp();
		// A missing Result reads as -1, so it never looks like the 0 of a sign-in. The method
		// still returns true, so callers must check iResult themselves.
		result.iResult = reply.optInt("Result", -1);
		result.iUserID = reply.optInt("UserID");
		result.iSessionKey = reply.optString("SessionKey", null);
		result.iMobile = reply.optString("Mobile", null);
		JSONObject config = reply.optJSONObject("Config");
		if (config != null) {
			AuthenticationResp.Config c = result.iConfig;
			c.iDefaultNumber = config.optString("DefaultNumber", null);
			// The map is created before the Mobile object is read, so a Config without one gives
			// an empty map rather than null.
			c.iMobile = new HashMap<String, Boolean>();
			JSONObject mobiles = config.optJSONObject("Mobile");
			for (Iterator<String> it = mobiles == null ? null : mobiles.keys(); it != null && it.hasNext();) {
				String number = it.next();
				c.iMobile.put(number, mobiles.optBoolean(number));
			}
			c.iVerifiedCallerFlag = flag(config, "VerifiedCallerFlag");
			c.iServicePhone = config.optString("ServicePhone", null);
			c.iPreferentialInfo = config.optString("PreferentialInfo", null);
			c.iUserRecommend = config.optString("UserRecommend", null);
			c.iSmsSignature = config.optString("SmsSignature", null);
			c.iDisplayCallerFlag = flag(config, "DisplayCallerFlag");
			c.iServiceTime = config.optString("ServiceTime", null);
			c.iEnableIntegralWall = flag(config, "EnableIntegralWall");
			c.iEnableReviewing = flag(config, "EnableReviewing");
		}
		JSONObject phone = reply.optJSONObject("Phone");
		if (phone != null) {
			result.iPhone.iSipServer = phone.optString("SipServer", null);
			result.iPhone.iSipAccount = phone.optString("SipAccount", null);
			result.iPhone.iSipPassword = phone.optString("SipPassword", null);
			// Created even when Codecs is absent, giving an empty list. Without a Phone section
			// the list stays null.
			result.iPhone.sipCodecList = new ArrayList<String>();
			JSONArray codecs = phone.optJSONArray("Codecs");
			for (int i = 0; codecs != null && i < codecs.length(); i++) {
				result.iPhone.sipCodecList.add(codecs.optString(i));
			}
		}
		JSONObject chat = reply.optJSONObject("Chat");
		if (chat != null) {
			result.iChat.iIMServer = chat.optString("IMServer", null);
			result.iChat.iIMAccount = chat.optString("IMAccount", null);
			result.iChat.iIMPassword = chat.optString("IMPassword", null);
			result.iChat.iIMDomain = chat.optString("IMDomain", null);
			result.iChat.iIMPort = chat.optInt("IMPort");
			result.iChat.iIMEnableSSL = flag(chat, "IMEnableSSL");
			result.iChat.iIMEnableZip = flag(chat, "IMEnableZip");
		}
		return true;
	}

	private static Boolean flag(JSONObject json, String name) {
		// Three states, so callers can tell a flag that was not sent from false:
		// {"IMEnableSSL":true} gives TRUE, and {} gives null.
		return json.has(name) ? json.optBoolean(name) : null;
	}

	public AuthenticationResp getResult() {
		return result;
	}
}
