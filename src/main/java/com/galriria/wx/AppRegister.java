/*
 * Registers the app id with the WeChat API each time this receiver gets a broadcast, whatever the
 * intent holds.
 */
package com.galriria.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

//微信注册
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }
}
