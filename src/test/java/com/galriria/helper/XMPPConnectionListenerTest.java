/*
 * Drives XMPPConnectionListener by hand after a login that fails. A successful reconnection sets
 * ASmackHelper's connected and loginSuccess flags, and closing on a stream error clears them. A
 * system-shutdown error starts no screen. A conflict error also wipes the session key, both the
 * field and its saved copy, and leads to UserRegistActivity.
 */
package com.galriria.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ellefen.savecall.phone.PhoneApp;
import com.ellefen.savecall.phone.UserRegistActivity;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMPPConnectionListenerTest {
	@Test
	public void flagsFollowTheConnectionAndAConflictSignsOut() throws Exception {
		ChatDataCenter.getChatDataCenter().setIMInfo("127.0.0.1", "1000001", "secret", "127.0.0.1", 1, false, false);
		ASmackHelper.login();
		// Login has to leave both flags false here, so the true values asserted next can come only
		// from reconnectionSuccessful.
		assertFalse(ASmackHelper.connected || ASmackHelper.loginSuccess);

		Application app = RuntimeEnvironment.getApplication();
		XMPPConnectionListener listener = new XMPPConnectionListener();
		listener.reconnectionSuccessful();
		assertTrue(ASmackHelper.connected && ASmackHelper.loginSuccess);
		listener.connectionClosedOnError(new XMPPException(new StreamError("system-shutdown")));
		// Idling the main looper runs anything the error handler posted there before the flags and
		// the started activities are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ASmackHelper.connected || ASmackHelper.loginSuccess);
		assertNull(shadowOf(app).peekNextStartedActivity());

		// The key is saved first, so that the conflict case can prove both the field and the
		// stored config entry end up null.
		GlobalVariable.SessionKey = "key";
		GlobalVariable.SaveConfig();
		listener.reconnectionSuccessful();
		listener.connectionClosedOnError(new XMPPException(new StreamError("conflict")));
		assertEquals(UserRegistActivity.class.getName(), PhoneApp.nextScreen());
		assertNull(GlobalVariable.SessionKey);
		assertNull(GlobalVariable.getConfig(app).getString("SessionKey", null));
		assertFalse(ASmackHelper.connected || ASmackHelper.loginSuccess);
	}
}
