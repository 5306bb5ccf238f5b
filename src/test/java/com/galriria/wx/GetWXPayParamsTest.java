/*
 * Checks both halves of a WeChat pay order. makeupParams asks the server set for the app and
 * returns its reply as text, and getWXEntity parses that XML into a WXEntity. The first test signs
 * in through PhoneApp and expects a complete order. The second points the server URL at an address
 * with no listener and then feeds in a malformed result code.
 */
package com.galriria.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.galriria.helper.GlobalVariable;
import com.ellefen.savecall.phone.PhoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class GetWXPayParamsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void anOrderIsMadeUpAndParsed() throws Throwable {
		PhoneApp.signIn("13600136000");
		String reply = new GetWXPayParams(app).makeupParams(30.0, "1", "1", "30元话费");
		WXEntity order = new GetWXPayParams().getWXEntity(new ByteArrayInputStream(reply.getBytes("UTF-8")));
		assertEquals(0, order.getCode());
		assertTrue(order.getPrepayid().startsWith("wx"));
		assertEquals("Sign=WXPay", order.getPackageValue());
		// 32 characters is the length of a hex MD5 sign and of a UUID with its dashes removed.
		assertEquals(32, order.getNonceStr().length());
		assertEquals(32, order.getSign().length());
		assertTrue(order.getTimeStamp().matches("\\d+"));
	}

	@Test
	public void noServerGivesNothingAndABadResultThrows() throws Throwable {
		GlobalVariable.getConfig(app).edit().putString(GlobalVariable.SERVER_URL, "http://127.0.0.1:1/").commit();
		// An unreachable server gives an empty string, not an exception.
		assertEquals("", new GetWXPayParams(app).makeupParams(30.0, "1", "1", "30元话费"));
		try {
			// A non-numeric code attribute has to come out of getWXEntity as a
			// NumberFormatException. fail() throws an AssertionError that the catch does not take,
			// so any other outcome fails the test.
			new GetWXPayParams().getWXEntity(new ByteArrayInputStream("<xml><result code=\"x\"/></xml>".getBytes("UTF-8")));
			fail();
		} catch (NumberFormatException expected) {
		}
	}
}
