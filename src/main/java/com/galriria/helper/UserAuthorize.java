/*
 * Applies a successful authentication response to app-wide state and starts the services that
 * depend on it. On a background thread it copies user, session, roaming, caller, service and IM
 * settings from the response into GlobalVariable, SipDataCenter and ChatDataCenter, resets codec
 * settings, and posts a notice when the preferential text has changed. Only after every field is
 * written does it save the configuration and start the heartbeat, chat and SIP services, so those
 * services start with the new values.
 */
package com.galriria.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.csipsimple.utils.Compatibility;
import com.csipsimple.utils.PreferencesWrapper;
import com.galriria.common.utils.LogUtil;
import com.galriria.common.utils.Md5Util;
import com.galriria.common.utils.StringUtil;
import com.galriria.common.utils.Tools;
import com.galriria.rmi.bean.AuthenticationResp;
import com.ellefen.savecall.phone.PreferentialNotice;
import com.ellefen.savecall.phone.R;
import com.ellefen.savecall.phone.SaveCallApplication;
import com.ellefen.utils.sip.SipAccountHelper;

/******************************************************************************************
 * 用户认证，当授权成功之后，把相关数据写入当前系统
 * 
 */
public class UserAuthorize {

	/**
	 * Returns at once: a null response does nothing, and otherwise all the work runs on a new
	 * thread, so callers cannot assume the state is updated when this returns.
	 */
	public void onAuthorizeSucced(final AuthenticationResp resp, Context context) {

		if (resp != null) {
			new Thread() {
				@Override
				public void run() {
					// 记录认证时间
					GlobalVariable.lastTimeForAuth = System.currentTimeMillis();
					// 向本地数据层中写入一系列相关数据,包括userID,sessionkey,接入号等
					GlobalVariable.UserID = resp.iUserID;
					// Logs only whether a session key came back, printing *** instead of the key
					// itself.
					LogUtil.i("SessionKey是：" + (resp.iSessionKey == null ? null : "***"));
					// The session key and mobile number are overwritten only when non-empty, so an
					// empty field keeps the previous value; the roaming number and map above are
					// assigned as received.
					if (StringUtil.isNotEmpty(resp.iSessionKey)) {
						GlobalVariable.SessionKey = resp.iSessionKey;// 登录成功后保存SessionKey
					}
					GlobalVariable.ConfigVersion = GlobalVariable.Version;
					GlobalVariable.registerInstallFlag = false;

					// 放入漫游信息,默认的漫游号码
					GlobalVariable.RoamMobile = resp.iConfig.iDefaultNumber;
					// 放入漫游信息，所有配置的漫游号码列表
					GlobalVariable.RoamMobileMap = resp.iConfig.iMobile;

					// Roaming verification is the map entry keyed by the default roaming number,
					// converted through Tools.nullToBoolean.
					GlobalVariable.iRoamVerify = Tools.nullToBoolean(GlobalVariable.RoamMobileMap.get(GlobalVariable.RoamMobile));

					// 本机号码写入本地数据中
					LogUtil.i("号码是：" + resp.iMobile);
					if (StringUtil.isNotEmpty(resp.iMobile)) {
						GlobalVariable.Mobile = resp.iMobile;
					}

					if (resp.iConfig.iVerifiedCallerFlag != null) {
						GlobalVariable.iCallerVerify = resp.iConfig.iVerifiedCallerFlag;
					}

					// 记录国外服务电话号码
					if (!StringUtil.isEmpty(resp.iConfig.iServicePhone)) {
						GlobalVariable.iForeignServicePhone = resp.iConfig.iServicePhone;
					}

					// 记录优惠信息
					if (!StringUtil.isEmpty(resp.iConfig.iPreferentialInfo)) {
						GlobalVariable.iPreferentialInfo = resp.iConfig.iPreferentialInfo;
					}

					// 记录用户推荐信息
					if (!StringUtil.isEmpty(resp.iConfig.iUserRecommend)) {
						GlobalVariable.iUserRecommend = resp.iConfig.iUserRecommend;
					}

					// 把SIP相关信息写入SipDataCenter
					SipDataCenter sipDataCenter = SipDataCenter.getSipDataCenter();
					if (!StringUtil.isEmpty(resp.iPhone.iSipServer)) {
						sipDataCenter.setSipServer(resp.iPhone.iSipServer);
					}
					if (!StringUtil.isEmpty(resp.iPhone.iSipAccount)) {
						sipDataCenter.setSipAccount(resp.iPhone.iSipAccount);
					}
					if (!StringUtil.isEmpty(resp.iPhone.iSipPassword)) {
						sipDataCenter.setSipPassword(resp.iPhone.iSipPassword);
					}

					// 写入到全局变量中
					SaveCallApplication.sipCodecList = resp.iPhone.sipCodecList;
					// The codec list sits in the static field only around the resetCodecsSettings
					// call and is set back to null right after it.
					PreferencesWrapper preferencesWrapper = new PreferencesWrapper(SaveCallApplication.appContext);
					Compatibility.resetCodecsSettings(preferencesWrapper);
					SaveCallApplication.sipCodecList = null;

					// 把IM相关信息写入ChatDataCenter
					ChatDataCenter.getChatDataCenter().setIMInfo(resp.iChat.iIMServer, resp.iChat.iIMAccount, resp.iChat.iIMPassword, resp.iChat.iIMDomain, resp.iChat.iIMPort, resp.iChat.iIMEnableSSL, resp.iChat.iIMEnableZip);
					ChatDataCenter.getChatDataCenter().setSmsSignName(resp.iConfig.iSmsSignature);

					// 设置是否显示主叫
					if (resp.iConfig.iDisplayCallerFlag != null) GlobalVariable.iShowCaller = resp.iConfig.iDisplayCallerFlag;

					// 记录服务时间
					if (!StringUtil.isEmpty(resp.iConfig.iServiceTime)) {
						GlobalVariable.ServiceTime = resp.iConfig.iServiceTime;
					}

					// 积分墙开关
					if (resp.iConfig.iEnableIntegralWall != null) GlobalVariable.iEnableIntegralWall = resp.iConfig.iEnableIntegralWall;

					// 是否正在审核
					if (resp.iConfig.iEnableReviewing != null) {
						GlobalVariable.iEnableReviewing = resp.iConfig.iEnableReviewing;
						LogUtil.i("是否正在审核" + GlobalVariable.iEnableReviewing);
					}

					Resources res = context.getResources();
					// The hash covers the stored preferential text, which is the new text if the
					// response carried any and the previous text otherwise.
					String tmpPreferentialMd5 = Md5Util.toMd5(GlobalVariable.iPreferentialInfo);

					// 优惠信息有变化时发出通知
					if (StringUtil.isNotEmpty(tmpPreferentialMd5) && !tmpPreferentialMd5.equalsIgnoreCase(GlobalVariable.iPreferentialMd5)) {
						GlobalVariable.iPreferentialMd5 = tmpPreferentialMd5;
						NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, PreferentialNotice.class), 0);
						Notification notification = new Notification.Builder(context)
								.setSmallIcon(R.drawable.ic_launcher)
								.setTicker(GlobalVariable.iPreferentialInfo)
								.setDefaults(Notification.DEFAULT_SOUND)
								.setContentTitle(res.getString(R.string.preferential_notify))
								.setContentText(GlobalVariable.iPreferentialInfo)
								.setContentIntent(pendingIntent).build();
						// Because the id is fixed, a newer notice replaces an earlier one instead
						// of adding another.
						nm.notify(R.string.preferential_notify, notification);
					}
					// The configuration is saved before the heartbeat and services start, after
					// every field above has been written.
					GlobalVariable.SaveConfig();// 保存所有配置信息
					GlobalVariable.StartHeatbeat();// 启动心跳包
					SaveCallApplication.initBaseInfo();
					SaveCallApplication.loadAccountInfo();
					SaveCallApplication.startChatService();

					// 启动SIP服务
					SipAccountHelper.add(resp.iPhone.iSipServer, resp.iPhone.iSipAccount, resp.iPhone.iSipPassword);
					SaveCallApplication.startSipService();

				}

			}.start();
		}

	}//end of :: onAuthorizeSucced
}
