/*
 * Shows a success message chosen by the EXTRA_TYPE int extra. TYPE_SHARE follows a Qzone record
 * upload and TYPE_INVITE follows other completed shares; any other value leaves the layout's text
 * unchanged.
 */
package com.ellefen.savecall.phone;

import android.widget.TextView;

public class ShareSuccessfulAty extends BaseActivity {
	TextView tv_content;
	public static final String EXTRA_TYPE = "EXTRA_TYPE";// 请传值此
	public static final int TYPE_SHARE = 1;// 分享成功
	public static final int TYPE_INVITE = 2;// 邀请成功页面

	@Override
	public void initView() {
		setContentView(R.layout.activity_share_success);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	public void initData() {
		// Reads EXTRA_TYPE from the launching intent, so callers must put it there.
		int type = getIntent().getExtras().getInt(EXTRA_TYPE);
		switch (type) {
		case TYPE_SHARE:
			tv_content.setText("恭喜您，操作成功啦，请稍后片刻，奖励到账");
			break;
		case TYPE_INVITE:
			tv_content.setText("恭喜您，操作成功啦，好友注册，您将获得对应的奖励。");
			break;
		default:
			break;
		}
	}

	@Override
	public void bindEvent() {

	}

}
