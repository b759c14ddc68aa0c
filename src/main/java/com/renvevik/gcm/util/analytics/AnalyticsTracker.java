package com.renvevik.gcm.util.analytics;

import android.content.Context;

/**
 * Holder of the analytics session, made by BXApplication when AppConfig.isAnalyticsEnabled().
 */
public class AnalyticsTracker {
    private final Context context;

    public AnalyticsTracker(Context context) {
        this.context = context.getApplicationContext();
    }
}
