/*
 * Runs once per start. It accepts the line number only if PhoneUtil.isValidNumber passes, then
 * sets iGetMobilefinished whatever the outcome. handler is a static field read only when the
 * thread ends, so a screen that sets it later misses the message and has to check
 * iGetMobilefinished instead.
 */
package com.galriria.helper;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.galriria.common.utils.LogUtil;
import com.galriria.common.utils.PhoneUtil;

/**
 * Reads the phone's own number off the main thread, then tells the handler: 3 when found, 2
 * when not.
 */
public class MobileAnalyser extends Thread {
	public static Handler handler;
	private final Context context;

	public MobileAnalyser(Context context) {
		super("MobileAnalyser");
		this.context = context;
	}

	@Override
	public void run() {
		String number = null;
		try {
			number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (SecurityException e) {
			LogUtil.i("读取本机号码失败" + e);
		}
		boolean found = PhoneUtil.isValidNumber(number);
		if (found) {
			// An empty or short number, such as "12", fails the three-digit minimum and leaves
			// Mobile unchanged.
			GlobalVariable.Mobile = number;
		}
		GlobalVariable.iGetMobilefinished = true;
		if (handler != null) {
			handler.sendEmptyMessage(found ? 3 : 2);
		}
	}
}
