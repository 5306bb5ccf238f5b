/*
 * Shows an about screen whose two text views display HTML taken from string resources, with
 * LinkMovementMethod set so that links inside that HTML can be tapped; initView must run before
 * initData, because initData reads the views and resources that initView looks up.
 */
package com.ellefen.savecall.phone;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class AboutActivity extends CommonActivity {
	private TextView tvComputer;
	private TextView tvMobile; 
	private Resources res;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about_savecall);
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		this.tvComputer = (TextView) findViewById(R.id.computer_official_website);
		this.tvMobile = (TextView) findViewById(R.id.mobile_official_website);
		this.res = getResources();
	}

	private void initData() {
		String htmlLinkText = res.getString(R.string.computer_website);
		this.tvComputer.setText(Html.fromHtml(htmlLinkText));
		// Without a movement method the parsed link spans are drawn but ignore taps.
		this.tvComputer.setMovementMethod(LinkMovementMethod.getInstance());

		htmlLinkText = res.getString(R.string.mobile_website);
		this.tvMobile.setText(Html.fromHtml(htmlLinkText));
		this.tvMobile.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
