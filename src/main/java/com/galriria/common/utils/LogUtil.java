/*
 * Logs under the tag SaveCall. writeLog also appends a millisecond timestamp and the message to a
 * file, and logLink adds the request URI to the message.
 */
package com.galriria.common.utils;

import android.util.Log;

import com.galriria.helper.GlobalVariable;

import org.apache.http.client.methods.HttpPost;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtil {
	private static final String TAG = "SaveCall";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	/** Logs the line and appends it to savecall.log in the app's files folder. */
	public static synchronized void writeLog(String msg) {
		i(msg);
		// The file is opened in append mode on each call and closed by try-with-resources, and
		// synchronized keeps lines from different threads whole. A write failure is logged, never
		// thrown. The call needs SaveCallApplication.appContext to be set.
		try (FileWriter writer = new FileWriter(new File(GlobalVariable.getContext().getFilesDir(), "savecall.log"), true)) {
			writer.write(System.currentTimeMillis() + " " + msg + "\n");
		} catch (IOException e) {
			Log.w(TAG, e);
		}
	}

	public static void logLink(HttpPost httpPost, String msg) {
		i(msg + " " + httpPost.getURI());
	}
}
