/* Stand-in for the Weibo SDK (not served by any registry; no Weibo app here). */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
