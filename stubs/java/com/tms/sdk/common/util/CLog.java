/*
 * Stand-in for the push SDK's (com.tms.sdk) log helper, which no registry serves: writes to the
 * Android log under the tag "TMS".
 */
package com.tms.sdk.common.util;

import android.util.Log;

public final class CLog {
    private static final String TAG = "TMS";

    private CLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
