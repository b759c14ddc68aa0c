/*
 * Stand-in for the GCM client library's GCMRegistrar (the GCM service is shut down and no
 * registry serves the library). Keeps the registration id and the "registered on server" flag
 * on the device; register() sends the REGISTER intent, which no GCM service answers here, so an
 * id arrives only when a REGISTRATION intent is delivered to GCMBroadcastReceiver.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public final class GCMRegistrar {
    static final String PREFERENCES = "com.google.android.gcm";
    static final String PROPERTY_REG_ID = "regId";
    static final String PROPERTY_ON_SERVER = "onServer";
    static final String INTENT_TO_GCM_REGISTRATION = "com.google.android.c2dm.intent.REGISTER";
    static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
    static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    static final String GSF_PACKAGE = "com.google.android.gsf";

    private GCMRegistrar() {
    }

    /** Throws when the platform is too old for GCM. */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
        }
    }

    /** Throws when the manifest declares no receiver for GCM messages of this package. */
    public static void checkManifest(Context context) {
        Intent intent = new Intent(INTENT_FROM_GCM_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_RESOLVED_FILTER);
        if (receivers == null || receivers.isEmpty()) {
            throw new IllegalStateException("No receiver allowed to receive " + INTENT_FROM_GCM_MESSAGE);
        }
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(INTENT_TO_GCM_REGISTRATION).setPackage(GSF_PACKAGE);
        intent.putExtra("sender", TextUtils.join(",", senderIds));
        intent.putExtra("app", context.getPackageName());
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // no GCM service on this device
        }
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).putBoolean(PROPERTY_ON_SERVER, false).apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }

    /** Nothing is held across calls in this stand-in, so there is nothing to release. */
    public static void onDestroy(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
