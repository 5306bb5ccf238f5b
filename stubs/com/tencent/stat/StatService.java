/* Stand-in for Tencent's analytics SDK (not served by any registry): records nothing. */
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
