/*
 * Stand-in for the push SDK's (com.tms.sdk) string helper, which no registry serves.
 */
package com.tms.sdk.common.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
