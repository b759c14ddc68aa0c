package com.renvevik.gcm.vp.fingerprint.listener;

/**
 * Result of the fingerprint dialog.
 */
public interface FingerprintListener {

    /** The fingerprint was recognised: enter with the current session. */
    void onTutorialFinished();

    /** The user cancelled or the sensor gave up: continue without the session. */
    void onSplashSkipped();
}
