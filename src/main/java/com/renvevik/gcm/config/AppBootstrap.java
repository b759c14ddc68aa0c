package com.renvevik.gcm.config;

import android.webkit.CookieManager;

/**
 * Process start-up steps that need no screen. Called by BXApplication.onCreate after
 * AppConfig.init.
 */
public class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init() {
        // The web pages keep the login session in cookies, so the shared cookie store must accept
        // them before the first web view loads.
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
