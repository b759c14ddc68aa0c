/*
 * Stand-in for the push SDK's (com.tms.sdk) settings helper, which no registry serves: the
 * customer id and flags from the SDK's store (DataKeyUtil), the notification's look from the app
 * (its icon, an optional raw/noti_sound) and assets/tms.properties.
 */
package com.tms.sdk.common.util;

import android.content.Context;

import com.tms.sdk.ITMSConsts;

public final class TMSUtil {
    private TMSUtil() {
    }

    /** The customer id the last successful login stored, or null. */
    public static String getCustId(Context context) {
        return DataKeyUtil.getDBKey(context, ITMSConsts.DB_CUST_ID);
    }

    public static int getIconId(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static int getLargeIconId(Context context) {
        return context.getApplicationInfo().icon;
    }

    /** The app's raw/noti_sound, or 0 for the default ringtone. */
    public static int getNotiSound(Context context) {
        return context.getResources().getIdentifier("noti_sound", "raw", context.getPackageName());
    }

    /** "#rrggbb" from tms.properties, or null. */
    public static String getNotiBackColor(Context context) {
        return ProPertiesFileUtil.getString(context, "noti_back_color");
    }

    public static CharSequence getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /** The fixed body text for image notifications from tms.properties, or null. */
    public static String getBigNotiContextMsg(Context context) {
        return ProPertiesFileUtil.getString(context, "big_noti_context_msg");
    }

    /** True when a text push shows as a toast rather than the popup. */
    public static boolean getNotiOrPopup(Context context) {
        return ITMSConsts.FLAG_Y.equals(DataKeyUtil.getDBKey(context, ITMSConsts.DB_NOTIORPOPUP_SETTING));
    }

    /** True when the popup shows only over the launcher or this app. */
    public static boolean getPopupActivity(Context context) {
        return ITMSConsts.FLAG_Y.equals(DataKeyUtil.getDBKey(context, ITMSConsts.DB_ISPOPUP_ACTIVITY));
    }
}
