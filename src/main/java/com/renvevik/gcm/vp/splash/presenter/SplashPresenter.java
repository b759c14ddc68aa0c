package com.renvevik.gcm.vp.splash.presenter;

import com.renvevik.gcm.vp.splash.SplashFragment;

/**
 * Presenter of the splash screen. The fragment runs its start-up flow itself (startFlow and the
 * dialogs it chains); the presenter is attached to the fragment when it is created.
 */
public class SplashPresenter {

    public SplashPresenter(SplashFragment view) {
        view.setPresenter(this);
    }

    /**
     * Called from the fragment's onViewCreated. The splash has nothing to load before its flow.
     */
    public void start() {
    }
}
