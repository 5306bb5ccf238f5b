/*
 * Provides null-or-empty checks and a helper that colors one substring.
 */
package com.galriria.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** The text with the first occurrence of part shown in color. */
	public static CharSequence processColor(String text, String part, int color) {
		SpannableString span = new SpannableString(text);
		// Only the first match is colored. For example, text "a-b-a" with part "a" colors index 0
		// to 1. If part is absent, the text comes back uncolored.
		int start = text.indexOf(part);
		if (start >= 0) {
			span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
