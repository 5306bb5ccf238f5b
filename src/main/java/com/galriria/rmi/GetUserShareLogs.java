/*
 * Posts UserID, SessionKey and a share type to GetUserShareLogs and records the reply's Code. When
 * the code is 0 it replaces GlobalVariable.userShares with one UserShare per entry of Shares,
 * keeping only each entry's ShareType.
 */
package com.galriria.rmi;

import android.content.Context;

import com.galriria.common.utils.Tools;
import com.galriria.helper.GlobalVariable;
import com.galriria.rmi.bean.UserShare;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Fetches the user's shares (of one type, or all when it is null) into GlobalVariable.userShares. */
public class GetUserShareLogs {
	private final Context context;
	/**
	 * Stays -1 until a reply is read. A later call with no reply leaves the previous code in
	 * place.
	 */
	private int code = -1;

	public GetUserShareLogs(Context context) {
		this.context = context;
	}

	/** True when a reply was read; getCode() is its code, and the shares are kept when it is 0. */
	public boolean dosubmit(String shareType) {
		JSONObject reply = MobileInterface.post(context, "GetUserShareLogs", "UserID", GlobalVariable.UserID + "",
				"SessionKey", GlobalVariable.SessionKey, "ShareType", Tools.nullToString(shareType));
		if (reply == null) {
			return false;
		}
		code = reply.optInt("Code", -1);
		// A non-zero code also returns true, but keeps the old list.
		if (code == 0) {
			List<UserShare> userShares = new ArrayList<UserShare>();
			JSONArray shares = reply.optJSONArray("Shares");
			for (int i = 0; shares != null && i < shares.length(); i++) {
				UserShare share = new UserShare();
				share.shareType = shares.optJSONObject(i).optString("ShareType");
				userShares.add(share);
			}
			GlobalVariable.userShares = userShares;
		}
		return true;
	}

	public int getCode() {
		return code;
	}
}
