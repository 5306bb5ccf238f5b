/*
 * Robolectric tests of single screens under PhoneApp: main tab switching and the dial keypad
 * toggle, link text on the about screen, the push screen and the relaunch after it closes, the
 * lock screen and call-log reload on return, the WeChat refresh broadcast, and the encrypted
 * request that TestActivity logs. Each test builds its screen fresh. It reads results from views,
 * toasts, logs, started intents or statics.
 */
package com.ellefen.savecall.phone;

import static com.ellefen.savecall.phone.PhoneApp.nextScreen;
import static com.ellefen.savecall.phone.PhoneApp.nextStarted;
import static com.ellefen.savecall.phone.PhoneApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galriria.helper.GlobalVariable;
import com.galriria.push.PushActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void tabsSwitchPagesAndDialTogglesTheKeypad() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		int[] tabs = { R.id.rb_dial, R.id.rb_contact, R.id.rb_message, R.id.rb_personal };
		// Going from the last tab down means every click changes the page, so the final dial click
		// moves from page 1 to page 0. A dial click while already on page 0 toggles the keypad
		// instead, as the lines below check.
		for (int page = 3; page >= 0; page--) {
			main.findViewById(tabs[page]).performClick();
			assertEquals(page, main.view_pager.getCurrentItem());
		}
		View keypad = main.findViewById(R.id.keypad);
		assertTrue(keypad.isShown());
		main.findViewById(R.id.rb_dial).performClick();
		assertFalse(keypad.isShown());
		assertTrue(main.isKeypadHide);
		main.findViewById(R.id.rb_dial).performClick();
		assertTrue(keypad.isShown());
		assertEquals(0, main.view_pager.getCurrentItem());
	}

	@Test
	public void aboutShowsBothWebsitesAsLinks() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		for (int id : new int[] { R.id.computer_official_website, R.id.mobile_official_website }) {
			TextView link = (TextView) about.findViewById(id);
			URLSpan[] urls = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
			// urls[0] throws when the text carries no URLSpan, so that case fails the test too.
			assertTrue(urls[0].getURL().startsWith("http://"));
			assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
		}
	}

	@Test
	public void pushShowsItsContentAndClosingTheLastScreenRelaunches() {
		// The static content is set before the activity is built, because the text view is checked
		// straight after setup.
		PushActivity.content = "今晚系统升级";
		ActivityController<PushActivity> push = Robolectric.buildActivity(PushActivity.class).setup();
		assertEquals("今晚系统升级", ((TextView) push.get().findViewById(R.id.tv_info)).getText().toString());
		// Destroying the only open screen makes the app start AutoAuthorize.
		push.pause().stop().destroy();
		assertEquals(AutoAuthorize.class.getName(), nextScreen());
	}

	@Test
	public void returningLocksTheAppAndReloadsAChangedCallLog() {
		// Five values, one per column the call-log query names. This single row is what
		// callLogList must end up holding.
		PhoneApp.Provider.rows = new Object[][] { { "13800138001", "张三", CallLog.Calls.INCOMING_TYPE, 1700000000000L, 60L } };
		Robolectric.setupContentProvider(PhoneApp.Provider.class, CallLog.AUTHORITY);
		GlobalVariable.LockScreenOn = true;
		GlobalVariable.GesturePassword = "2580";
		GlobalVariable.bCalllogChange = true;
		// Resuming this screen with the lock on starts LockScreenActivity. With bCalllogChange
		// set, it also reloads the call log, which the wait below lets finish.
		Robolectric.setupActivity(PreferentialNotice.class);
		Intent lock = nextStarted();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		waitFor(() -> SaveCallApplication.callLogList.size() == 1);
		assertFalse(GlobalVariable.bCalllogChange);

		LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
		EditText password = (EditText) screen.findViewById(R.id.et_password);
		password.setText("1111");
		screen.findViewById(R.id.btn_unlock).performClick();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// Back must not leave the lock screen; the password below is what finishes it.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		password.setText("2580");
		screen.findViewById(R.id.btn_unlock).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theWeChatRefreshRegistersTheApp() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// Broadcasts are delivered on the main looper, so it is idled before the receiver's effect
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("YOUR_WECHAT_APP_ID", WXAPIFactory.registeredAppId);
	}

	@Test
	public void testActivityLogsTheDesEncryptedRequest() throws Exception {
		Robolectric.setupActivity(TestActivity.class);
		// findFirst().get() throws when TestActivity logged no message with this prefix.
		String logged = ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("加密：")).findFirst().get().msg;
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DES/ECB/PKCS5 uses the key string's UTF-8 bytes as a DES key, which must be 8 bytes.
		// substring(3) drops the three-character prefix before Base64 decoding.
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_KEY".getBytes("UTF-8"), "DES"));
		String request = new String(des.doFinal(Base64.decode(logged.substring(3), Base64.DEFAULT)), "UTF-8");
		// The plaintext carries the request fields in single-quoted form, so the match is on that
		// exact text.
		assertTrue(request.contains("'Version':'1.1.5','ClientType':'Android'"));
	}
}
