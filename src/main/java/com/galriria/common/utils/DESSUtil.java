/*
 * Encrypts UTF-8 text with DES and returns Base64 with no line breaks. DESKeySpec throws
 * InvalidKeyException when the key has fewer than 8 UTF-8 bytes, so the key must have at least
 * that many.
 */
package com.galriria.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESSUtil {
	/** DES (ECB, PKCS5 padding) with the key's first 8 bytes; the result in Base64. */
	public static String encryptDES(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
