/*
 * Shows short toasts. showBottom pins the toast to the bottom edge, and debugApp stays silent
 * unless BuildConfig.DEBUG is true.
 */
package com.galriria.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.ellefen.savecall.phone.BuildConfig;

public class ToastUtil {
	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showBottom(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// Offsets of 0 place the toast flush against the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}

	/** Shown only in debug builds. */
	public static void debugApp(Context context, String msg) {
		if (BuildConfig.DEBUG) {
			show(context, msg);
		}
	}
}
