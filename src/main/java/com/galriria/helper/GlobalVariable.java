/*
 * Holds the process-wide state as public static fields that any thread may read or write. Fields
 * written from other threads in this code, such as MobileAnalyser's, are volatile. SaveConfig
 * persists a subset to the private "config" preferences, and SaveCallApplication.loadAccountInfo
 * restores it at start; the other fields last only as long as the process. StartHeatbeat keeps a
 * single daemon timer that sends the session to the server.
 */
package com.galriria.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellefen.savecall.phone.R;
import com.ellefen.savecall.phone.SaveCallApplication;
import com.galriria.common.utils.StringUtil;
import com.galriria.rmi.MobileInterface;
import com.galriria.rmi.bean.ShareInfoResp;
import com.galriria.rmi.bean.UserShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** The app's state: account, server config and flags, saved to the "config" preferences. */
public class GlobalVariable {
	public static final String Version = "1.1.5";
	public static final String ClientType = "Android";
	/** Preference that overrides the string server_url. */
	public static final String SERVER_URL = "ServerUrl";
	/**
	 * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
	 */
	private static final long HEARTBEAT_PERIOD = 5 * 60 * 1000;

	public static volatile String Mobile;
	public static String thirdPartyUid;
	public static volatile boolean iGetMobilefinished;
	public static int UserID;
	public static String SessionKey;
	public static long lastTimeForAuth;
	public static String ConfigVersion;
	public static boolean registerInstallFlag;
	public static String RoamMobile;
	public static Map<String, Boolean> RoamMobileMap = new HashMap<String, Boolean>();
	public static boolean iRoamVerify;
	public static boolean iCallerVerify;
	public static String iForeignServicePhone;
	public static String iPreferentialInfo;
	public static String iPreferentialMd5;
	public static String iUserRecommend;
	public static boolean iShowCaller;
	public static String ServiceTime;
	public static boolean iEnableIntegralWall;
	public static boolean iEnableReviewing;
	public static boolean bForeground;
	public static boolean LockScreenOn;
	public static String GesturePassword;
	public static volatile boolean bCalllogChange;
	public static List<ShareInfoResp> shareInfos = new ArrayList<ShareInfoResp>();
	public static List<UserShare> userShares = new ArrayList<UserShare>();
	public static int shareLimit;
	private static Timer heartbeat;

	public static Context getContext() {
		return SaveCallApplication.appContext;
	}

	public static SharedPreferences getConfig(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** The server's base URL, ending in "/". */
	public static String getServerUrl(Context context) {
		// A null context falls back to the application context, so this works before any screen
		// exists, but only after SaveCallApplication.onCreate.
		if (context == null) {
			context = getContext();
		}
		// The saved override wins; otherwise the packaged server_url string is used.
		return getConfig(context).getString(SERVER_URL, context.getString(R.string.server_url));
	}

	public static boolean isAuthed() {
		// Both values are needed. A session key with UserID 0, the value loadAccountInfo defaults
		// to, still counts as not signed in.
		return StringUtil.isNotEmpty(SessionKey) && UserID != 0;
	}

	/** Saves the account and the offer and invite texts; SaveCallApplication.loadAccountInfo reads them back. */
	public static void SaveConfig() {
		// commit writes synchronously and blocks the caller, so the state is on disk before the
		// caller, such as reLoginByUser, carries on.
		getConfig(getContext()).edit()
				.putInt("UserID", UserID)
				.putString("SessionKey", SessionKey)
				.putString("Mobile", Mobile)
				.putString("iPreferentialInfo", iPreferentialInfo)
				.putString("iPreferentialMd5", iPreferentialMd5)
				.putString("iUserRecommend", iUserRecommend)
				.commit();
	}

	/** Once per process: posts UserID and SessionKey to HeartBeat now and every five minutes. */
	public static synchronized void StartHeatbeat() {
		// synchronized keeps concurrent callers from starting two timers.
		if (heartbeat != null) {
			return;
		}
		// A daemon thread, so the timer does not keep the process's JVM alive by itself.
		heartbeat = new Timer("HeartBeat", true);
		// A delay of 0 sends the first beat at once, and then one every HEARTBEAT_PERIOD.
		heartbeat.schedule(new TimerTask() {
			@Override
			public void run() {
				// UserID and SessionKey are read on each tick, so a later sign-in is picked up
				// without restarting the timer.
				MobileInterface.post(getContext(), "HeartBeat", "UserID", UserID + "", "SessionKey", SessionKey);
			}
		}, 0, HEARTBEAT_PERIOD);
	}
}
