/*
 * Starts the process. It restores the saved account into GlobalVariable, starts MobileAnalyser to
 * look up the phone's own number in the background, loads contacts and the call log into static
 * lists, and watches the call log so that later changes only raise GlobalVariable.bCalllogChange.
 * The static lists are replaced whole, never changed in place, so a reader holding an old
 * reference keeps a consistent snapshot. Every static helper here, and GlobalVariable.getContext,
 * depends on appContext, so none of them can run before onCreate sets it.
 */
package com.ellefen.savecall.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.csipsimple.service.SipService;
import com.galriria.entity.CallLogBean;
import com.galriria.entity.ZLTContact;
import com.galriria.helper.ASmackHelper;
import com.galriria.helper.GlobalVariable;
import com.galriria.helper.MobileAnalyser;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SaveCallApplication extends Application {
	/** The screens that are alive. */
	public static List<Activity> activitys = new CopyOnWriteArrayList<Activity>();
	/**
	 * Starts empty, so readers before the first load see no contacts. initBaseInfo assigns a new
	 * list on each call.
	 */
	public static List<ZLTContact> contactListData = new ArrayList<ZLTContact>();
	/**
	 * Starts empty, and loadCallLog assigns a new list on each call.
	 */
	public static List<CallLogBean> callLogList = new ArrayList<CallLogBean>();
	/** Set by UserAuthorize only while the codec settings are reset. */
	public static List<String> sipCodecList;
	/**
	 * Set at the start of onCreate. It is the context every static method here uses for providers,
	 * preferences and services.
	 */
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first, because loadAccountInfo, initBaseInfo and GlobalVariable.getContext all
		// read appContext.
		appContext = this;
		loadAccountInfo();
		// Runs on its own thread, so GlobalVariable.Mobile may change after loadAccountInfo has
		// set it from preferences.
		new MobileAnalyser(this).start();
		initBaseInfo();
		// The observer only marks the log as stale, and loadCallLog clears the flag when it
		// rereads. The Handler is created here on the main thread, so onChange runs there.
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
				new ContentObserver(new Handler()) {
					@Override
					public void onChange(boolean selfChange) {
						GlobalVariable.bCalllogChange = true;
					}
				});
	}

	/** Reads the phone's contacts in the system's name order (pinyin for Chinese names), then the call log. */
	public static void initBaseInfo() {
		List<ZLTContact> contacts = new ArrayList<ZLTContact>();
		// Phone.CONTENT_URI has one row per phone number, so a contact with two numbers yields two
		// entries.
		Cursor cursor = appContext.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI }, null, null, Phone.SORT_KEY_PRIMARY);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ZLTContact contact = new ZLTContact();
				contact.displayName = cursor.getString(0);
				String number = cursor.getString(1);
				// Spaces and hyphens are stripped, so "123 456-7890" becomes "1234567890". A null
				// number stays null.
				contact.phoneNumber = number == null ? null : number.replaceAll("[\\s-]", "");
				contact.photo = cursor.getString(2);
				contact.firstSpell = firstSpell(contact.displayName);
				contacts.add(contact);
			}
			cursor.close();
		}
		// Assigned only after the whole read, so readers never see a half-filled list.
		contactListData = contacts;
		// The call log is reread every time the contacts are.
		loadCallLog();
	}

	/** Lower-case pinyin initial of each Chinese character; other characters lower-cased. */
	private static String firstSpell(String name) {
		StringBuilder spell = new StringBuilder();
		// A null name yields "", because the loop condition fails at once.
		for (int i = 0; name != null && i < name.length(); i++) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(i));
			// Takes the first reading of a character that has several; non-Chinese characters
			// return null and are lower-cased instead. For example, "李A" gives "la".
			spell.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : Character.toLowerCase(name.charAt(i)));
		}
		return spell.toString();
	}

	/** Reads the call log, newest first, into callLogList. */
	public static void loadCallLog() {
		// Cleared before the query, so a change that arrives during the read sets the flag again
		// and is not lost.
		GlobalVariable.bCalllogChange = false;
		List<CallLogBean> callLogs = new ArrayList<CallLogBean>();
		Cursor cursor = appContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
						CallLog.Calls.DATE, CallLog.Calls.DURATION }, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CallLogBean callLog = new CallLogBean();
				// The column indexes follow the projection order above, so reordering the
				// projection means changing these indexes too.
				callLog.number = cursor.getString(0);
				callLog.name = cursor.getString(1);
				callLog.type = cursor.getInt(2);
				callLog.date = cursor.getLong(3);
				callLog.duration = cursor.getLong(4);
				callLogs.add(callLog);
			}
			cursor.close();
		}
		callLogList = callLogs;
	}

	/** Reads back what GlobalVariable.SaveConfig wrote. */
	public static void loadAccountInfo() {
		// The keys must match those that GlobalVariable.SaveConfig writes. When nothing is saved,
		// UserID is 0 and SessionKey is null, so isAuthed is false.
		SharedPreferences config = GlobalVariable.getConfig(appContext);
		GlobalVariable.UserID = config.getInt("UserID", 0);
		GlobalVariable.SessionKey = config.getString("SessionKey", null);
		// Mobile keeps its current value when none was saved.
		GlobalVariable.Mobile = config.getString("Mobile", GlobalVariable.Mobile);
		GlobalVariable.iPreferentialInfo = config.getString("iPreferentialInfo", null);
		GlobalVariable.iPreferentialMd5 = config.getString("iPreferentialMd5", null);
		GlobalVariable.iUserRecommend = config.getString("iUserRecommend", null);
	}

	public static void startChatService() {
		// login blocks, so it runs on a new thread. Each call starts another thread, and login's
		// synchronization makes them run one after another.
		new Thread("ChatService") {
			@Override
			public void run() {
				ASmackHelper.login();
			}
		}.start();
	}

	public static void startSipService() {
		// Uses the application context, so it can be called from anywhere once onCreate has run.
		appContext.startService(new Intent(appContext, SipService.class));
	}

	/** Drops the session and sends the user to sign in again. */
	public static void reLoginByUser() {
		// Posted to the main looper so that worker threads can call this.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The session is cleared and saved before the screens close, so the next start's
				// loadAccountInfo sees the user as signed out.
				GlobalVariable.SessionKey = null;
				GlobalVariable.SaveConfig();
				// Iterating a CopyOnWriteArrayList walks a snapshot, so CommonActivity.onDestroy
				// removing entries cannot disturb this loop.
				for (Activity activity : activitys) {
					activity.finish();
				}
				// FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from the application
				// context rather than from an activity.
				appContext.startActivity(new Intent(appContext, UserRegistActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
	}
}
