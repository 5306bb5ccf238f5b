/*
 * Launcher screen that goes straight to the main screen when already authed and otherwise
 * authenticates first, driving each step through one main-thread Handler keyed by message number.
 * Message 1 shows a fetching-number status; 3 checks the number and runs authentication on a
 * worker thread; 5 starts the heartbeat, opens MainActivity and finishes; 2 and 4 show a failure
 * and open the registration screen. The handler is also stored in MobileAnalyser.handler, the only
 * route by which messages can reach it from outside this class.
 */
package com.ellefen.savecall.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galriria.common.utils.LogUtil;
import com.galriria.common.utils.PhoneUtil;
import com.galriria.helper.GlobalVariable;
import com.galriria.helper.MobileAnalyser;
import com.galriria.helper.UserAuthorize;
import com.galriria.rmi.Authentication;
import com.galriria.rmi.bean.AuthenticationResp;

public class AutoAuthorize extends UnloginActivity {
	private Resources res = null;
	private Activity context = this;
	private TextView tvStatus;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tvStatus.setText(res
						.getString(R.string.service_state_getnumstarting));
				break;
			case 2:
				tvStatus.setText(res
						.getString(R.string.service_state_getnumfailed));
				startActivity(new Intent(AutoAuthorize.this,UserRegistActivity.class));
				break;
			case 3:
				tvStatus.setText(res
						.getString(R.string.service_state_authstarting));
				LogUtil.i("正在鉴权身份"+PhoneUtil.isValidNumber(GlobalVariable.Mobile)+"\t"+GlobalVariable.Mobile);
				// With no valid mobile number and no third-party uid there is nothing to
				// authenticate with, so it fails at once without a network call.
				if(!PhoneUtil.isValidNumber(GlobalVariable.Mobile)&&GlobalVariable.thirdPartyUid==null){
					handler.sendEmptyMessage(4);
				}else{
					// Authentication runs off the main thread; its result comes back as message 4
					// or 5, so text changes and activity starts happen on the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Authentication iAuthentication = new Authentication(context);
							if(iAuthentication.doSubmit()){
								AuthenticationResp stResp = iAuthentication.getResult(); 
								if (stResp != null && stResp.iResult == 0) {
									UserAuthorize userAuthorize = new UserAuthorize();
									userAuthorize.onAuthorizeSucced(stResp, context);
									handler.sendEmptyMessage(5);
								} else {
									handler.sendEmptyMessage(4);
								}
							}else{
								LogUtil.i("身份鉴权失败iAuthentication");
								handler.sendEmptyMessage(4);
							}
						}
					}).start();
				}
				break;	
			case 4:
				tvStatus.setText(res
						.getString(R.string.service_state_authfailed));
				startActivity(new Intent(AutoAuthorize.this,UserRegistActivity.class));
				break;
			case 5:
				GlobalVariable.StartHeatbeat();
				startActivity(new Intent(AutoAuthorize.this,
						MainActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lanucher);
		MobileAnalyser.handler = handler;
		res = getResources();
		tvStatus = (TextView) findViewById(R.id.tv_status);
		findViewById(R.id.iv_savecall_logo).setVisibility(View.VISIBLE);
		if (GlobalVariable.isAuthed()) {
			handler.sendEmptyMessage(5);
		}
		else {
			// Message 1 is sent only while the number fetch is unfinished and there is neither a
			// valid number nor a third-party uid; it just updates the status, so going further
			// depends on a later message to this handler.
			if (!GlobalVariable.iGetMobilefinished
					&& !PhoneUtil.isValidNumber(GlobalVariable.Mobile)
					&& GlobalVariable.thirdPartyUid == null)
				handler.sendEmptyMessage(1);
			else
				handler.sendEmptyMessage(3);
		}
	}

}
