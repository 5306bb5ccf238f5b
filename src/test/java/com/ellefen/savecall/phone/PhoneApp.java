/*
 * Application subclass used by the tests. Its onCreate points the app at one shared AppServer and
 * sets up the emulated SIM before the real start-up runs. The static helpers let tests sign in,
 * wait on background work, and read started screens and shown texts. Provider answers contact and
 * call-log queries with the rows a test puts in its static field before registering it.
 */
package com.ellefen.savecall.phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.helper.GlobalVariable;
import com.galriria.helper.MobileAnalyser;
import com.galriria.rmi.Authentication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The emulated phone: before the app starts, its SIM gets a line-1 number and the app's server URL
 * points at the stub server. The app's statics are cleared as a new process would have them.
 */
public class PhoneApp extends SaveCallApplication {
	public static final String LINE1 = "13800138000";
	/**
	 * Created on the first onCreate and reused by later ones for as long as the class stays
	 * loaded.
	 */
	static AppServer server;

	@Override
	public void onCreate() {
		try {
			if (server == null) {
				server = new AppServer();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// commit() finishes before super.onCreate() runs, so the app's start-up reads the test
		// server's URL.
		GlobalVariable.getConfig(this).edit().putString(GlobalVariable.SERVER_URL, server.url()).commit();
		// Android requires this permission before the app can read the line-1 number set below.
		shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(getSystemService(TelephonyManager.class)).setLine1Number(LINE1);
		// These are reset before super.onCreate() so that start-up code never sees values an
		// earlier test left behind.
		activitys.clear();
		MobileAnalyser.handler = null;
		GlobalVariable.Mobile = null;
		GlobalVariable.iGetMobilefinished = false;
		GlobalVariable.bForeground = false;
		GlobalVariable.LockScreenOn = false;
		GlobalVariable.shareInfos = new ArrayList<>();
		GlobalVariable.userShares = new ArrayList<>();
		super.onCreate();
	}

	/** The phone's contacts or call log: the rows a test gives, in the columns asked for. */
	public static class Provider extends ContentProvider {
		public static Object[][] rows = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Columns come from the caller's projection, and uri, selection and sort order are
			// ignored. Each row must therefore have exactly as many values as the projection
			// names, or MatrixCursor.addRow throws IllegalArgumentException.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Signs the mobile number in with the stub server, as UserAuthorize keeps the account. */
	public static void signIn(String mobile) {
		GlobalVariable.Mobile = mobile;
		Authentication authentication = new Authentication(appContext);
		if (!authentication.doSubmit()) {
			throw new AssertionError("no reply");
		}
		// Only a missing reply fails here. iResult is not checked, so the number used must be one
		// that AppServer accepts.
		GlobalVariable.UserID = authentication.getResult().iUserID;
		GlobalVariable.SessionKey = authentication.getResult().iSessionKey;
	}

	/** Runs the main looper until done holds, for at most 20 s. */
	public static void waitFor(BooleanSupplier done) {
		// The condition is checked before any idling, so one that is already true returns at once.
		// Each round runs the main looper's due tasks, then sleeps 20 ms so that real background
		// threads can post their results.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next screen started, once one is. */
	public static Intent nextStarted() {
		waitFor(() -> shadowOf((SaveCallApplication) appContext).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent it returns, so successive calls hand out
		// started screens one at a time, in start order.
		return shadowOf((SaveCallApplication) appContext).getNextStartedActivity();
	}

	/** The class name of the next screen started. */
	public static String nextScreen() {
		return nextStarted().getComponent().getClassName();
	}

	/** The texts of the shown TextViews in the tree. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Pre-order walk: a view's own text comes before its children's, so the list follows
		// layout order. Hidden or empty TextViews, Buttons included, are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
