/*
 * Encrypts a fixed JSON request body with DESSUtil.encryptDES when created and logs the
 * ciphertext. Any exception from the encryption only prints its stack trace.
 */
package com.ellefen.savecall.phone;

import android.app.Activity;
import android.os.Bundle;

import com.galriria.common.utils.DESSUtil;
import com.galriria.common.utils.LogUtil;

public class TestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			LogUtil.i("加密："
					+ DESSUtil
							.encryptDES(
									"{'MobileNumbers':'13800000001,13800000002,13800000003','UserID':'1000001','Locale':'zh_CN','Version':'1.1.5','ClientType':'Android','SessionKey':'YOUR_SESSION_KEY'}",
									"YOUR_KEY"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
