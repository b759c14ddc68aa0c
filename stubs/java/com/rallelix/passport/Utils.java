/*
 * Stand-in for the passport recognizer SDK's licence check, whose key and key verification ship
 * with the vendor's library and are not available here. A key would be given to the app as the
 * manifest meta-data "com.rallelix.passport.LICENSE_KEY"; the app declares none, and a key the
 * stand-in cannot verify is refused too, so every check refuses.
 */
package com.rallelix.passport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class Utils {

    static final String LICENSE_KEY = "com.rallelix.passport.LICENSE_KEY";

    private Utils() {
    }

    public static boolean isValidLicense(Context context) {
        String key = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                key = info.metaData.getString(LICENSE_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (key == null || key.isEmpty()) {
            return false;
        }
        // The vendor's verification of a key is not part of the stand-in: no key is accepted.
        return false;
    }
}
