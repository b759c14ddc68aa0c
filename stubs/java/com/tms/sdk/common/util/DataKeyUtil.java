/*
 * Stand-in for the push SDK's (com.tms.sdk) key-value store, which no registry serves: the
 * SDK's settings (ITMSConsts DB_* keys) kept in its SQLite database (TMSDB).
 */
package com.tms.sdk.common.util;

import android.content.Context;

import com.tms.sdk.db.TMSDB;

public final class DataKeyUtil {
    private DataKeyUtil() {
    }

    /** The stored value, or null. */
    public static String getDBKey(Context context, String key) {
        return TMSDB.getInstance(context).selectKey(key);
    }

    public static void setDBKey(Context context, String key, String value) {
        TMSDB.getInstance(context).updateKey(key, value);
    }
}
