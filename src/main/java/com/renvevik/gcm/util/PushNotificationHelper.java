package com.renvevik.gcm.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.config.AppConfig;
import com.tms.sdk.ITMSConsts;
import com.tms.sdk.common.util.DataKeyUtil;

import org.json.JSONObject;

/**
 * Push and carrier-server helpers: the carrier server's URLs and cookies, the app's own "new
 * message" notification, the push server's flags after a login, and the tutorial pager's size.
 */
public class PushNotificationHelper {
    private static final String CHANNEL_ID = "push_new_message";
    public static final int NOTIFICATION_ID = 1001;

    private PushNotificationHelper() {
    }

    /** The carrier server's URL (AppConfig's setting) followed by path. */
    public static String getServerUrl(String path) {
        return AppConfig.getServerUrl(BXApplication.getInstance()) + path;
    }

    /** The web view's cookies for the carrier server, or null. */
    public static String getCookie(Context context) {
        return CookieManager.getInstance().getCookie(AppConfig.getServerUrl(context));
    }

    /** Puts the screen's size in pixels into size. */
    public static void getPagerSize(Context context, Point size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        size.set(metrics.widthPixels, metrics.heightPixels);
    }

    /** Notifies that a push message arrived; a tap opens the app. */
    public static void notifyPush(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = null;
        if (open != null) {
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.push_new_message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Keeps the notification and marketing flags the push server answered a login with. */
    public static void saveTmsResult(JSONObject result, Context context) {
        if (result == null) return;
        if (result.has("notiFlag")) {
            DataKeyUtil.setDBKey(context, ITMSConsts.DB_NOTI_FLAG, result.optString("notiFlag"));
        }
        if (result.has("mktFlag")) {
            DataKeyUtil.setDBKey(context, ITMSConsts.DB_MKT_FLAG, result.optString("mktFlag"));
        }
    }
}
