/*
 * Sends the push SDK's receive broadcast to the app's own package and then drains the main looper.
 * It checks three effects of one push: an unread stored message, a notification with the payload's
 * title and text, and a rebroadcast that carries the message id to the app's receiver. Other tests
 * check that a repeated message id is dropped and that a stored "N" notification flag suppresses
 * only the notification. A last test checks that the channel created when the ring and vibe flags
 * are unset has both a sound and vibration.
 */
package com.renvevik.gcm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.db.TMSDB;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's PushReceiver, reached through the manifest by the push intent the SDK sends. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * The rebroadcast counts as delivered when it names this class as its component or when a
     * manifest receiver with this name resolves for it.
     */
    private static final String PUSH_RECEIVER = "com.renvevik.gcm.vp.tms.PushMsgReceiver";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds the payload the SDK reads: "i" carries the message id, and the same text fills both
     * the notification message and the message body.
     */
    private void sendPush(String msgId, String title, String text) throws Exception {
        String data = new JSONObject().put("i", msgId).put("t", "T").put("notiTitle", title)
                .put("notiMsg", text).put("message", text).toString();
        // setPackage limits the broadcast to this app's own receivers.
        Intent push = new Intent(ITMSConsts.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(ITMSConsts.KEY_MSG_DATA, data);
        app.sendBroadcast(push);
        // Robolectric queues broadcast delivery on the main looper, so the receiver and whatever
        // it posts run only when the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric records every broadcast the app sent, including the incoming push itself, so
     * only intents with the SDK's rebroadcast action are kept.
     */
    private List<Intent> rebroadcasts() {
        List<Intent> found = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (ITMSConsts.RECEIVER_PUSH.equals(i.getAction())) found.add(i);
        }
        return found;
    }

    @Test
    public void pushIsStoredNotifiedAndPassedToTheAppReceiver() throws Exception {
        sendPush("m1", "공지", "새 소식");

        Msg stored = TMSDB.getInstance(app).selectMsgWhereMsgId("m1");
        assertNotNull(stored);
        assertEquals("N", stored.readYn);
        // One stored unread message gives a new-message count of 1.
        assertEquals(1, TMSDB.getInstance(app).selectNewMsgCnt());

        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("공지", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("새 소식", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.get(0).contentIntent);

        List<Intent> sent = rebroadcasts();
        assertEquals(1, sent.size());
        Intent toApp = sent.get(0);
        assertEquals("m1", toApp.getStringExtra(ITMSConsts.KEY_MSG_ID));
        // The intent may be explicit or implicit, so the explicit component is checked first and
        // then every manifest receiver it resolves to.
        boolean reaches = toApp.getComponent() != null && PUSH_RECEIVER.equals(toApp.getComponent().getClassName());
        for (ResolveInfo ri : app.getPackageManager().queryBroadcastReceivers(toApp, 0)) {
            reaches |= PUSH_RECEIVER.equals(ri.activityInfo.name);
        }
        assertTrue("com.tms.sdk.push reaches PushMsgReceiver", reaches);
    }

    @Test
    public void repeatedPushIsDroppedAndNotiFlagNKeepsItSilent() throws Exception {
        sendPush("m2", "제목", "내용");
        // The second push with the same id is dropped, so both the rebroadcast list and the
        // notification list still hold one entry.
        sendPush("m2", "제목", "내용");
        assertEquals(1, rebroadcasts().size());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // Clears the earlier notification so the count below shows only what the push with id m3
        // produced.
        nm.cancelAll();
        // With the flag set to N, the message is still stored and rebroadcast, so the rebroadcast
        // total goes from 1 to 2, but no notification is posted.
        DataKeyUtil.setDBKey(app, ITMSConsts.DB_NOTI_FLAG, ITMSConsts.FLAG_N);
        sendPush("m3", "제목", "내용");
        assertNotNull(TMSDB.getInstance(app).selectMsgWhereMsgId("m3"));
        assertEquals(2, rebroadcasts().size());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void unsetRingAndVibeFlagsGiveAChannelThatRingsAndVibrates() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        sendPush("m4", "제목", "내용");

        // The channel id "0" is the one this test expects the receiver to create for a push when
        // the flags are unset.
        NotificationChannel channel = nm.getNotificationChannel("0");
        assertNotNull(channel.getSound());
        assertTrue(channel.shouldVibrate());
    }
}
