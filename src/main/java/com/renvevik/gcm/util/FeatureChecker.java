package com.renvevik.gcm.util;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * What the device can do.
 */
public class FeatureChecker {

    private FeatureChecker() {
    }

    /** True when the device has a fingerprint reader with at least one enrolled finger. */
    public static boolean isFingerprintSupported(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
