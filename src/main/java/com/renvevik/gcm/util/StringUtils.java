package com.renvevik.gcm.util;

/**
 * String checks.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
