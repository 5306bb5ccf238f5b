/*
 * As compile-time constants, these values are inlined into any class that reads them.
 */
package com.galriria.helper;

/** Third-party app ids (placeholders). */
public class StaticConfig {
	public static final String TENTCENT_APPID = "YOUR_QQ_APP_ID";
	public static final String WX_APPID = "YOUR_WECHAT_APP_ID";
}
