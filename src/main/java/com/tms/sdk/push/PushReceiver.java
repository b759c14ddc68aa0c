/*
 * Handles an incoming push broadcast and turns it into an app broadcast, a stored message row and
 * a system notification. onReceive copies fields from a JSON payload string into intent extras.
 * onPushMessage then, for pushes with an image URL, downloads the bitmap with Volley before
 * calling onMessage; other pushes go straight to onMessage. onMessage drops duplicates by message
 * id, rebroadcasts the extras, and calls showNotification, which picks the text or big-picture
 * builder and may show a popup. Both builders share createNotiChannel, makePendingIntent and
 * updateNotificationSummary. Instance fields carry the bitmap and wake lock between these steps,
 * while a static counter hands out notification ids to every receiver instance in the process.
 */
package com.tms.sdk.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.tms.sdk.ITMSConsts;
import com.tms.sdk.TMS;
import com.tms.sdk.api.QueueManager;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.PhoneState;
import com.tms.sdk.common.util.ProPertiesFileUtil;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.db.TMSDB;
import com.tms.sdk.view.BitmapLruCache;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * Manifest 에 등록한 broadcast 클래스
 */
public class PushReceiver extends BroadcastReceiver implements ITMSConsts {
    /**
     * Handler() with no arguments binds to the looper of the thread that builds the receiver; its
     * only use here is to post finishRunnable after the screen has been woken.
     */
    private final Handler mFinishHandler = new Handler();
    /**
     * Delay in milliseconds before finishRunnable releases the screen wake lock: 30000 ms is 30
     * seconds.
     */
    private static final int DEFAULT_SHOWING_TIME = 30000;
    /**
     * Value compared against the hidden processState field of foreground processes in isOtherApp,
     * and used as the assumed state when that field cannot be found.
     */
    private static final int START_TASK_TO_FRONT = 2;
    /**
     * Settings are tested as USE.equals(value), so a null setting never counts as "Y"; several
     * checks separately treat an empty value as enabled.
     */
    private static final String USE = "Y";
    /**
     * Group key shared by each child notification and the summary, and also used as the name of
     * every channel group created in createNotiChannel.
     */
    private static final String NOTIFICATION_GROUP ="com.tms.sdk.notification_type";
    /**
     * Id under which the group summary is posted; getNewNotificationId skips this value so a child
     * notification never replaces the summary.
     */
    private static final int NOTIFICATION_GROUP_SUMMARY_ID = 1;
    public static final int NOTIFICATION_ID = 2438256;

    /**
     * Static, so the counter is shared by every receiver instance in the process and starts again
     * at 2 when the process restarts.
     */
    private static int sNotificationId = 2;

    /**
     * Kept as fields so finishRunnable can release the same wake lock that onMessage acquired.
     */
    private PowerManager pm;
    private PowerManager.WakeLock wl;
    /**
     * Set by the Volley image callback before onMessage runs; when mbPushImage is true,
     * showNotification picks the big-picture builder, which reads mPushImage.
     */
    private Bitmap mPushImage;
    private boolean mbPushImage = false;

    /**
     * Copies only the listed keys from the "com.tms.sdk.MSG_DATA" JSON string into top-level
     * string extras, so that PushMsg(Bundle) and downstream receivers can read them. If the extra
     * is missing or is not valid JSON, the exception is caught and the intent goes on with the
     * extras it already had. Only the FCM receive action goes on to onPushMessage; intents with
     * any other action stop here.
     */
    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        CLog.i("onReceive() -> " + intent.toString());
        try {
            String msg = intent.getStringExtra("com.tms.sdk.MSG_DATA");
            JSONObject json = new JSONObject(msg);
            // Each key is copied only when present, so an existing extra of the same name is kept
            // unless the payload carries that key; for example, {"i":"100","t":"T"} adds just the
            // extras i and t.
            if (json.has("i")) intent.putExtra("i",json.getString("i"));
            if (json.has("notiTitle")) intent.putExtra("notiTitle",json.getString("notiTitle"));
            if (json.has("t")) intent.putExtra("t",json.getString("t"));
            if (json.has("notiMsg")) intent.putExtra("notiMsg",json.getString("notiMsg"));
            if (json.has("message")) intent.putExtra("message",json.getString("message"));
            if (json.has("sound")) intent.putExtra("sound",json.getString("sound"));
            if (json.has("notiImg")) intent.putExtra("notiImg",json.getString("notiImg"));
            if (json.has("d")) intent.putExtra("d",json.getString("d"));

        }catch (Exception e) {
            e.printStackTrace();
        }
        if (intent.getAction().equals("com.google.android.fcm.intent.RECEIVE")){
            CLog.i("onReceive:receive from GCM");
            onPushMessage(context, intent);
        }
    }

    /**
     * Decides whether the notification must wait for an image download. Image pushes hand control
     * to Volley's asynchronous callbacks, and each of those callbacks that gets past its null
     * checks ends in onMessage. If starting the load throws, the catch calls onMessage at once
     * without an image, so the push is still delivered.
     */
    synchronized private void onPushMessage(final Context context, final Intent intent) {
        if (isImagePush(intent.getExtras())) {
            try {
                RequestQueue requestQueue = QueueManager.getInstance().getRequestQueue();

                // A new BitmapLruCache is created for each push, so images are not cached from one
                // push to the next through this loader.
                ImageLoader imageLoader = new ImageLoader(requestQueue,
                        new BitmapLruCache());
                imageLoader.get(intent.getStringExtra("notiImg"),
                        new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer response,
                                                   boolean isImmediate) {
                                // Volley's ImageLoader calls onResponse once immediately with a
                                // null bitmap when the image is not cached, then again once it
                                // arrives; returning on a null bitmap lets only the real delivery
                                // go on to onMessage.
                                if (response == null) {
                                    CLog.e("response is null");
                                    return;
                                }
                                if (response.getBitmap() == null) {
                                    CLog.e("bitmap is null");
                                    return;
                                }
                                // The flag is set before onMessage so that showNotification,
                                // reached through onMessage, chooses the big-picture style.
                                mbPushImage = true;
                                mPushImage = response.getBitmap();
                                CLog.i("imageWidth:"
                                        + mPushImage.getWidth());
                                onMessage(context, intent);
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CLog.e("onErrorResponse:"
                                        + error.getMessage());
                                // Cleared so the download failure falls back to the plain text
                                // notification, not to an image style with no bitmap.
                                mbPushImage = false;
                                onMessage(context, intent);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                onMessage(context, intent);
            }
        } else {
            onMessage(context, intent);
        }
    }

    /**
     * GCM push 메세지 수신
     *
     * @param context
     * @param intent
     */
    synchronized private void onMessage(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        // Called only for its side effects; the returned instance is not kept.
        TMS.getInstance(context);

        PushMsg pushMsg = new PushMsg(extras);
        CLog.i("" + pushMsg);
        if (StringUtil.isEmpty(pushMsg.msgId) || StringUtil.isEmpty(pushMsg.notiTitle) || StringUtil.isEmpty(pushMsg.notiMsg) || StringUtil.isEmpty(pushMsg.msgType)){
            CLog.i("msgId or notiTitle or notiMsg or msgType is null");
            Intent innerIntent = null;
            // When the push_receiver_class property names a class that can be loaded, the
            // broadcast is explicit to that class; if Class.forName fails, innerIntent stays null
            // and the implicit broadcast below is used.
            String customReceiver = ProPertiesFileUtil.getString(context, "push_receiver_class");
            if (customReceiver != null) {
                try {
                    Class<?> ReceiverClass = Class.forName(customReceiver);
                    innerIntent = new Intent(context, ReceiverClass).putExtras(extras);
                    innerIntent.setAction("com.tms.sdk.push");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if(innerIntent == null) {
                // setPackage limits the implicit "com.tms.sdk.push" broadcast to receivers inside
                // this app.
                innerIntent = new Intent("com.tms.sdk.push").putExtras(extras);
                innerIntent.setPackage(context.getPackageName());
            }
            if (innerIntent != null) {
                // The package name is added as a category, so an implicit broadcast matches only
                // intent filters that also declare that category.
                innerIntent.addCategory(context.getPackageName());
                context.sendBroadcast(innerIntent);
            }
        } else {
            //중복 메시지 처리
            TMSDB db = TMSDB.getInstance(context);
            // A redelivered push whose msgId already has a row returns here, before the
            // rebroadcast and the notification, so it is shown only once.
            Msg existMsg = db.selectMsgWhereMsgId(pushMsg.msgId);
            if (existMsg != null && existMsg.msgId.equals(pushMsg.msgId)) {
                CLog.i("already exist msg");
                return;
            }

            // Only the msgId and fixed defaults are stored: unread and not deleted ("N"), with
            // constant group code and expire date values.
            Msg msgData = new Msg();
            msgData.readYn = "N";
            msgData.delYn = "N";
            msgData.msgGrpCd = "999999";
            msgData.expireDate = "0";
            msgData.msgId = pushMsg.msgId;

            // Once inserted, this row makes the duplicate check above reject later pushes with the
            // same msgId.
            db.insertMsg(msgData);
            Intent innerIntent = null;
            String customReceiver = ProPertiesFileUtil.getString(context, "push_receiver_class");
            if (customReceiver != null) {
                try {
                    Class<?> ReceiverClass = Class.forName(customReceiver);
                    innerIntent = new Intent(context, ReceiverClass).putExtras(extras);
                    innerIntent.setAction("com.tms.sdk.push");
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                }
            }

            if( innerIntent == null){
                innerIntent = new Intent("com.tms.sdk.push").putExtras(extras);
                innerIntent.setPackage(context.getPackageName());
            }

            if(innerIntent != null){
                innerIntent.addCategory(context.getPackageName());
                context.sendBroadcast(innerIntent);
            }

            CLog.i("NOTI FLAG : " + DataKeyUtil.getDBKey(context, "noti_flag"));
            // The notification is skipped only when noti_flag is set to something other than "Y";
            // "N" returns here, while an empty or unset flag goes on. The app broadcast has
            // already been sent, so the data still reaches the app.
            if (!USE.equals(DataKeyUtil.getDBKey(context, "noti_flag")) && !StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "noti_flag"))) {
                return;
            }
            // The wake lock is taken only when the property is "Y" and the screen is off; it is
            // acquired without a timeout and released 30 seconds later by finishRunnable.
            if (USE.equals(ProPertiesFileUtil.getString(context, "screen_wakeup_flag"))) {
                pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag");
                if (!pm.isScreenOn()) {
                    wl.acquire();
                    mFinishHandler.postDelayed(finishRunnable, DEFAULT_SHOWING_TIME);
                }
            }
            CLog.i("version code :" + Build.VERSION.SDK_INT);
            showNotification(context, extras);
            CLog.i("ALERT FLAG : " + DataKeyUtil.getDBKey(context, "alert_flag"));
            // Same default rule as noti_flag: the popup appears when alert_flag is "Y" or empty,
            // and only after the notification has been posted.
            if (USE.equals(DataKeyUtil.getDBKey(context, "alert_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "alert_flag"))) {
                showPopup(context, extras);
            }
        }
    }

    /**
     * wl is null when the wake-up path never ran, and isHeld keeps release from being called on a
     * lock that is no longer held.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (wl != null && wl.isHeld()) {
                wl.release();
            }
        }
    };

    /**
     * mbPushImage is false unless the image callback succeeded, so text-only pushes and failed
     * downloads both use the text style.
     */
    synchronized private void showNotification(Context context, Bundle bundle) {
        CLog.i("showNotification");
        CLog.i("Push Image State ->" + mbPushImage);

        if(mbPushImage){
            showNotificationImageStyle(context, bundle);
        }else{
            showNotificationTextStyle(context, bundle);
        }


    }

    /**
     * Builds and posts a NotificationCompat notification. It takes a fresh id, resolves the
     * channel (on Android O and above createNotiChannel may replace it), then fills in content,
     * icons, sound, vibration and style from the settings. Grouping either adds the notification
     * to a group with a summary, or removes every earlier notification of the app before this one
     * is posted.
     */
    @SuppressLint("InlinedApi")
    synchronized private void showNotificationTextStyle(Context context, Bundle bundle) {
        CLog.i("showNotificationTextStyle");
        PushMsg pushMsg = new PushMsg(bundle);
        // A fresh id per notification, so an earlier notification is not replaced when grouping is
        // on.
        int id = getNewNotificationId();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // "0" is the starting channel id when none has been stored; createNotiChannel may return a
        // higher one after it recreates the channel.
        String channelId = DataKeyUtil.getDBKey(context, "noti_channel_id");
        if(StringUtil.isEmpty(channelId)){
            channelId = "0";
        }
        NotificationCompat.Builder builder = null;

        // On Android O and above the badge count is left to the channel, so the number is 0; older
        // versions show the count from selectNewMsgCnt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotiChannel(context, notificationManager, channelId);
            builder = new NotificationCompat.Builder(context, channelId);
            builder.setNumber(0);

        }
        else {
            builder = new NotificationCompat.Builder(context);
            int msgCount = TMSDB.getInstance(context).selectNewMsgCnt();
            builder.setNumber(msgCount);

        }

        builder.setContentIntent(makePendingIntent(context, bundle, id));
        builder.setAutoCancel(true);
        builder.setContentText(pushMsg.notiMsg);
        builder.setContentTitle(pushMsg.notiTitle)
                .setTicker(pushMsg.notiMsg)
                .setLights(1, 1000, 2000)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        int smallIcon = 0;
        int largeIcon = 0;
        // From Lollipop on, the small and large icons come from separate lookups and an optional
        // accent color is applied; before that, the large-icon resource is used as the small icon
        // and no large icon is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            smallIcon = TMSUtil.getIconId(context);
            largeIcon = TMSUtil.getLargeIconId(context);
            String backColor = TMSUtil.getNotiBackColor(context);

            if (backColor != null)
                builder.setColor(Color.parseColor(backColor));
        } else {
            smallIcon = TMSUtil.getLargeIconId(context);
        }
        CLog.i("small icon :" + smallIcon);
        // Resource ids of 0 or less mean no icon was found, so the setter is skipped.
        if (smallIcon > 0) {
            builder.setSmallIcon(smallIcon);
        }
        CLog.i("large icon :" + largeIcon);
        if (largeIcon > 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        // 해당 소리가 등록되어 있는지 확인
        AudioManager am = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // Sound is set only when the ringer is in normal mode and ring_flag is "Y" or empty;
        // silent and vibrate modes leave the notification without a sound.
        if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (USE.equals(DataKeyUtil.getDBKey(context, "ring_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag"))) {
                try {
                    CLog.d("ring flag Y");
                    // A custom sound resource id above 0 is played from this app's raw resources;
                    // otherwise the thrown exception sends control to the catch, which sets the
                    // default notification sound, the same fallback used when the lookup itself
                    // throws.
                    int msgSound = TMSUtil.getNotiSound(context);

                    if (msgSound > 0) {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + msgSound));
                    } else {
                        CLog.d("ring flag Y Exception");
                        throw new Exception("DEFAULT_SOUND");
                    }
                } catch (Exception e) {
                    CLog.d("ring flag Y default Ring");
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                }
            } else {
                CLog.d("ring flag N");
            }
        }
        // Vibration uses the same rule: "Y" or an empty vibe_flag turns on the default vibration.
        if (USE.equals(DataKeyUtil.getDBKey(context, "vibe_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag"))) {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            CLog.d("vibe flag Y");
        } else {
            CLog.d("vibe flag N");
        }

        CLog.i("BIG_TEXT MODE : " + ProPertiesFileUtil.getString(context, "big_text_mode"));
        // With big_text_mode "Y", the expanded view shows the whole notiMsg under the title
        // instead of one truncated line.
        if (USE.equals(ProPertiesFileUtil.getString(context, "big_text_mode"))) {
            builder.setStyle(new NotificationCompat.BigTextStyle(builder).setBigContentTitle(pushMsg.notiTitle).bigText(pushMsg.notiMsg));
        }

        // With grouping on, group membership and the summary need an API level above M; otherwise
        // cancelAll removes the app's earlier notifications so only the newest stays.
        if (USE.equals(ProPertiesFileUtil.getString(context, "noti_group_flag"))) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                builder.setGroup(NOTIFICATION_GROUP);
                updateNotificationSummary(context,notificationManager);
            }
        } else {
            notificationManager.cancelAll();
        }

        // Posted last, after any summary update or cancelAll, so cancelAll never removes the
        // notification just built.
        notificationManager.notify(id, builder.build());
    }

    /**
     * Same flow as the text style, but uses the platform Notification.Builder with a
     * BigPictureStyle that shows mPushImage when expanded. The collapsed text is the
     * getBigNotiContextMsg value when one is set, else notiMsg; the expanded view always shows
     * notiMsg as the summary line under the picture.
     */
    @SuppressLint("NewApi")
    synchronized private void showNotificationImageStyle(Context context, Bundle bundle) {
        CLog.i("showNotificationImageStyle");
        PushMsg pushMsg = new PushMsg(bundle);
        // Takes its id from the same static counter as the text style, so both styles share one id
        // sequence.
        int id = getNewNotificationId();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = DataKeyUtil.getDBKey(context, "noti_channel_id");
        if(StringUtil.isEmpty(channelId)){
            channelId = "0";
        }
        Notification.Builder builder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotiChannel(context, notificationManager, channelId);
            builder = new Notification.Builder(context, channelId);
            builder.setNumber(0);

        }
        else {
            builder = new Notification.Builder(context);
            int msgCount = TMSDB.getInstance(context).selectNewMsgCnt();
            builder.setNumber(msgCount);

        }

        String bodyContext;
        // Example: with no big-context message configured, the collapsed view shows notiMsg; with
        // one configured, that message replaces notiMsg in the collapsed view only.
        String bigContext = TMSUtil.getBigNotiContextMsg(context);
        if (StringUtil.isEmpty(bigContext)) {
            bodyContext = pushMsg.notiMsg;
        } else {
            bodyContext = TMSUtil.getBigNotiContextMsg(context);
        }


        builder.setContentIntent(makePendingIntent(context, bundle, id));
        builder.setAutoCancel(true);
        builder.setContentText(bodyContext);
        builder.setContentTitle(pushMsg.notiTitle)
                .setTicker(pushMsg.notiMsg)
                .setLights(Color.GREEN, 1000, 2000)
                .setPriority(Notification.PRIORITY_MAX);
        int smallIcon = 0;
        int largeIcon = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            smallIcon = TMSUtil.getIconId(context);
            largeIcon = TMSUtil.getLargeIconId(context);
            String backColor = TMSUtil.getNotiBackColor(context);

            if (backColor != null)
                builder.setColor(Color.parseColor(backColor));
        } else {
            smallIcon = TMSUtil.getLargeIconId(context);
        }
        CLog.i("small icon :" + smallIcon);
        if (smallIcon > 0) {
            builder.setSmallIcon(smallIcon);
        }
        CLog.i("large icon :" + largeIcon);
        if (largeIcon > 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        /* 해당 소리가 등록되어 있는지 확인 */
        AudioManager audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // Unlike the text style, a ring_flag of "N" here leaves the sound unset without
            // logging.
            if (USE.equals(DataKeyUtil.getDBKey(context, "ring_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag"))) {
                try {
                    CLog.d("ring flag Y");
                    int msgSound = TMSUtil.getNotiSound(context);
                    if (msgSound > 0) {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + msgSound));
                    } else {
                        throw new Exception("DEFAULT_SOUND");
                    }
                } catch (Exception e) {
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    CLog.d("ring flag N default Ring");
                }
            }
        }
        if (USE.equals(DataKeyUtil.getDBKey(context, "vibe_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag"))) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            CLog.d("vibe flag Y");
        } else {
            CLog.d("vibe flag N");
        }

        if (mPushImage == null) {
            CLog.e("mPushImage is null");
        }
        // The bitmap comes from the Volley callback and is attached as the expanded picture; the
        // title and notiMsg are repeated in the expanded header and summary.
        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(builder)
                .bigPicture(mPushImage)
                .setBigContentTitle(pushMsg.notiTitle)
                .setSummaryText(pushMsg.notiMsg);

        builder.setStyle(bigPictureStyle);


        // The grouping rules match the text style: join the group and refresh the summary on API
        // levels above M, or cancel all earlier notifications when grouping is off.
        if (USE.equals(ProPertiesFileUtil.getString(context, "noti_group_flag"))) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                builder.setGroup(NOTIFICATION_GROUP);
                updateNotificationSummary(context, notificationManager);
            }
        } else {
            notificationManager.cancelAll();
        }

        notificationManager.notify(id, builder.build());
    }

    /**
     * Returns the id of a channel whose settings match the current app settings. An absent channel
     * is created under the given id. If an existing channel differs in badge, sound, vibration or
     * grouping, it is deleted and a new one is created with the id plus one, because an app cannot
     * change those channel settings after creating it. The new id is stored in noti_channel_id.
     * Example: channel "0" vibrates but vibe_flag is now "N", so "0" is deleted, "1" is created
     * without vibration, and "1" is stored.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private String createNotiChannel(Context context, NotificationManager notificationManager, String currentChannel){
        NotificationChannel channel = notificationManager.getNotificationChannel(currentChannel);
        String channelId;

        // Desired settings: badge and grouping come from properties and must be "Y", while sound
        // and vibration default to on when their DB keys are empty.
        boolean isShowBadge = USE.equals(ProPertiesFileUtil.getString(context, "noti_o_badge"));
        boolean isPlaySound = USE.equals(DataKeyUtil.getDBKey(context, "ring_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag"));
        boolean isEnableVibe = USE.equals(DataKeyUtil.getDBKey(context, "vibe_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag"));
        boolean isGroup = USE.equals(ProPertiesFileUtil.getString(context, "noti_group_flag"));

        AudioManager am = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

        am.getRingerMode();
        // A notification stream volume of 0 sets isAlarmVolume, which makes the channel silent
        // even when ring_flag asks for sound.
        int streamVolume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        am.getStreamVolume(AudioManager.STREAM_RING);
        boolean isAlarmVolume = false;
        if(streamVolume != 0 ){
            isAlarmVolume = false;
        }else{
            isAlarmVolume = true;
        }
        CLog.d("AppSetting isShowBadge " + ProPertiesFileUtil.getString(context, "noti_o_badge") +
                " isPlaySound " + DataKeyUtil.getDBKey(context, "ring_flag") +
                " isEnableVibe " + DataKeyUtil.getDBKey(context, "vibe_flag") +
                " isGroup " + ProPertiesFileUtil.getString(context, "noti_group_flag")+
                " isAlarmVolume " + streamVolume);


        // A missing channel means first use of this id: it is built from the desired settings and
        // registered as is.
        if (channel == null) {
            CLog.d("notification initialized");
            /** create a channel */
            channel= new NotificationChannel(currentChannel,
                    TMSUtil.getApplicationName(context),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(isShowBadge);
            channel.enableVibration(isEnableVibe);
            channel.setLightColor(1);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Platform vibration patterns alternate wait and vibrate durations, so {1000, 1000}
            // waits one second and then vibrates for one second.
            if (isEnableVibe) channel.setVibrationPattern(new long[]{1000, 1000});
            if (isPlaySound && !isAlarmVolume) {
                Uri sound=null;
                try {
                    int iconSound = TMSUtil.getNotiSound(context);
                    if(iconSound > 0){
                        sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + iconSound);
                        CLog.d("notiSound " + iconSound + " uri " + sound.toString());
                    }else{
                        throw new Exception("default ringtone is set");
                    }
                }catch (Exception e){
                    sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    CLog.e(e.getMessage());
                }
                // The channel's sound takes effect through these audio attributes; the else
                // branch's null sound makes the channel silent.
                channel.setSound(sound, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build());
                CLog.d("setChannelSound ring with initialize notichannel");
            }else{
                channel.setSound(null, null);
                CLog.d("setChannelSound muted with initialize notichannel");
            }
            /** create a channel group, which the channel joins before it is registered */
            if(isGroup){
                // The group reuses the channel id, which lets the mismatch branch delete both with
                // the same currentChannel id.
                NotificationChannelGroup notiGroup = new NotificationChannelGroup(currentChannel,NOTIFICATION_GROUP);
                notificationManager.createNotificationChannelGroup(notiGroup);
                channel.setGroup(currentChannel);
            }
            notificationManager.createNotificationChannel(channel);
            channelId = currentChannel;
        } else{
            CLog.d("notification is exist");
            //check current notification channel setting and if it has default setting change for app
            boolean cShowBadge = channel.canShowBadge();


            boolean cPlaySound = false;

            boolean cEnableVibe = channel.shouldVibrate();

            // cIsGroup is true when the app has any channel group at all, not only one tied to
            // this channel.
            List<NotificationChannelGroup> groups = notificationManager.getNotificationChannelGroups();
            int groupCount = groups.size();
            boolean cIsGroup = groupCount > 0;

            // The existing channel counts as sounding whenever it has any sound URI; both branches
            // of the comparison below set cPlaySound to true.
            if(channel.getSound() != null){
                int iconSound = TMSUtil.getNotiSound(context);
                Uri sound;
                if(iconSound > 0){
                    sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + iconSound);
                }else{
                    sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                CLog.d("channel : " + channel.getSound().toString() + " set : "+ sound.toString());
                if(channel.getSound().toString().equals(sound.toString())){
                    cPlaySound = true;
                }else{
                    cPlaySound = true;
                }
            }
            CLog.d("ChannelSetting isShowBadge " + (cShowBadge?"Y":"N") +
                    " isPlaySound " + (cPlaySound?"Y":"N") +
                    " isEnableVibe " + (cEnableVibe?"Y":"N") +
                    " isGroupOnChannel " + (cIsGroup?"Y":"N"));

            // Any single difference forces a rebuild. Example: the channel was created with sound
            // and the notification volume is later set to 0; (isPlaySound && !isAlarmVolume) is
            // now false while cPlaySound is true, so a new silent channel is made.
            if (isShowBadge != cShowBadge
                    || (isPlaySound && !isAlarmVolume) != cPlaySound
                    || isEnableVibe != cEnableVibe
                    || isGroup != cIsGroup
                    ) {
                CLog.d("notification setting is not matched");
                /** delete the channel and its group */
                notificationManager.deleteNotificationChannel(currentChannel);
                // Group deletion uses currentChannel as the group id and only runs when the app
                // has at least one channel group.
                if(cIsGroup){
                    notificationManager.deleteNotificationChannelGroup(currentChannel);
                }
                /** make new channel id */
                int id = 0;
                try {
                    id = Integer.parseInt(currentChannel);
                }catch (Exception e){
                    CLog.d("currentChannel parsing " + e.getMessage());
                }
                String newchannelString = id+1 + "";
                CLog.d("newchannelString : " + newchannelString);
                /** create a channel */
                channel= new NotificationChannel(newchannelString,
                        TMSUtil.getApplicationName(context),
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(isShowBadge);
                channel.enableVibration(isEnableVibe);
                channel.setLightColor(1);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (isEnableVibe) channel.setVibrationPattern(new long[]{1000, 1000});
                if (isPlaySound && !isAlarmVolume) {
                    Uri sound=null;
                    try {
                        int iconSound = TMSUtil.getNotiSound(context);
                        if(iconSound > 0){
                            sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + iconSound);
                            CLog.d("notiSound " + iconSound + " uri " + sound.toString());
                        }else{
                            throw new Exception("default ringtone is set");
                        }
                    }catch (Exception e){
                        sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        CLog.e(e.getMessage());
                    }
                    channel.setSound(sound, new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .build());
                    CLog.d("setChannelSound ring with initialize notichannel");
                }else{
                    channel.setSound(null, null);
                    CLog.d("setChannelSound muted with initialize notichannel");
                }
                /** create a channel group, which the channel joins before it is registered */
                if(isGroup){
                    NotificationChannelGroup notiGroup = new NotificationChannelGroup(newchannelString,NOTIFICATION_GROUP);
                    notificationManager.createNotificationChannelGroup(notiGroup);
                    channel.setGroup(newchannelString);
                }
                notificationManager.createNotificationChannel(channel);

                channelId = newchannelString;
                // Stored only on this branch, since creating a missing channel keeps the id it was
                // given; later pushes and the summary then start from the new id.
                DataKeyUtil.setDBKey(context, "noti_channel_id", channelId);
            } else {
                channelId = currentChannel;
            }
        }
        return channelId;
    }

    /**
     * Builds the broadcast PendingIntent that fires when the notification is tapped. The action
     * comes from the noti_receiver property, with "com.pms.sdk.notification" when unset. The
     * target is the noti_receiver_class class when it loads, otherwise an implicit broadcast
     * limited to this package. The request code is the counter's current value, which
     * getNewNotificationId has already moved past this notification's id. Each notification
     * therefore gets a different code, and FLAG_UPDATE_CURRENT does not overwrite the extras of
     * earlier notifications.
     */
    private PendingIntent makePendingIntent(Context context, Bundle bundle, int id) {
        String intentAction = ProPertiesFileUtil.getString(context, "noti_receiver");
        if(intentAction == null){
            intentAction = "com.pms.sdk.notification";
        }

        Intent innerIntent = null;
        String customNotiReceiver = ProPertiesFileUtil.getString(context, "noti_receiver_class");
        if (customNotiReceiver != null) {
            try {
                // If the class cannot be loaded, innerIntent stays null and the implicit intent
                // below takes its place.
                Class<?> NotiReceiverClass = Class.forName(customNotiReceiver);
                innerIntent = new Intent(context, NotiReceiverClass).putExtras(bundle);
                if (intentAction != null) {
                    innerIntent.setAction(intentAction);
                }
            } catch (ClassNotFoundException e) {
                CLog.e(e.getMessage());
            }
        }
        if( innerIntent == null){
            CLog.d("innerIntent == null");
            String action = intentAction == null ? "com.tms.sdk.notification" : intentAction;
            innerIntent = new Intent(action).putExtras(bundle);
            // setPackage keeps the tap broadcast inside this app when no explicit receiver class
            // is used.
            innerIntent.setPackage(context.getPackageName());
        }


        if(innerIntent == null) return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (USE.equals(ProPertiesFileUtil.getString(context, "noti_group_flag"))) {
                return PendingIntent.getBroadcast(context, getNotificationId(), innerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                return PendingIntent.getBroadcast(context, getNotificationId(), innerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else {
            return PendingIntent.getBroadcast(context, getNotificationId(), innerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * 현재 어플리케이션이 foreground 인지 백그라운드에 있는지 체크한 후 팝업을 띄우는 작업 수행
     *
     * @param context
     * @param bundle
     */
    synchronized private void showPopup(Context context, Bundle bundle) {
        try {
            PushMsg pushMsg = new PushMsg(bundle);
            // With getNotiOrPopup true and msgType "T", a short toast of notiMsg replaces the
            // popup activity.
            if (TMSUtil.getNotiOrPopup(context) && pushMsg.msgType.equals("T")) {
                Toast.makeText(context, pushMsg.notiMsg, Toast.LENGTH_SHORT).show();
            } else {
                String popupActivityName = ProPertiesFileUtil.getString(context, "push_popup_activity");
                // An empty push_popup_activity property turns the popup off entirely.
                if (StringUtil.isEmpty(popupActivityName)) {
                    return;
                }
                Class<?> pushPopupActivity = null;
                try {
                    pushPopupActivity = Class.forName(popupActivityName);
                } catch (ClassNotFoundException e) {
                    CLog.e(e.getMessage());
                    // A configured name that cannot be loaded falls back to PushPopupActivity
                    // rather than dropping the popup.
                    pushPopupActivity = PushPopupActivity.class;
                }
                CLog.i("pushPopupActivity :" + popupActivityName);
                Intent activityIntent = new Intent(context, pushPopupActivity);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                // context, since that context is not an activity.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activityIntent.putExtras(bundle);
                // 팝업 액티비티를 띄울지 여부를 설정
                if (TMSUtil.getPopupActivity(context)) {
                    if (isOtherApp(context)) {
                        context.startActivity(activityIntent);
                    }
                } else {
                    context.startActivity(activityIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * TOP activity 가 런처, 잠금화면 앱 또는 현재 앱일 경우 true 리턴
     *
     * @param context
     * @return
     *
     */
    @SuppressLint("DefaultLocale")
    private boolean isOtherApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String topActivity = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            Field processStateField = null;
            try {
                // When the hidden field cannot be found, processStateField stays null and the loop
                // below assumes START_TASK_TO_FRONT for foreground processes.
                processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo currentProcess = null;

            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Integer state = null;
                    try {
                        // Where the hidden field cannot be looked up, the foreground process is taken as the front one.
                        state = processStateField != null ? processStateField.getInt(process) : START_TASK_TO_FRONT;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    // The first foreground process in the front state wins; state stays null when
                    // reading the field throws, and that process is skipped.
                    if (state != null && state == START_TASK_TO_FRONT) {
                        currentProcess = process;
                        break;
                    }
                }
            }
            if (currentProcess != null) {
                // Process names match the package name only for an app running in its default
                // process, and this value is compared against package names below.
                topActivity = currentProcess.processName;
            }
        } else {
            // Only the first entry, the task on top, is read from the list.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
            topActivity = taskInfo.get(0).topActivity.getPackageName();
        }
        CLog.e("TOP Activity : " + topActivity);

        if (USE.equals(ProPertiesFileUtil.getString(context, "push_popup_showing_flag"))) {
            if (topActivity.toLowerCase().indexOf("launcher") != -1
                    || topActivity.toLowerCase().indexOf("locker") != -1
                    || topActivity.equals("com.google.android.googlequicksearchbox") /* 구글검색 */
                    || topActivity.equals("com.cashslide") /* 캐시슬라이드 */
                    || topActivity.equals("com.kakao.home") /* 카카오 런처 */
                    || topActivity.equals(context.getPackageName())
                    ) {
                return true;
            }

        } else {
            // Without the showing flag, only this app being in front counts.
            if (topActivity.equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    private boolean isImagePush(Bundle bundle) {
        try {
            if (!PhoneState.isNotificationNewStyle()) {
                throw new Exception("wrong os version");
            }
            String imgUrl = bundle.getString("notiImg");
            CLog.i("notiImg:" + imgUrl);
            if (imgUrl == null || "".equals(imgUrl)
                    || imgUrl.indexOf("http") == -1) {
                throw new Exception("no image type");
            }
        } catch (Exception e) {
            CLog.e("isImagePush:" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Called just before a grouped child is posted, so the count includes that child. Example: one
     * child already active and no summary gives 1 + 1 = 2, so a summary is posted; no active
     * notifications gives 1, so any summary is cancelled. The summary goes to the same channel id
     * (recreated through createNotiChannel if needed) under NOTIFICATION_GROUP_SUMMARY_ID.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void updateNotificationSummary(Context context, NotificationManager notificationManager) {
        // calculate children count; the new child is posted after this call, so it counts too
        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        if(activeNotifications != null){
            // The +1 counts the child that the caller posts after this method returns.
            int numberOfNotifications = activeNotifications.length + 1;
            // subtract summary from children
            for (StatusBarNotification activeNotification : activeNotifications) {
                if (activeNotification.getId() == NOTIFICATION_GROUP_SUMMARY_ID) {
                    numberOfNotifications--;
                    break;
                }
            }
            // update summary
            if (numberOfNotifications > 1) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                String channelId = DataKeyUtil.getDBKey(context, "noti_channel_id");
                if (StringUtil.isEmpty(channelId)) {
                    channelId = "0";
                }
                NotificationCompat.Builder builder = null;

                // On Android O and above the summary uses the channel resolved by
                // createNotiChannel, which may change the stored channel id just as the child
                // notification's lookup can.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channelId = createNotiChannel(context, nm, channelId);
                    builder = new NotificationCompat.Builder(context, channelId);

                } else {
                    builder = new NotificationCompat.Builder(context);

                }
                // setGroupSummary marks this as the group's summary for NOTIFICATION_GROUP, so the
                // children are collapsed under it.
                builder.setStyle(new NotificationCompat.BigTextStyle())
                        .setGroup(NOTIFICATION_GROUP)
                        .setGroupSummary(true)
                        .setAutoCancel(true);

                int smallIcon = TMSUtil.getIconId(context);
                if (smallIcon > 0) {
                    builder.setSmallIcon(smallIcon);
                }
                notificationManager.notify(NOTIFICATION_GROUP_SUMMARY_ID, builder.build());
            } else {
                // remove summary
                notificationManager.cancel(NOTIFICATION_GROUP_SUMMARY_ID);
            }
        }

    }

    /**
     * Returns the current counter value and then increments it. The counter starts at 2, so value
     * 1 comes up only after the int wraps around past Integer.MAX_VALUE; in that case the reserved
     * summary id is skipped and the next value is used.
     */
    public int getNewNotificationId() {
        int id = sNotificationId++;
        // the summary notification id is reserved
        if (id == NOTIFICATION_GROUP_SUMMARY_ID) {
            id = sNotificationId++;
        }
        return id;
    }

    /**
     * Returns the next id to be issued, not the last one; makePendingIntent uses it as the request
     * code.
     */
    public static int getNotificationId() {
        return sNotificationId;
    }
}
