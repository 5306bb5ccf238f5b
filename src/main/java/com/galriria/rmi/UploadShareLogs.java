/*
 * Posts UserID, SessionKey and the share type to UploadShareLogs. The result is true only for a
 * reply whose Code is 0; a missing reply or a missing Code (read as -1) gives false.
 */
package com.galriria.rmi;

import android.content.Context;

import com.galriria.helper.GlobalVariable;

import org.json.JSONObject;

/** Records a share the user has made. */
public class UploadShareLogs {
	private final Context context;

	public UploadShareLogs(Context context) {
		this.context = context;
	}

	/** True when the server took it (code 0). */
	public boolean doSubmit(String shareType) {
		JSONObject reply = MobileInterface.post(context, "UploadShareLogs", "UserID", GlobalVariable.UserID + "",
				"SessionKey", GlobalVariable.SessionKey, "ShareType", shareType);
		return reply != null && reply.optInt("Code", -1) == 0;
	}
}
