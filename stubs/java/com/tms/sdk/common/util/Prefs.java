/*
 * Stand-in for the push SDK's (com.tms.sdk) preference helper, which no registry serves: reads
 * the SDK's own SharedPreferences file (ITMSConsts.PREF_FILE_NAME).
 */
package com.tms.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tms.sdk.ITMSConsts;

public class Prefs {
    private final SharedPreferences prefs;

    public Prefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(ITMSConsts.PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
