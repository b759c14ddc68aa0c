/*
 * Percent-decodes UTF-8 text, keeping '+' literal and returning the input unchanged when decoding
 * fails.
 */
package com.renvevik.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncodingUtil {
	/** Like JavaScript's decodeURIComponent: %XX sequences are decoded, '+' stays. */
	public static String decodeURIComponent(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Escaping '+' first makes URLDecoder restore it, so "a+b%20c" gives "a+b c".
			return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return value;
		}
	}
}
