/*
 * Builds the state a received push leaves behind: a certified device, two stored messages, the
 * new-message id and the received flag. It then adds PushNewMsgFragment to a Host activity whose
 * first-run steps are marked done. The first test waits for the message dialog, checks that its
 * text is the pushed message, presses its button and expects Host to record the message's link.
 * The second test turns tmsEnabled off and only checks that the fragment attaches and opens
 * nothing.
 */
package com.renvevik.gcm.vp.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.stub.PushApi;
import com.renvevik.stub.StandInServer;
import com.tms.sdk.api.APIManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The new-message screen shows the message the push server holds and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class PushNewMsgFragmentTest {

    /** The main activity, recording the links the screen asks it to open. */
    public static class Host extends BXMainActivity {
        /**
         * Stays null until the screen asks to open a link.
         */
        String opened;

        /**
         * Records the url instead of navigating; the other three arguments are ignored.
         */
        @Override
        public void onNavMenuClick(int type, String url, int a, int b) {
            opened = url;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer stand;

    @Before
    public void setUp() throws Exception {
        stand = StandInServer.start();
        // Both the app server and the push server point at the StandInServer started just above.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", stand.url())
                .putString(APIManager.PREF_PUSH_SERVER_URL, stand.url() + PushApi.PATH).commit();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void showsTheStoredPushMessageAndOpensItsLink() throws Exception {
        final String[] code = new String[1];
        new TmsMsgApi(app).deviceCert(new APIManager.APICallback() {
            @Override
            public void response(String c, JSONObject json) {
                code[0] = c;
            }
        });
        // Waits for the certification reply, so the device exists before messages are added.
        PushMsgReceiverTest.await(() -> code[0] != null);
        PushApi server = PushApi.of(stand.http());
        String link = stand.url() + "/event/1";
        // The pushed message carries a link; the second one, added after it, has none. The dialog
        // must show the one named by setNewMsgId, not the newer one.
        String pushed = server.addMessage(null, "이벤트", "봄맞이 할인 안내", link);
        server.addMessage(null, "다른 공지", "나중 메시지", "");
        DeviceUtils.setNewMsgId(app, pushed);
        DeviceUtils.setPushReceived(app, true);

        // a later run: the first-run questions were answered before
        DeviceUtils.setLanguageSelected(app, true);
        DeviceUtils.setPermissionAsked(app, true);
        DeviceUtils.setLocationAsked(app, true);
        DeviceUtils.setPushAsked(app, true);
        DeviceUtils.setTutorialHidden(app, 1);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow runs the fragment's start at once, so the await below can find its dialog.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PushNewMsgFragment.newInstance()).commitNow();

        PushMsgReceiverTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.titleTv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("이벤트", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("봄맞이 할인 안내", ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());
        // After the message is shown, the pending-message flag is expected to be cleared.
        assertFalse(DeviceUtils.hasPushMessage(app));

        View ok = dialog.findViewById(R.id.positiveBtn);
        // Uses the positive button when it is visible and otherwise the single one, the same
        // choice SplashFlowTest.answer makes.
        if (ok == null || ok.getVisibility() != View.VISIBLE) ok = dialog.findViewById(R.id.singleBtn);
        assertNotNull(ok);
        ok.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Pressing the button must pass exactly the stored link to onNavMenuClick.
        assertEquals(link, host.opened);
    }

    @Test
    public void opensWithTmsOffInTheConfig() {
        // The static tmsEnabled field is written by reflection before the activity starts.
        ReflectionHelpers.setStaticField(AppConfig.class, "tmsEnabled", false);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PushNewMsgFragment fragment = PushNewMsgFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The fragment still attaches with TMS off, and no link is opened.
        assertTrue(fragment.isAdded());
        assertNull(host.opened);
    }
}
