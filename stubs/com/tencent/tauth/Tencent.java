/*
 * Stand-in for the QQ SDK (not served by any registry; no QQ app here). A share is kept with its
 * listener, so that whoever plays the QQ app (a test) can answer it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	public static volatile Bundle lastShare;
	/** "qq" or "qzone". */
	public static volatile String lastTarget;
	public static volatile IUiListener lastListener;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		keep("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		keep("qzone", params, listener);
	}

	private static void keep(String target, Bundle params, IUiListener listener) {
		lastTarget = target;
		lastShare = params;
		lastListener = listener;
	}
}
