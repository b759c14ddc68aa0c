package com.renvevik.gcm.vp.splash.mvp.contract;

import com.renvevik.gcm.vp.fingerprint.listener.FingerprintListener;

/**
 * How the splash learns that it may end: onTutorialFinished lets it enter the home page,
 * onSplashSkipped logs the session out first. The fingerprint dialog reports through the same two
 * calls.
 */
public interface SplashListener extends FingerprintListener {
}
