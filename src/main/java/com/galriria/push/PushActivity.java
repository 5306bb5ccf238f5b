/*
 * Shows the text held in the static content field on the preferential_notice layout and, when
 * destroyed, relaunches AutoAuthorize if no activities remain.
 */
package com.galriria.push;

import android.content.Intent;
import android.widget.TextView;

import com.galriria.common.utils.LogUtil;
import com.ellefen.savecall.phone.BaseActivity;
import com.ellefen.savecall.phone.AutoAuthorize;
import com.ellefen.savecall.phone.R;
import com.ellefen.savecall.phone.SaveCallApplication;

/**
 * 推送消息显示的类
 * 
 */
public class PushActivity extends BaseActivity {
	/**
	 * Shared by all instances; nothing here clears it, so a later opening shows the same text
	 * until it is reassigned.
	 */
	public static String content = null;
	TextView tv_info;

	@Override
	public void initView() {
		LogUtil.i("Activity被打开了");
		setContentView(R.layout.preferential_notice);
		tv_info = (TextView) findViewById(R.id.tv_info);
	}

	@Override
	public void initData() {
		// When content is null, the view keeps the layout's own text.
		if (null!=content) {
			tv_info.setText(content);
		}
	}

	@Override
	public void bindEvent() {

	}

	@Override
	protected void onDestroy() {
		LogUtil.i("大小：" + SaveCallApplication.activitys.size());
		super.onDestroy();
		// Checked after super.onDestroy(); a count of zero relaunches the launcher screen, AutoAuthorize.
		if (SaveCallApplication.activitys.size() == 0) {// 如果应用中没有Activity的话就重启应用
			this.startActivity(new Intent(this, AutoAuthorize.class));
		}
	}

}
