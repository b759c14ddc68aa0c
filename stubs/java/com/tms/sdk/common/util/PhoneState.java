/*
 * Stand-in for the push SDK's (com.tms.sdk) device-state helper, which no registry serves.
 */
package com.tms.sdk.common.util;

import android.os.Build;

public final class PhoneState {
    private PhoneState() {
    }

    /** True where the platform has the expanded notification styles (big picture, big text). */
    public static boolean isNotificationNewStyle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
