/*
 * Subclasses that override onCreate or onDestroy must call super, or the screen is missing from,
 * or stays in, the list that reLoginByUser walks to finish every screen.
 */
package com.ellefen.savecall.phone;

import android.app.Activity;
import android.os.Bundle;

/** Base of screens that set up their own views; keeps itself in SaveCallApplication.activitys while alive. */
public class CommonActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SaveCallApplication.activitys.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SaveCallApplication.activitys.remove(this);
	}
}
