/*
 * Drives BXMainActivity under Robolectric against a StandInServer whose URL is saved as the
 * server_url preference, so every page the home WebView requests is checked as a URL under
 * stand.url(). setUp records the first-run questions as already answered, and tearDown stops the
 * server after each test. Most tests start the activity, hand the splash over to the home fragment
 * with endSplash, then act through the drawer, the WebView callbacks, the back key or the
 * lifecycle. Anything that finishes off the main thread is waited for with await, which keeps
 * advancing the paused main looper until a condition holds.
 */
package com.renvevik.gcm.vp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.airplane.AirplaneMainFragment;
import com.renvevik.gcm.vp.airplane.AirplaneNavFragment;
import com.renvevik.gcm.vp.splash.SplashFragment;
import com.renvevik.stub.CarrierApi;
import com.renvevik.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** BXMainActivity started as the launcher: home page, drawer link, login state, forced update. */
@RunWith(RobolectricTestRunner.class)
public class BXMainActivityTest {
    /**
     * The Robolectric application, used for preferences, system service shadows and string
     * lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer stand;
    private CarrierApi carrier;

    @Before
    public void setUp() throws Exception {
        // A server is started before each test and stopped in tearDown, and carrier sets up its
        // answers and sessions.
        stand = StandInServer.start();
        carrier = CarrierApi.of(stand);
        // Uses commit, which writes synchronously, so the URL is already stored when start()
        // creates the activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", stand.url()).commit();
        // a later run: the first-run questions were answered before
        DeviceUtils.setLanguageSelected(app, true);
        DeviceUtils.setPermissionAsked(app, true);
        DeviceUtils.setLocationAsked(app, true);
        DeviceUtils.setPushAsked(app, true);
        DeviceUtils.setTutorialHidden(app, 1);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Polls at most 400 times. Each round advances the main looper's clock by 50 ms and runs
     * whatever fell due, then sleeps 25 ms of real time so background threads can post their
     * results. That gives up to 20 s of looper time and at least 10 s of real sleep. The last
     * check is an assertion, not a return value, so a condition that never holds fails the test
     * with "timed out".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }

    private static BXMainActivity start() {
        // setup() runs create, start, postCreate, resume and visible in order; the idle that
        // follows runs what those steps posted to the main looper.
        BXMainActivity activity = Robolectric.buildActivity(BXMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The splash hands over to the home page the way it does when its checks are done. */
    private static void endSplash(BXMainActivity activity) {
        // The splash lives in frame_layout, apart from the home fragment in frame_layout_main, and
        // it is passed to Navigator.showMain as the fragment being left.
        Fragment splash = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Navigator.showMain(activity, splash);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the splash and opens the drawer: its menu list. */
    private static RecyclerView openMenu(BXMainActivity activity) {
        endSplash(activity);
        activity.toggleDrawer();
        return activity.findViewById(R.id.main_menu_recycler_view);
    }

    private static BXMainFragment home(BXMainActivity activity) {
        // The cast throws ClassCastException once frame_layout_main holds another fragment, such
        // as AirplaneMainFragment after the app goes offline.
        return (BXMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
    }

    private static String loaded(BXMainActivity activity) {
        // Reports the URL of the last loadUrl call on the shadow WebView, whether or not that page
        // has finished loading.
        return shadowOf(home(activity).mWebView).getLastLoadedUrl();
    }

    /** Lays the list out on a tall screen, so that every row is bound. */
    private static void layOut(RecyclerView list) {
        // A RecyclerView creates and binds child views only for rows that fit its height, and
        // clickRow walks those children, so an exact 600 by 4000 px frame keeps every menu row
        // among them.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
    }

    /**
     * Lays the list out again before each search, because a click can change which rows exist. The
     * label is taken from the top-level row id or, failing that, the sub row id. The first match
     * is clicked and what the click posted is run; a name with no bound row raises AssertionError.
     */
    private static void clickRow(RecyclerView list, String name) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.list_item_main_first_name);
            if (label == null) label = row.findViewById(R.id.list_item_sub_second_name);
            // contentEquals compares against any CharSequence, so a label held as styled text
            // still matches.
            if (label != null && name.contentEquals(label.getText())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + name);
    }

    /**
     * Depth-first search that stops at the first TextView whose text equals the given string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void laterRunShowsTheSplashThenTheHomePage() throws Exception {
        BXMainActivity activity = start();
        // The home page is requested while the splash is still in front.
        String home = stand.url() + "/mc/common/home?lang=ko";
        assertEquals(home, loaded(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof SplashFragment);

        // the home page finishes loading under the splash, which then hands over
        activity.onPageFinished(home);
        // The handover comes later than the callback, so the test polls instead of idling once.
        await(() -> !(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof SplashFragment));
        assertTrue(home(activity).isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerLinkLoadsInTheHomePage() throws Exception {
        BXMainActivity activity = start();
        RecyclerView menu = openMenu(activity);

        // A group row first, then one of its sub rows; clickRow lays the list out again between
        // the two clicks, so the sub row that appears after the first click is bound.
        clickRow(menu, "운항 정보");
        clickRow(menu, "운항 스케줄");

        assertEquals(stand.url() + "/mc/common/schedule?lang=ko", loaded(activity));
    }

    @Test
    public void languageChosenInTheDrawerReloadsTheHomePageInIt() throws Exception {
        BXMainActivity activity = start();
        RecyclerView menu = openMenu(activity);
        // Lays the menu out so the language row is a bound child that findViewById can reach.
        layOut(menu);

        menu.findViewById(R.id.main_menu_language_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.radioButtonList);
        // Position 2 and id 2 select the third entry in the dialog's language list; the final
        // assertion shows that entry reloads the page with lang=ja.
        rows.performItemClick(null, 2, 2);
        // Nothing changes until the choice is confirmed; the idle then runs the reload.
        dialog.findViewById(R.id.positiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(stand.url() + "/mc/common/home?lang=ja", loaded(activity));
    }

    @Test
    public void networkLostWhilePagesLoadTurnsTheAppOffline() throws Exception {
        BXMainActivity activity = start();
        endSplash(activity);

        // The network is removed before the error arrives, so the activity sees no connection when
        // it handles the error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported here for a schedule page.
        home(activity).onPageError(-2, "net::ERR_INTERNET_DISCONNECTED", stand.url() + "/mc/common/schedule?lang=ko");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isNetworkConnected());
        // Going offline replaces both the main frame and the navigation frame with the airplane
        // fragments.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main) instanceof AirplaneMainFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_frame_layout) instanceof AirplaneNavFragment);
    }

    @Test
    public void loginStateFollowsTheServersUserNo() throws Exception {
        // the app believes it is logged in, but the server has no session: logged out on start
        BXApplication.getInstance().setVerified(true);
        BXMainActivity activity = start();
        endSplash(activity);
        // The server's answer arrives off the main thread, so the reset of isVerified is polled
        // for.
        await(() -> !BXApplication.getInstance().isVerified());

        // with a live session, the drawer's login button takes the member from userNo
        CookieManager.getInstance().setCookie(stand.url(), carrier.login("member1"));
        activity.findViewById(R.id.main_menu_login_btn).performClick();
        await(() -> BXApplication.getInstance().isVerified());
        assertEquals(1, BXApplication.getInstance().getMode());

        // the menu greets the member; the page hands over no name
        RecyclerView menu = activity.findViewById(R.id.main_menu_recycler_view);
        // The list is laid out again on every poll, so the greeting row is rebound once the
        // member's data is in.
        await(() -> {
            layOut(menu);
            TextView greeting = menu.findViewById(R.id.main_menu_name_tv);
            return greeting != null && greeting.length() > 0;
        });
        // The expected greeting is the myinfo_sir format filled with an empty name.
        assertEquals(app.getString(R.string.myinfo_sir, ""), ((TextView) menu.findViewById(R.id.main_menu_name_tv)).getText().toString());
    }

    @Test
    public void newerStoreVersionShowsTheCompulsoryUpdateDialog() throws Exception {
        // Both version arguments are set to 9.0.0, which this test treats as newer than the
        // installed app.
        carrier.setMarketVersion("9.0.0", "9.0.0", "");
        BXMainActivity activity = start();
        endSplash(activity);

        // Waits until a dialog exists and is showing, since the version check finishes
        // asynchronously.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.getWindow());
        // Searches the whole decor view rather than one view id, so the match does not depend on
        // the dialog's layout.
        assertTrue(hasText(dialog.getWindow().getDecorView(), app.getString(R.string.compulsory_update)));
    }

    @Test
    public void backOnTheHomePageLeavesOnlyOnASecondPress() throws Exception {
        BXMainActivity activity = start();
        endSplash(activity);

        // No looper time passes between the two presses, so the second one falls right after the
        // first.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerOpenedWithTouchExplorationFocusesItsHomeButtonOnTheUiThread() throws Exception {
        // Touch exploration is switched on before start, so the activity sees it from creation.
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setTouchExplorationEnabled(true);
        BXMainActivity activity = start();
        endSplash(activity);
        List<Thread> focusedOn = new CopyOnWriteArrayList<>();
        // Records the thread behind every accessibility event sent for the home button, whatever
        // the event type.
        activity.findViewById(R.id.main_menu_home_btn).setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                focusedOn.add(Thread.currentThread());
            }
        });

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        // the opened drawer hands the button focus at once; the announcement follows 500 ms later
        focusedOn.clear();
        // Each await round moves the looper 50 ms, so the announcement due 500 ms later falls due
        // after about ten rounds.
        await(() -> !focusedOn.isEmpty());
        // The first event after the clear must come from the main looper's thread, not from a
        // background one.
        assertEquals(Looper.getMainLooper().getThread(), focusedOn.get(0));
    }

    @Test
    public void destroyedActivityEndsItsHandlerThread() throws Exception {
        // Snapshot taken first, so threads left alive by earlier activities are not counted as
        // this one's.
        List<Thread> before = handlerThreads();
        ActivityController<BXMainActivity> controller = Robolectric.buildActivity(BXMainActivity.class).setup();
        List<Thread> threads = handlerThreads();
        threads.removeAll(before);
        // Creating exactly one activity must add exactly one live thread with the handler thread's
        // name.
        assertEquals(1, threads.size());

        controller.pause().stop().destroy();
        // Waits up to 2 s for the thread to end after destroy, then checks that it has.
        threads.get(0).join(2000);
        assertFalse(threads.get(0).isAlive());
    }

    /**
     * Collects the threads of every looper Robolectric knows about that are alive and named
     * "MainActivity thread".
     */
    private static List<Thread> handlerThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("MainActivity thread".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                threads.add(looper.getThread());
            }
        }
        return threads;
    }
}
