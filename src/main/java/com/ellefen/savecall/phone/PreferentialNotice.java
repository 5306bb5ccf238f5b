/*
 * Reads GlobalVariable.iPreferentialInfo once, in initData, after initView has set the layout
 * holding tv_info. A null value shows an empty text.
 */
package com.ellefen.savecall.phone;

import android.widget.TextView;

import com.galriria.helper.GlobalVariable;

/** Shows the offer text of the last sign-in. */
public class PreferentialNotice extends BaseActivity {
	@Override
	public void initView() {
		setContentView(R.layout.preferential_notice);
	}

	@Override
	public void initData() {
		((TextView) findViewById(R.id.tv_info)).setText(GlobalVariable.iPreferentialInfo);
	}

	@Override
	public void bindEvent() {
	}
}
