/*
 * Tracks the XMPP connection for ASmackHelper by mirroring its state into the static connected and
 * loginSuccess flags. Every close or failed reconnect clears both flags, and a successful
 * reconnect sets both.
 */
package com.galriria.helper;

import com.galriria.common.utils.LogUtil;
import com.ellefen.savecall.phone.SaveCallApplication;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

/**
 * XMPPConnectionListener 连接监听类
 * 
 */
class XMPPConnectionListener implements ConnectionListener {

	@Override
	public void connectionClosed() {
		LogUtil.writeLog("connectionClosed");
		ASmackHelper.connected = false;
		ASmackHelper.loginSuccess = false;
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		LogUtil.writeLog("connectionClosedOnError Exception toString:" + e.toString());
		// Only an XMPPException that carries a stream error is inspected. A conflict code makes
		// the user log in again, a system-shutdown is only logged, and any other error just clears
		// the flags below.
		if (e instanceof XMPPException) {
			XMPPException xmppEx = (XMPPException) e;
			StreamError error = xmppEx.getStreamError();
			if (error != null) {
				String reason = error.getCode();
				if ("conflict".equals(reason)) {
					LogUtil.writeLog("账号在其他地方登录或者被移除");
					SaveCallApplication.reLoginByUser();
				} else if ("system-shutdown".equals(reason)) {
					LogUtil.writeLog("服务器异常关闭");
				}
			}
		}
		ASmackHelper.connected = false;
		ASmackHelper.loginSuccess = false;
	}

	@Override
	public void reconnectingIn(int seconds) {
		// Only logs the countdown; the flags stay as they are.
		LogUtil.writeLog("seconds:" + seconds);
	}

	@Override
	public void reconnectionSuccessful() {
		LogUtil.writeLog("reconnectionSuccessful");
		ASmackHelper.connected = true;
		ASmackHelper.loginSuccess = true;
	}

	@Override
	public void reconnectionFailed(Exception e) {
		LogUtil.writeLog("reconnectionFailed exception:" + e.getMessage());
		ASmackHelper.connected = false;
		ASmackHelper.loginSuccess = false;
	}
}
