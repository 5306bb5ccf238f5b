/* Stand-in for the Weibo SDK (not served by any registry). There is no Weibo app here: nothing registers or sends. */
package com.sina.weibo.sdk.api.share;

public class IWeiboShareAPI {
	public boolean registerApp() {
		return false;
	}

	public boolean isWeiboAppInstalled() {
		return false;
	}

	public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
	}

	public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
		return false;
	}
}
