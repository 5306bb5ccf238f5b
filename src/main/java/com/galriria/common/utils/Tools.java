/*
 * Provides null-tolerant conversions and a check of whether this app's process is in the
 * foreground.
 */
package com.galriria.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Tools {
	public static boolean nullToBoolean(Object value) {
		// null gives false. Any non-null value must be a Boolean, or the cast throws
		// ClassCastException.
		return value != null && (Boolean) value;
	}

	public static String nullToString(Object value) {
		// null gives the empty string, and anything else gives its toString.
		return value == null ? "" : value.toString();
	}

	/** True while this app's process is a foreground one. */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only the process whose name equals the package name is checked, so a separately
				// named process of this app does not count. A null process list counts as not in
				// the foreground.
				if (process.processName.equals(context.getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}
