/* Stand-in for the Weibo SDK (not served by any registry; no Weibo app here). */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject mediaObject;
	public ImageObject imageObject;
}
