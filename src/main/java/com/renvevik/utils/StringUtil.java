/*
 * True for null or zero-length text; a string of spaces counts as non-empty.
 */
package com.renvevik.utils;

public class StringUtil {
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
