/*
 * A single shared holder of the IM connection settings. ASmackHelper reads the package-private
 * fields directly, and setIMInfo replaces them all together.
 */
package com.galriria.helper;

import com.galriria.common.utils.Tools;

/** The IM account from the last sign-in; ASmackHelper signs in with it. */
public class ChatDataCenter {
	private static final ChatDataCenter chatDataCenter = new ChatDataCenter();
	String server;
	String account;
	String password;
	String domain;
	int port;
	boolean enableSSL;
	boolean enableZip;
	private String smsSignName;

	public static ChatDataCenter getChatDataCenter() {
		return chatDataCenter;
	}

	public void setIMInfo(String server, String account, String password, String domain, int port,
			Boolean enableSSL, Boolean enableZip) {
		this.server = server;
		this.account = account;
		this.password = password;
		this.domain = domain;
		this.port = port;
		// A null flag becomes false, so a missing SSL setting means security mode disabled in
		// ASmackHelper.
		this.enableSSL = Tools.nullToBoolean(enableSSL);
		this.enableZip = Tools.nullToBoolean(enableZip);
	}

	public void setSmsSignName(String smsSignName) {
		this.smsSignName = smsSignName;
	}
}
