/*
 * Takes a trimmed number and checks it with PhoneUtil.isMobileNumber. A valid number is stored in
 * GlobalVariable.Mobile and the screen hands over to AutoAuthorize, closing itself; an invalid one
 * only shows a toast. As a CommonActivity descendant, it is listed in
 * SaveCallApplication.activitys while it is open.
 */
package com.ellefen.savecall.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galriria.common.utils.PhoneUtil;
import com.galriria.common.utils.ToastUtil;
import com.galriria.helper.GlobalVariable;

/** Asks for the user's mobile number and signs in with it. */
public class UserRegistActivity extends UnloginActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_regist);
		final EditText etMobile = (EditText) findViewById(R.id.et_mobile);
		findViewById(R.id.btn_regist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = etMobile.getText().toString().trim();
				if (PhoneUtil.isMobileNumber(mobile)) {
					GlobalVariable.Mobile = mobile;
					startActivity(new Intent(UserRegistActivity.this, AutoAuthorize.class));
					// Finished, so pressing Back on the next screen does not return here.
					finish();
				} else {
					ToastUtil.show(UserRegistActivity.this, "请输入正确的手机号码");
				}
			}
		});
	}
}
