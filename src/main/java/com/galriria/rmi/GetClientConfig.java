/*
 * Posts the signed-in UserID and SessionKey to GetClientConfig. Only when the reply's Code is 0
 * does it rebuild GlobalVariable.shareInfos from the Shares array and set
 * GlobalVariable.shareLimit. A missing reply, a missing Code (read as -1) or any other code
 * returns false and leaves both globals as they were.
 */
package com.galriria.rmi;

import android.content.Context;

import com.galriria.helper.GlobalVariable;
import com.galriria.rmi.bean.ShareInfoResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Fetches the share types and the share limit into GlobalVariable. */
public class GetClientConfig {
	private final Context context;

	public GetClientConfig(Context context) {
		this.context = context;
	}

	/** True when the server answered with code 0. */
	public boolean doSubmit() {
		JSONObject reply = MobileInterface.post(context, "GetClientConfig", "UserID", GlobalVariable.UserID + "",
				"SessionKey", GlobalVariable.SessionKey);
		if (reply == null || reply.optInt("Code", -1) != 0) {
			return false;
		}
		// A new list replaces the global as a whole, so entries from an earlier call never linger.
		// An absent Shares array gives an empty list.
		List<ShareInfoResp> shareInfos = new ArrayList<ShareInfoResp>();
		JSONArray shares = reply.optJSONArray("Shares");
		for (int i = 0; shares != null && i < shares.length(); i++) {
			JSONObject share = shares.optJSONObject(i);
			ShareInfoResp info = new ShareInfoResp();
			info.shareType = share.optString("ShareType");
			info.model = share.optString("Model", null);
			info.shareReward = share.optInt("ShareReward");
			info.shareTitle = share.optString("ShareTitle", null);
			info.shareContent = share.optString("ShareContent", null);
			info.shareUrl = share.optString("ShareUrl", null);
			info.shareIcon = share.optString("ShareIcon", null);
			shareInfos.add(info);
		}
		GlobalVariable.shareInfos = shareInfos;
		// An absent ShareLimit reads as 0.
		GlobalVariable.shareLimit = reply.optInt("ShareLimit");
		return true;
	}
}
