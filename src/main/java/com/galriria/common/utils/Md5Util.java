/*
 * Hashes text to 32 lower-case hex digits and turns digest failures into an unchecked
 * IllegalStateException.
 */
package com.galriria.common.utils;

import java.security.MessageDigest;

public class Md5Util {
	/** Lower-case hex MD5 of the UTF-8 text; "" for null or empty text. */
	public static String toMd5(String text) {
		if (StringUtil.isEmpty(text)) {
			return "";
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// %02x pads each byte to two digits, so 16 bytes always give 32 characters. A
				// negative byte such as -1 prints as "ff".
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
