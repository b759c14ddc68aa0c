package com.renvevik.gcm.vp.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.PermissionUtils;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.stub.CarrierApi;
import com.renvevik.stub.PushApi;
import com.renvevik.stub.StandInServer;
import com.tms.sdk.api.APIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The start-up flow of the splash, from BXMainActivity's start to the home page. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", server.url())
                .putString(APIManager.PREF_PUSH_SERVER_URL, server.url() + PushApi.PATH)
                .commit();
        ShadowBuild.setTags("release-keys");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunAsksEachConsentShowsTheTutorialAndEntersTheHomePage() throws Exception {
        BXMainActivity activity = walkFirstRun(-1);

        assertEquals(server.url() + "/mc/common/home?lang=ko", homeUrl(activity));
        assertTrue(DeviceUtils.isLocationAgreed(app));
        assertTrue(DeviceUtils.isPushAgreed(app));
        assertTrue(DeviceUtils.isPermissionAsked(app));
        assertTrue(DeviceUtils.isLanguageSelected(app));
        assertTrue(PermissionUtils.isSetupDone(app));
    }

    /** Another language chosen on the first run: the home page loads again in it, then the splash enters. */
    @Test
    public void firstRunInEnglishReloadsTheHomePageInEnglish() throws Exception {
        BXMainActivity activity = walkFirstRun(1);

        assertEquals(server.url() + "/mc/common/home?lang=en", homeUrl(activity));
        assertEquals(1, DeviceUtils.getLanguageIndex(app));
    }

    /**
     * Answers each first-run question with its confirming button (in the language list, the row
     * chosen first unless it is -1), closes the tutorial, plays the home page's load under the
     * splash and waits until the splash has handed over.
     */
    private BXMainActivity walkFirstRun(int language) throws Exception {
        BXMainActivity activity = Robolectric.buildActivity(BXMainActivity.class).setup().get();
        assertTrue(activity.isSplashShowing());

        answer(R.string.location_agree);
        answer(R.string.push_agree);

        // The permission guide, then the permission request it leads to.
        finishStartedScreen(activity);
        finishStartedScreen(activity);

        if (language >= 0) {
            String title = app.getString(R.string.select_language);
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
            ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.radioButtonList);
            rows.performItemClick(null, language, language);
        }
        answer(R.string.select_language);

        View tutorial = activity.findViewById(R.id.splash_tutorial_main_layout);
        await(() -> tutorial.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.splash_tutorial_getting_started_btn).performClick();

        // The home page under the splash has loaded.
        activity.onPageFinished(homeUrl(activity));
        await(() -> !activity.isSplashShowing());
        assertNull(splashOf(activity));
        return activity;
    }

    private static String homeUrl(BXMainActivity activity) {
        WebView page = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main).getView().findViewById(R.id.web_view);
        return shadowOf(page).getLastLoadedUrl();
    }

    /** Auto login with a fingerprint: the session stays and the splash enters once it is read. */
    @Test
    public void fingerprintAutoLoginKeepsTheSessionAndEnters() throws Exception {
        skipSetup(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(DeviceUtils.KEY_AUTO_LOGIN, true)
                .putBoolean(DeviceUtils.KEY_FINGERPRINT_LOGIN, true)
                .commit();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        signIn(server, "kim");

        BXMainActivity activity = Robolectric.buildActivity(BXMainActivity.class).setup().get();
        activity.onPageFinished(server.url());
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("fingerprint_fragment") != null);
        assertTrue(activity.isSplashShowing());

        fingerprints.authenticationSucceeds();
        await(() -> !activity.isSplashShowing());
        assertTrue(BXApplication.getInstance().isVerified());
    }

    // ---- shared with the settings test ----

    /** Marks every first-run step as done, so the splash goes straight to the home page. */
    public static void skipSetup(Application app) {
        DeviceUtils.setLocationAsked(app, true);
        DeviceUtils.setPushAsked(app, true);
        DeviceUtils.setPermissionAsked(app, true);
        DeviceUtils.setLanguageSelected(app, true);
        DeviceUtils.setTutorialHidden(app, 1);
        PermissionUtils.setSetupDone(app);
    }

    /** Signs a member in on the stand-in and gives the app's web view the session cookie. */
    public static void signIn(StandInServer server, String memberId) {
        CookieManager.getInstance().setCookie(server.url(), CarrierApi.of(server).login(memberId));
    }

    /** Starts the app after the first run and waits until the splash has handed over. */
    public static ActivityController<BXMainActivity> startAtHome(StandInServer server) throws Exception {
        skipSetup(RuntimeEnvironment.getApplication());
        ActivityController<BXMainActivity> controller = Robolectric.buildActivity(BXMainActivity.class).setup();
        final BXMainActivity activity = controller.get();
        activity.onPageFinished(server.url());
        await(() -> !activity.isSplashShowing());
        return controller;
    }

    /** Runs the main looper and the clock until done holds (network replies arrive meanwhile). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Waits for a screen started for a result and ends it with RESULT_OK. */
    static void finishStartedScreen(Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    /** Waits for the dialog showing the text of res and presses its confirming button. */
    static void answer(int res) throws Exception {
        final String text = RuntimeEnvironment.getApplication().getString(res);
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
        });
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View button = root.findViewById(R.id.positiveBtn);
        if (button == null || !button.isShown()) button = root.findViewById(R.id.singleBtn);
        assertNotNull(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static SplashFragment splashOf(BXMainActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SplashFragment) return (SplashFragment) fragment;
        }
        return null;
    }
}
