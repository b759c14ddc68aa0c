package com.renvevik.gcm.util.version;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 버전 정보와 비교.
 */
public class VersionUtils {

    private VersionUtils() {
    }

    /** The installed app's version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two dotted versions part by part as numbers ("2.10" is newer than "2.9"; a missing
     * part counts as 0, so "2.4" equals "2.4.0"). A part that is not a number is compared as text.
     *
     * @return below zero when {@code version} is older than {@code other}, zero when they are equal
     *         or either is empty, above zero when it is newer
     */
    public static int compare(String version, String other) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(other)) {
            return 0;
        }
        String[] left = version.trim().split("\\.");
        String[] right = other.trim().split("\\.");
        int length = Math.max(left.length, right.length);
        for (int i = 0; i < length; i++) {
            String a = i < left.length ? left[i].trim() : "0";
            String b = i < right.length ? right[i].trim() : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(a), Long.parseLong(b));
            } catch (NumberFormatException e) {
                result = a.compareTo(b);
            }
            if (result != 0) {
                return result < 0 ? -1 : 1;
            }
        }
        return 0;
    }
}
