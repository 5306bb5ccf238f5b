/*
 * A single shared holder of the SIP server, account and password. Each setter replaces one value
 * on its own, so between calls the account can be partly updated.
 */
package com.galriria.helper;

/** The SIP account from the last sign-in. */
public class SipDataCenter {
	private static final SipDataCenter sipDataCenter = new SipDataCenter();
	private String sipServer;
	private String sipAccount;
	private String sipPassword;

	public static SipDataCenter getSipDataCenter() {
		return sipDataCenter;
	}

	public void setSipServer(String sipServer) {
		this.sipServer = sipServer;
	}

	public void setSipAccount(String sipAccount) {
		this.sipAccount = sipAccount;
	}

	public void setSipPassword(String sipPassword) {
		this.sipPassword = sipPassword;
	}
}
