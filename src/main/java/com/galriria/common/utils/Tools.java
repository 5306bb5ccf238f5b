package com.galriria.common.utils;

import android.app.ActivityManager;
import android.content.Context;

public class Tools {
	public static boolean nullToBoolean(Object value) {
		return value != null && (Boolean) value;
	}

	public static String nullToString(Object value) {
		return value == null ? "" : value.toString();
	}

	/** True while this app's process is a foreground one. */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
				if (process.processName.equals(context.getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}
