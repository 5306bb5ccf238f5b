/*
 * Robolectric tests of signing in. They cover the launcher signing in with the SIM's number and
 * saving the account, SIP settings and offer notice; a notice being posted only when the offer
 * text changes; and the fall-back to registration when no number is found or the server refuses
 * it. Sign-ins go to PhoneApp's AppServer, whose offer field the tests read and change.
 */
package com.ellefen.savecall.phone;

import static com.ellefen.savecall.phone.PhoneApp.nextScreen;
import static com.ellefen.savecall.phone.PhoneApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.csipsimple.utils.PreferencesWrapper;
import com.ellefen.utils.sip.SipAccountHelper;
import com.galriria.helper.GlobalVariable;
import com.galriria.helper.MobileAnalyser;
import com.galriria.helper.UserAuthorize;
import com.galriria.rmi.Authentication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notices = app.getSystemService(NotificationManager.class);

	@Test
	public void thePhonesNumberSignsInAndOpensTheMainScreen() {
		AutoAuthorize launcher = Robolectric.setupActivity(AutoAuthorize.class);
		assertEquals(MainActivity.class.getName(), nextScreen());
		assertTrue(launcher.isFinishing());
		// UserAuthorize stores the reply off the main thread; starting the SIP service is its last step
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(PhoneApp.LINE1, GlobalVariable.Mobile);
		// The session key read from the saved config must match the one in memory, which the
		// relaunch below relies on.
		assertEquals(GlobalVariable.SessionKey, GlobalVariable.getConfig(app).getString("SessionKey", null));
		PreferencesWrapper sip = new PreferencesWrapper(app);
		// The SIP account name is the user id as a string.
		assertEquals(GlobalVariable.UserID + "", sip.getPreferenceStringValue(SipAccountHelper.ACCOUNT));
		assertEquals("3", sip.getPreferenceStringValue("codec_G729"));
		// the offer notice opens PreferentialNotice with the offer
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		PreferentialNotice shown = Robolectric.buildActivity(PreferentialNotice.class, tap).setup().get();
		assertEquals(PhoneApp.server.offer, ((TextView) shown.findViewById(R.id.tv_info)).getText().toString());
		// a relaunch goes straight on with what was saved
		GlobalVariable.SessionKey = null;
		SaveCallApplication.loadAccountInfo();
		Robolectric.setupActivity(AutoAuthorize.class);
		assertEquals(MainActivity.class.getName(), nextScreen());
	}

	@Test
	public void onlyANewOfferPostsANotice() {
		GlobalVariable.Mobile = PhoneApp.LINE1;
		// The first sign-in posts the offer notice, a repeat with the same offer posts none, and a
		// changed offer posts again.
		assertEquals(1, signIn());
		assertEquals(0, signIn());
		PhoneApp.server.offer = "下周充值送话费";
		assertEquals(1, signIn());
	}

	/** The notices posted by one sign-in. */
	private int signIn() {
		// Clearing notices and started services first makes both the count and the wait below
		// belong to this sign-in alone.
		notices.cancelAll();
		shadowOf(app).clearStartedServices();
		Authentication authentication = new Authentication(app);
		assertTrue(authentication.doSubmit());
		new UserAuthorize().onAuthorizeSucced(authentication.getResult(), app);
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		return shadowOf(notices).getAllNotifications().size();
	}

	@Test
	public void noNumberOrARefusalOpensRegistration() {
		// A number lookup started by app start-up could still set Mobile later. Waiting until no
		// thread named MobileAnalyser is alive keeps it from undoing the reset below.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("MobileAnalyser")));
		GlobalVariable.iGetMobilefinished = false;
		GlobalVariable.Mobile = null;
		AutoAuthorize launcher = Robolectric.setupActivity(AutoAuthorize.class);
		TextView status = (TextView) launcher.findViewById(R.id.tv_status);
		assertEquals(app.getString(R.string.service_state_getnumstarting), status.getText().toString());
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(null);
		// run() is called on the test thread, so the lookup with no line-1 number finishes before
		// the asserts.
		new MobileAnalyser(app).run();
		assertEquals(UserRegistActivity.class.getName(), nextScreen());
		assertEquals(app.getString(R.string.service_state_getnumfailed), status.getText().toString());

		GlobalVariable.Mobile = "02161234567"; // a fixed line, which the server refuses
		launcher = Robolectric.setupActivity(AutoAuthorize.class);
		assertEquals(UserRegistActivity.class.getName(), nextScreen());
		status = (TextView) launcher.findViewById(R.id.tv_status);
		assertEquals(app.getString(R.string.service_state_authfailed), status.getText().toString());

		UserRegistActivity regist = Robolectric.setupActivity(UserRegistActivity.class);
		EditText mobile = (EditText) regist.findViewById(R.id.et_mobile);
		// Five digits fail the mobile check with a toast. A full mobile number is kept in
		// GlobalVariable.Mobile and returns to AutoAuthorize.
		mobile.setText("12345");
		regist.findViewById(R.id.btn_regist).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		mobile.setText("13900139000");
		regist.findViewById(R.id.btn_regist).performClick();
		assertEquals(AutoAuthorize.class.getName(), nextScreen());
		assertEquals("13900139000", GlobalVariable.Mobile);
	}
}
