/*
 * Each test starts a StandInServer, writes its URLs into the default preferences, fixes the notice
 * and marketing flags, signs member "kim" in and opens settings on a home screen past the splash.
 * The tests then play the page's side by calling the home web view's BXJsInterface bridge, and
 * they read the settings rows by their title text. The row helpers search only rows attached to
 * the RecyclerView, so the tall screen qualifier keeps every row laid out. setUp must finish
 * first, because list is only set by its last await.
 */
package com.renvevik.gcm.vp.settings;

import static com.renvevik.gcm.vp.splash.SplashFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.splash.SplashFlowTest;
import com.renvevik.gcm.webkit.JsInterface;
import com.renvevik.stub.CarrierApi;
import com.renvevik.stub.PushApi;
import com.renvevik.stub.StandInServer;
import com.tms.sdk.api.APIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

/** Settings opened from the drawer of a signed-in member (a screen tall enough for every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<BXMainActivity> controller;
    private BXMainActivity activity;
    /**
     * Set inside the await lambda in setUp; it stays null until the RecyclerView exists.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // commit writes synchronously, so the activity started below already reads these URLs and
        // the auto-login flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", server.url())
                .putString(APIManager.PREF_PUSH_SERVER_URL, server.url() + PushApi.PATH)
                // the member keeps the session across starts
                .putBoolean(DeviceUtils.KEY_AUTO_LOGIN, true)
                .commit();
        ShadowBuild.setTags("release-keys");
        // Starting state: notice on and marketing off, both in the config flags and in the push
        // flags; the first test checks all four after it toggles them.
        DeviceUtils.setNotiConfig(app, true);
        DeviceUtils.setMktConfig(app, false);
        DeviceUtils.setPushNotiEnabled(app, true);
        DeviceUtils.setPushMktEnabled(app, false);
        // The session cookie must be set before startAtHome, so that the home page starts signed
        // in.
        SplashFlowTest.signIn(server, "kim");
        controller = SplashFlowTest.startAtHome(server);
        activity = controller.get();
        assertTrue(BXApplication.getInstance().isVerified());

        // Registered before openSettings, so the version rows can show "3.2.1" and "1.0.0", the
        // strings the first test looks for.
        CarrierApi.of(server).setMarketVersion("3.2.1", "1.0.0", "");
        activity.openSettings();
        await(() -> (list = activity.findViewById(R.id.pref_recycler_view)) != null && list.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rowsShowVersionsAndSwitchesAreSavedOnPause() throws Exception {
        // The page answers the request for the member's push settings.
        assertTrue(lastScript().contains("request_push_settings"));
        page("{\"action\":\"request_push_settings\",\"data\":{\"notiEnabled\":true,\"mktEnabled\":true}}");

        // The version rows can fill in after a network reply, hence the await rather than a direct
        // read.
        await(() -> row(R.string.pref_market_version) != null && text(row(R.string.pref_market_version)).contains("3.2.1"));
        assertTrue(text(row(R.string.pref_app_version)).contains("1.0.0"));
        assertNotNull(row(R.string.pref_logout));
        assertNotNull(row(R.string.pref_logout_n_login));
        assertEquals(null, row(R.string.pref_login));
        assertTrue(isOn(R.string.pref_push_mkt));

        click(R.string.pref_noti_config);
        click(R.string.pref_mkt_config);
        click(R.string.pref_push_mkt);
        assertFalse(isOn(R.string.pref_noti_config));

        // Pausing is what saves the switches, so the stored values are checked only after this
        // call.
        controller.pause();

        assertFalse(DeviceUtils.isNotiConfig(app));
        assertTrue(DeviceUtils.isMktConfig(app));
        // Push notice was never tapped, so it keeps the true set in setUp.
        assertTrue(DeviceUtils.isPushNotiEnabled(app));
        assertFalse(DeviceUtils.isPushMktEnabled(app));
        assertTrue(lastScript().contains("update_push_settings"));
        assertTrue(lastScript().contains("\"marketing\":false"));
        final PushApi.Device device = PushApi.of(server.http()).devices.values().iterator().next();
        // The server's flags follow the saved config values, with notice false giving "N" and
        // marketing true giving "Y". The test takes the first registered device, so it expects
        // only one.
        await(() -> "N".equals(device.notiFlag) && "Y".equals(device.mktFlag));
    }

    @Test
    public void logoutEndsTheSessionOnTheAppAndThePushServer() throws Exception {
        final PushApi.Device device = PushApi.of(server.http()).devices.values().iterator().next();
        // The device must already carry the member's custId, so the later change to null shows the
        // logout reached the push server.
        await(() -> device.custId != null);

        click(R.string.pref_logout);
        assertTrue(lastScript().contains("logout"));
        page("{\"action\":\"logout\",\"data\":{\"result\":\"ok\"}}");

        assertFalse(BXApplication.getInstance().isVerified());
        await(() -> device.custId == null);
    }

    private WebView homeWebView() {
        return activity.findViewById(R.id.web_view);
    }

    private String lastScript() {
        // When no script has run yet this gives "", so a contains check is false instead of
        // throwing.
        String script = shadowOf(homeWebView()).getLastEvaluatedJavascript();
        return script == null ? "" : script;
    }

    /** The page's answer through the bridge. */
    private void page(String json) {
        ((JsInterface) shadowOf(homeWebView()).getJavascriptInterface("BXJsInterface")).actionJson(json);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a row and lets the list lay out again. */
    private void click(int res) {
        row(res).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown row whose title is the string res, or null. */
    private View row(int res) {
        String title = app.getString(res);
        // Only attached children are searched, so a row scrolled out of the list gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.pref_item_title)).getText())) return row;
        }
        return null;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.pref_item_summary)).getText().toString();
    }

    private boolean isOn(int res) {
        return ((SwitchCompat) row(res).findViewById(R.id.pref_item_switch)).isChecked();
    }
}
