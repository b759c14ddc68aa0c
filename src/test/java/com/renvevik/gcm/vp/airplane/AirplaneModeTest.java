/*
 * Starts BXMainActivity with no active network and checks the offline screens it shows instead.
 * These are the offline home and drawer, the drawer's language row, and menu pages loaded from
 * bundled assets in an AirplaneWebviewFragment. They also include the FlyFun empty-state page and
 * the ticket button, which opens saved boarding passes or shows a dialog when none are saved. Each
 * step idles the main looper for 500 ms so delayed work runs. Lists are measured and laid out
 * before rows are read, because a RecyclerView binds no rows until it has been laid out.
 */
package com.renvevik.gcm.vp.airplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.data.BoardingPassRepository;
import com.renvevik.gcm.vp.boardingpass.BoardingPassPagerFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.time.Duration;

/** Offline ("airplane") mode: BXMainActivity started with no network. */
@RunWith(RobolectricTestRunner.class)
public class AirplaneModeTest {

    /**
     * Prefix of URLs served from the APK's assets; stripping it leaves the asset path.
     */
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private BXMainActivity activity;

    @Before
    public void startOffline() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the condition under which the activity is expected to start in
        // offline mode.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(BXMainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // idleFor also moves the clock forward, so work posted with delays of up to 500 ms runs as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Fragment in(int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so the list is
     * first measured and laid out at 600x1600.
     */
    private void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The offline page shown over the home screen: its url names the page, and the app ships that page. */
    private Fragment openedPage(String name) throws Exception {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("airplane_webview");
        assertTrue(page instanceof AirplaneWebviewFragment);
        View webView = page.getView().findViewById(R.id.web_view);
        String url = shadowOf((android.webkit.WebView) webView).getLastLoadedUrl();
        // Passing the url as the message shows the actual url when it is not an asset url naming
        // the page.
        assertTrue(url, url.startsWith(ASSET_PREFIX) && url.contains(name));
        // The query string is removed before opening the asset; a missing asset throws and fails
        // the test.
        try (InputStream in = activity.getAssets().open(url.substring(ASSET_PREFIX.length()).replaceFirst("\\?.*$", ""))) {
            // An empty asset reads -1 and fails this check.
            assertTrue(in.read() > 0);
        }
        return page;
    }

    @Test
    public void showsOfflineHomeAndDrawer() {
        Fragment home = in(R.id.frame_layout_main);
        assertTrue(home instanceof AirplaneMainFragment);
        assertTrue(in(R.id.nav_frame_layout) instanceof AirplaneNavFragment);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.airplane_main_favorite_02_fly_fun).getVisibility());

        // offline menu groups, then the fixed language row
        RecyclerView menu = in(R.id.nav_frame_layout).getView().findViewById(R.id.main_menu_recycler_view);
        assertEquals(3, menu.getAdapter().getItemCount());
    }

    @Test
    public void languageChosenInTheHeaderShowsInTheMenusLanguageRow() {
        View nav = in(R.id.nav_frame_layout).getView();
        ((Spinner) nav.findViewById(R.id.main_menu_language_spinner)).setSelection(1);
        idle();

        RecyclerView menu = nav.findViewById(R.id.main_menu_recycler_view);
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 1600);
        // The language row exists only after the layout above has bound the rows.
        TextView row = menu.findViewById(R.id.main_menu_language_tv);
        // The spinner entry at position 1 is shown as "English" in the menu row.
        assertEquals("English", row.getText().toString());
    }

    @Test
    public void menuOpensOfflinePageAndBackReturnsHome() throws Exception {
        RecyclerView menu = in(R.id.nav_frame_layout).getView().findViewById(R.id.main_menu_recycler_view);
        clickRow(menu, 0);   // expand the in-flight service group
        clickRow(menu, 1);   // its first page: airport counter info

        // The second click leaves the offline page open under the tag "airplane_webview".
        Fragment page = openedPage("airport_counter_info");

        page.getView().findViewById(R.id.header_left_btn).performClick();
        idle();

        // Back removes the page fragment without finishing the activity, leaving the offline home
        // in place.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("airplane_webview"));
        assertFalse(activity.isFinishing());
        assertTrue(in(R.id.frame_layout_main) instanceof AirplaneMainFragment);
    }

    @Test
    public void deeperMenuPageIsAddedOnTheUiThread() throws Exception {
        // The menu click does not add the page at once; it schedules the add after a delay.
        activity.onNavMenuClick(0, "airport_counter_info", 1, 0);

        // the delay passes on the activity's background looper alone, which adds no fragment itself
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        // Only the activity's own "MainActivity thread" looper is drained, and only while its
        // thread is alive, so whatever it posts to the main looper stays queued.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("MainActivity thread".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        activity.getSupportFragmentManager().executePendingTransactions();
        // The page is still absent here, showing that the add was handed to the main thread.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("airplane_webview"));

        // Draining the main looper now runs the posted add.
        idle();
        openedPage("airport_counter_info");
    }

    @Test
    public void flyFunWithNothingSavedOpensItsOfflinePage() throws Exception {
        in(R.id.frame_layout_main).getView().findViewById(R.id.airplane_main_favorite_02_fly_fun).performClick();
        idle();
        activity.getSupportFragmentManager().findFragmentByTag("flyfun_main").getView()
                .findViewById(R.id.flyfun_main_no_list_btn).performClick();
        idle();

        // With no saved FlyFun items, the empty-list button opens the FlyFun offline page.
        openedPage("flyNFun");
    }

    @Test
    public void ticketButtonWithoutPassesShowsDialog516() {
        // On the offline home, the header's left button is the ticket button.
        in(R.id.frame_layout_main).getView().findViewById(R.id.header_left_btn).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(),
                activity.getString(R.string.boarding_pass_no_mobile_boarding_pass_issued)));
        // The dialog is shown instead of the boarding pass pager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("boardingpass_pager"));
    }

    @Test
    public void ticketButtonWithSavedPassesOpensThem() {
        // The pass is saved through the repository before the click so the ticket button finds it.
        assertTrue(BoardingPassRepository.getInstance(activity).savePasses(
                "{\"boardingPassList\":[{\"ticketNumber\":\"1801234567890\",\"passengerName\":\"HONG GILDONG\","
                        + "\"depCity\":\"PUS\",\"arrCity\":\"GMP\",\"flightNo\":\"8801\",\"departureDate\":\"2026.12.18\","
                        + "\"seatNo\":\"12A\",\"qrData\":\"M1HONG/GILDONG\"}]}"));

        in(R.id.frame_layout_main).getView().findViewById(R.id.header_left_btn).performClick();
        idle();

        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("boardingpass_pager") instanceof BoardingPassPagerFragment);
        // No dialog was shown at any point in this test, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
