/*
 * Keeps one XMPP connection at a time, built from ChatDataCenter's settings, and records the
 * outcome in two volatile flags that other threads can read. Each login first disconnects the
 * previous connection, so calling it again replaces the session.
 */
package com.galriria.helper;

import com.galriria.common.utils.LogUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/** Signs in to the IM server with the account that ChatDataCenter holds. */
public class ASmackHelper {
	public static volatile boolean connected;
	public static volatile boolean loginSuccess;
	private static XMPPConnection connection;

	/** Blocks while it connects: call it off the main thread. */
	public static synchronized void login() {
		if (connection != null) {
			connection.disconnect();
		}
		ChatDataCenter chat = ChatDataCenter.getChatDataCenter();
		ConnectionConfiguration config = new ConnectionConfiguration(chat.server, chat.port, chat.domain);
		config.setSecurityMode(chat.enableSSL ? ConnectionConfiguration.SecurityMode.required
				: ConnectionConfiguration.SecurityMode.disabled);
		config.setCompressionEnabled(chat.enableZip);
		connection = new XMPPConnection(config);
		try {
			connection.connect();
			// The listener is added only after connect succeeds and before login.
			connection.addConnectionListener(new XMPPConnectionListener());
			connection.login(chat.account, chat.password);
		} catch (XMPPException e) {
			// A failure is only logged. The flags then report how far it got: for example,
			// connected is true and loginSuccess is false when connect worked but login was
			// refused.
			LogUtil.writeLog("IM登录失败:" + e);
		}
		connected = connection.isConnected();
		loginSuccess = connection.isAuthenticated();
	}
}
