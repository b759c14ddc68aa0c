/*
 * Registers the device with the push server through TmsMsgApi.deviceCert. It then broadcasts
 * ACTION_RECEIVE carrying the server's push data for a new message, as the SDK would. The test
 * checks that the app stores the message id and marks it read on the server. It then expects
 * either a foreground broadcast or a notification, whichever matches the app's state.
 */
package com.renvevik.gcm.vp.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.PushNotificationHelper;
import com.renvevik.stub.PushApi;
import com.renvevik.stub.StandInServer;
import com.tms.sdk.ITMSConsts;
import com.tms.sdk.api.APIManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A push sent as the SDK sends it, through PushReceiver to PushMsgReceiver and the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer stand;
    private PushApi server;
    /**
     * A one-element array lets the anonymous callback hand its code back to the test.
     */
    private final String[] code = new String[1];

    @Before
    public void setUp() throws Exception {
        stand = StandInServer.start();
        server = PushApi.of(stand.http());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(APIManager.PREF_PUSH_SERVER_URL, stand.url() + PushApi.PATH).commit();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 25 ms, about five seconds. The
     * final assert fails with "timed out" if done still does not hold.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }

    private APIManager.APICallback recorder() {
        // Cleared on each call, so a code from an earlier request cannot end a new wait.
        code[0] = null;
        return new APIManager.APICallback() {
            @Override
            public void response(String c, JSONObject json) {
                code[0] = c;
            }
        };
    }

    @Test
    public void pushEndsInReadMessageNewIdAndForegroundOrBackgroundEffect() throws Exception {
        new TmsMsgApi(app).deviceCert(recorder());
        await(() -> code[0] != null);
        String msgId = server.addMessage(null, "공지", "특가 안내", "");

        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(ITMSConsts.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(ITMSConsts.KEY_MSG_DATA, server.pushData(msgId)));
        // Idling delivers the broadcast and runs the receiver chain before the id is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(msgId, DeviceUtils.getNewMsgId(app));
        final PushApi.Device device = server.devices.values().iterator().next();
        await(() -> device.read.contains(msgId));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The branch is chosen at run time, and the test accepts either effect depending on
        // Navigator.isAppForeground.
        if (Navigator.isAppForeground(app)) {
            boolean sent = false;
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                // The |= operator makes any one matching broadcast enough.
                sent |= "foreground_push_broadcast".equals(i.getAction());
            }
            assertTrue(sent);
        } else {
            assertTrue(DeviceUtils.hasPushMessage(app));
            assertNotNull(shadowOf(nm).getNotification(PushNotificationHelper.NOTIFICATION_ID));
        }
    }
}
