/*
 * Validates whole strings with String.matches, which must match the entire input; null is always
 * rejected.
 */
package com.galriria.common.utils;

public class PhoneUtil {
	/** A mainland mobile number: 1 and ten more digits, optionally after +86 or 86. */
	public static boolean isMobileNumber(String number) {
		// For example, "+8612345678901" and "12345678901" pass, while "123 4567 8901" fails on the
		// spaces.
		return number != null && number.matches("(\\+?86)?1\\d{10}");
	}

	/** Digits, optionally after a leading +, at least three of them. */
	public static boolean isValidNumber(String number) {
		return number != null && number.matches("\\+?\\d{3,}");
	}
}
