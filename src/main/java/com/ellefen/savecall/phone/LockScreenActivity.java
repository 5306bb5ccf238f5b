/*
 * Keeps the user on a password box. The screen closes only when the typed text equals
 * GlobalVariable.GesturePassword exactly; otherwise it shows a toast and stays open.
 */
package com.ellefen.savecall.phone;

import android.view.View;
import android.widget.EditText;

import com.galriria.common.utils.ToastUtil;
import com.galriria.helper.GlobalVariable;

/** Shown over the app until the lock password is entered. */
public class LockScreenActivity extends BaseActivity {
	private EditText etPassword;

	@Override
	public void initView() {
		setVerifyLock(false);
		setContentView(R.layout.activity_lock_screen);
		etPassword = (EditText) findViewById(R.id.et_password);
	}

	@Override
	public void initData() {
	}

	@Override
	public void bindEvent() {
		findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is not trimmed, so a trailing space fails. If GesturePassword is null,
				// no input matches, because equals(null) is false.
				if (etPassword.getText().toString().equals(GlobalVariable.GesturePassword)) {
					finish();
				} else {
					ToastUtil.show(LockScreenActivity.this, "密码错误");
				}
			}
		});
	}

	/** Back does not pass the lock. */
	@Override
	public void onBackEvent(View view) {
	}
}
