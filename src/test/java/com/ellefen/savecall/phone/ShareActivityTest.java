/*
 * Robolectric tests of ShareActivity against AppServer, after a @Before sign-in. They cover the
 * lists built from the client config, sharing and inviting through the Tencent class's lastTarget
 * and lastListener, the success screen, the invite log, and the toasts for a refused session and
 * for an unreachable server.
 */
package com.ellefen.savecall.phone;

import static com.ellefen.savecall.phone.PhoneApp.nextScreen;
import static com.ellefen.savecall.phone.PhoneApp.nextStarted;
import static com.ellefen.savecall.phone.PhoneApp.texts;
import static com.ellefen.savecall.phone.PhoneApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.helper.GlobalVariable;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		// Gives UserID and SessionKey the server's values before any screen posts with them.
		PhoneApp.signIn("13700137000");
	}

	@Test
	public void listsInvitesAndSharesAndSharesToQzone() {
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
		ShareActivity screen = controller.get();
		LinearLayout invites = (LinearLayout) screen.findViewById(R.id.ll_invite_container);
		LinearLayout shares = (LinearLayout) screen.findViewById(R.id.ll_share_container);
		// The containers fill only after the config reply arrives, so the test waits for the first
		// share row.
		waitFor(() -> shares.getChildCount() > 0);
		// texts() gives each row's label and then its reward line, in layout order.
		assertEquals(Arrays.asList("QQ", "(邀请赠送50积分)", "短信", "(邀请赠送50积分)"), texts(invites));
		assertEquals(Arrays.asList("空间", "(分享立即赠送20积分)"), texts(shares));
		assertEquals("*每7天一次", ((TextView) screen.findViewById(R.id.tv_shareLimit)).getText().toString());

		shares.getChildAt(0).performClick();
		assertEquals("qzone", Tencent.lastTarget);
		// Completing the listener with ret 0 reports success. That starts the success screen and
		// marks the share done on the next resume.
		Tencent.lastListener.onComplete("{\"ret\":0}");
		Intent done = nextStarted();
		assertEquals("恭喜您，操作成功啦，请稍后片刻，奖励到账", successText(done));
		controller.pause().resume();
		assertTrue(texts(shares).contains("已完成"));

		invites.getChildAt(0).performClick();
		assertEquals("qq", Tencent.lastTarget);
		Tencent.lastListener.onComplete("{\"ret\":0}");
		assertEquals("恭喜您，操作成功啦，好友注册，您将获得对应的奖励。", successText(nextStarted()));
		// The same listener then takes an error, which shows a toast.
		Tencent.lastListener.onError(new UiError(-1, "error", null));
		assertEquals("操作失败了！！", ShadowToast.getTextOfLatestToast());

		invites.getChildAt(1).performClick();
		assertEquals(AddContactActivity.class.getName(), nextScreen());
		screen.findViewById(R.id.rl_invitelogs).performClick();
		InviteLogs logs = Robolectric.buildActivity(InviteLogs.class, nextStarted()).setup().get();
		// Only the qzone share is listed; the QQ invite completed above is not.
		assertEquals(Arrays.asList("qzone"), texts(logs.findViewById(R.id.lv_logs)));
	}

	private static String successText(Intent intent) {
		ShareSuccessfulAty success = Robolectric.buildActivity(ShareSuccessfulAty.class, intent).setup().get();
		return ((TextView) success.findViewById(R.id.tv_content)).getText().toString();
	}

	@Test
	public void aRefusalShowsItsCodeAndNoServerShowsANetworkError() {
		GlobalVariable.SessionKey = "expired";
		Robolectric.setupActivity(ShareActivity.class);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("服务器返回出错2", ShadowToast.getTextOfLatestToast());

		// Nothing answers on port 1 of the loopback address, so the post fails and
		// MobileInterface.post returns null.
		GlobalVariable.getConfig(app).edit().putString(GlobalVariable.SERVER_URL, "http://127.0.0.1:1/").commit();
		Robolectric.setupActivity(ShareActivity.class);
		// The first toast's text is still the latest, so the wait counts toasts rather than
		// testing for a non-null text.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
	}
}
