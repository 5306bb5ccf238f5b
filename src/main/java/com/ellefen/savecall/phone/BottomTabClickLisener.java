/*
 * Maps bottom-tab clicks to the main screen's view pager, pages 0 to 3, switching without a scroll
 * animation.
 */
package com.ellefen.savecall.phone;

import android.view.View;

import com.galriria.entity.CallLogBean;

import java.util.ArrayList;

class BottomTabClickLisener implements View.OnClickListener {
	private MainActivity mainActivity;

	public ArrayList<CallLogBean> callLogs;

	public BottomTabClickLisener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view id are ignored.
		switch (v.getId()) {

		case R.id.rb_dial:
			// Tapping the dial tab while its page is already shown toggles the keypad instead of
			// changing page.
			if (mainActivity.view_pager.getCurrentItem() == 0) {
				if (mainActivity.isKeypadHide) {
					mainActivity.showKeypad(true);
				} else {
					mainActivity.hideKeypad();
				}
			} else {
				mainActivity.view_pager.setCurrentItem(0, false);
			}
			break;
		case R.id.rb_contact:
			mainActivity.view_pager.setCurrentItem(1, false);
			break;
		case R.id.rb_message:
			mainActivity.view_pager.setCurrentItem(2, false);
			break;
		case R.id.rb_personal:
			mainActivity.view_pager.setCurrentItem(3, false);
			break;
		}
	}
}
