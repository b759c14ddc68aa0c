/*
 * Robolectric tests for the boarding pass list, detail and pager screens, all hosted on one
 * activity from startMain. Before each test, a JSON page payload with three passes goes through
 * pageJson, and the tests then read those passes back through fragment views and
 * BoardingPassRepository. Rows are only checked after a layout pass, because view holders do not
 * exist before one. Tests that read list positions branch on AppConfig.isListHeaderDisplay(),
 * since header rows come before the pass rows and shift every pass position. The last tests check
 * that the HandlerThreads started by the three screens end once the screens are removed, and that
 * accessibility focus is sent from the main thread.
 */
package com.renvevik.gcm.vp.boardingpass;

import static com.renvevik.gcm.vp.BoardingTestSupport.find;
import static com.renvevik.gcm.vp.BoardingTestSupport.idle;
import static com.renvevik.gcm.vp.BoardingTestSupport.layout;
import static com.renvevik.gcm.vp.BoardingTestSupport.pageJson;
import static com.renvevik.gcm.vp.BoardingTestSupport.show;
import static com.renvevik.gcm.vp.BoardingTestSupport.shown;
import static com.renvevik.gcm.vp.BoardingTestSupport.startMain;
import static com.renvevik.gcm.vp.BoardingTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.data.BoardingPassRepository;
import com.renvevik.gcm.vp.BoardingTestSupport.HostActivity;
import com.renvevik.gcm.vp.boardingpass.adapter.BoardingPassListAdapter;
import com.renvevik.gcm.vp.boardingpass.model.BoardingPassItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BoardingPassTest {

    private HostActivity activity;

    /**
     * Every pass shares route, flight number, departure date, times and boarding time; only
     * ticket, name, passenger type, seat and arrival date vary. qrData is the ticket with a fixed
     * prefix, so each pass has a non-empty QR payload. An arrival date later than the departure
     * date is what the list marks with its extra-day label.
     */
    private static JSONObject pass(String ticket, String name, String type, String seat, String arrDate) throws JSONException {
        return new JSONObject().put("ticketNumber", ticket).put("passengerName", name).put("passengerType", type)
                .put("depCity", "GMP").put("depCityName", "서울(김포)").put("arrCity", "CJU").put("arrCityName", "제주")
                .put("flightNo", "KE1201").put("departureDate", "20250610").put("arrivalDate", arrDate)
                .put("departureTime", "0930").put("arrivalTime", "1040").put("boardingDateTime", "2025.06.10 09:00")
                .put("seatNo", seat).put("qrData", "M1" + ticket);
    }

    /** The boarding pass page hands three passes to the app while online. */
    @Before
    public void handOverPasses() throws JSONException {
        activity = startMain();
        // The second pass is an infant, with type IN and seat INF, which the detail test needs.
        // The third arrives a day after it departs and has an empty seat.
        JSONArray list = new JSONArray()
                .put(pass("1234567890", "HONG GILDONG", "AD", "12A", "20250610"))
                .put(pass("1234567891", "HONG AGI", "IN", "INF", "20250610"))
                .put(pass("5550001112", "KIM CHULSU", "AD", "", "20250611"));
        pageJson(activity, new JSONObject().put("boardingPassList", list).toString());
    }

    /**
     * The fragment is shown under the tag boardingpass_list, which other tests pass to find().
     * layout() gives the RecyclerView a measure and layout pass, because
     * findViewHolderForAdapterPosition returns null for positions that have not been laid out.
     */
    private RecyclerView openList() {
        BoardingPassListFragment list = show(activity, (BoardingPassListFragment) BoardingPassListFragment.newInstance(), "boardingpass_list");
        RecyclerView rv = list.getView().findViewById(R.id.boardingpass_list_recycler_view);
        layout(rv);
        return rv;
    }

    /**
     * With the header shown, the first pass sits at 2 only after the search row has been expanded.
     * Without the header, it sits at 0.
     */
    @Test
    public void listShowsHandedOverPassesUnderHeaderRows() {
        RecyclerView rv = openList();
        BoardingPassListAdapter adapter = (BoardingPassListAdapter) rv.getAdapter();
        int first = 0;
        if (AppConfig.isListHeaderDisplay()) {
            // the search button row, its search row collapsed, then the passes
            assertEquals(4, adapter.getItemCount());
            assertEquals(BoardingPassListAdapter.TYPE_BUTTON, adapter.getItemViewType(0));
            // Clicking the button row inserts the search row at position 1, which pushes every
            // pass down by one.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.boardingpass_list_condition_search_layout).performClick();
            assertEquals(BoardingPassListAdapter.TYPE_SEARCH_VIEW, adapter.getItemViewType(1));
            // The click changed the adapter, so the list is laid out again before pass rows are
            // fetched.
            layout(rv);
            first = 2;
        } else {
            assertEquals(3, adapter.getItemCount());
        }
        // Times are built from the four-digit departure and arrival times, so 0930 and 1040 become
        // 09:30~10:40. The eight-digit departure date is shown in dashed form.
        View row = rv.findViewHolderForAdapterPosition(first).itemView;
        assertEquals("예매번호 : 1234567890", text(row, R.id.boardingpass_list_item_ticket_number_tv));
        assertEquals("HONG GILDONG", text(row, R.id.boardingpass_list_item_name_tv));
        assertEquals("09:30~10:40", text(row, R.id.boardingpass_list_item_time_tv));
        assertEquals("2025-06-10", text(row, R.id.boardingpass_list_item_depdate_tv));
        assertFalse(shown(row, R.id.boardingpass_list_item_plus_date_tv));
        // first + 2 is the third pass, whose arrival date is a day after its departure, so the
        // extra-day label shows. The first pass arrives the same day and keeps it hidden.
        View overnight = rv.findViewHolderForAdapterPosition(first + 2).itemView;
        assertTrue(shown(overnight, R.id.boardingpass_list_item_plus_date_tv));
    }

    /**
     * The filters combine: a date with a lower-case name finds the two passes whose names hold
     * that text in upper case. Adding a ticket prefix that belongs only to the third pass, a
     * different name, leaves nothing and shows the empty layout.
     */
    @Test
    public void searchByDateTicketAndNameHitsAndMisses() {
        RecyclerView rv = openList();
        View root = find(activity, "boardingpass_list").getView();
        root.findViewById(R.id.boardingpass_list_condition_search_layout).performClick();
        assertTrue(shown(root, R.id.boardingpass_list_search_layout));

        ((TextView) root.findViewById(R.id.boardingpass_list_search_boardingdate_tv)).setText("2025-06-10");
        ((TextView) root.findViewById(R.id.boardingpass_list_search_name_editview)).setText("hong");
        root.findViewById(R.id.boardingpass_list_search_view_btn).performClick();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(shown(root, R.id.boardingpass_list_recycler_view));

        ((TextView) root.findViewById(R.id.boardingpass_list_search_ticketno_editview)).setText("555");
        root.findViewById(R.id.boardingpass_list_search_view_btn).performClick();
        assertFalse(shown(root, R.id.boardingpass_list_recycler_view));
        assertTrue(shown(root, R.id.boardingpass_list_search_no_list_main_layout));

        // The repository takes the date in dotted form, and an empty ticket or name adds no
        // filter. The next-day query finds nothing because only departure dates are matched, and
        // every pass departs on the same day.
        BoardingPassRepository repository = BoardingPassRepository.getInstance(activity);
        assertEquals(1, repository.findPasses("2025.06.10", "555", "").size());
        assertEquals(0, repository.findPasses("2025.06.11", "", "").size());
    }

    /**
     * The QR drawable arrives after a delay, so this polls up to 100 times at 20 ms, about two
     * seconds. Each round runs idle() so that results posted to the main looper get applied. An
     * interrupt ends no loop early; it only restores the flag.
     */
    private static boolean qrShown(View root) {
        ImageView qr = root.findViewById(R.id.boardingpass_detail_qrcode_iv);
        for (int i = 0; i < 100 && qr.getDrawable() == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle();
        }
        return qr.getDrawable() != null;
    }

    /**
     * Without expanding, the collapsed search row takes no position, so with the header the first
     * pass is at 1. The infant part binds the second stored pass straight into a new detail
     * fragment through the init_passdispdata argument, bypassing the list.
     */
    @Test
    public void detailShowsSeatOrInfantAndTheQrCode() {
        RecyclerView rv = openList();
        int first = AppConfig.isListHeaderDisplay() ? 1 : 0;
        rv.findViewHolderForAdapterPosition(first).itemView.performClick();
        View seat = find(activity, "boardingpass_detail").getView();
        // Boarding date and time are split out of the single boardingDateTime value.
        assertEquals("2025-06-10", text(seat, R.id.boardingpass_detail_boarding_date_tv));
        assertEquals("09:00", text(seat, R.id.boardingpass_detail_boarding_time_tv));
        assertEquals("09:30", text(seat, R.id.boardingpass_detail_deptime_tv));
        assertTrue(shown(seat, R.id.boardingpass_detail_seat_no_layout));
        assertEquals("12A", text(seat, R.id.boardingpass_detail_seat_no_tv));
        assertFalse(shown(seat, R.id.boardingpass_detail_infant_layout));
        assertTrue(qrShown(seat));
        // Opening the detail sets the window's screenBrightness to full, 1f.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);

        Bundle args = new Bundle();
        BoardingPassItem infant = BoardingPassRepository.getInstance(activity).getBoardingPasses().get(1);
        args.putParcelable("init_passdispdata", infant);
        View infantRoot = show(activity, (BoardingPassDetailFragment) BoardingPassDetailFragment.newInstance(args), "infant").getView();
        assertTrue(shown(infantRoot, R.id.boardingpass_detail_infant_layout));
        assertFalse(shown(infantRoot, R.id.boardingpass_detail_seat_no_layout));
    }

    /**
     * The total label carries its own leading space and slash. Moving one page forward and running
     * idle() updates the current label from 1 to 2.
     */
    @Test
    public void pagerPagesThroughThePassesWithItsIndicator() {
        View root = show(activity, BoardingPassPagerFragment.newInstance(), "boardingpass_pager").getView();
        ViewPager pager = root.findViewById(R.id.pager);
        assertNotNull(pager.getAdapter());
        assertEquals("1", text(root, R.id.boardingpass_pager_indicator_current_tv));
        assertEquals(" /3", text(root, R.id.boardingpass_pager_indicator_total_tv));
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        idle();
        assertEquals("2", text(root, R.id.boardingpass_pager_indicator_current_tv));
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    /**
     * collapseAll is called while the button is already collapsed, so the row count must stay the
     * same. Every pass row must still show the name of the item at its own position.
     */
    @Test
    public void collapseAllLeavesACollapsedButtonAsItIs() {
        RecyclerView rv = openList();
        BoardingPassListAdapter adapter = (BoardingPassListAdapter) rv.getAdapter();
        // the list opens with its search button collapsed
        adapter.collapseAll();
        layout(rv);
        assertEquals(AppConfig.isListHeaderDisplay() ? 4 : 3, adapter.getItemCount());
        // Starting at count minus 3 covers exactly the three pass rows, with or without the header
        // row.
        for (int i = adapter.getItemCount() - 3; i < adapter.getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(adapter.getItem(i).getPassengerName(), text(row, R.id.boardingpass_list_item_name_tv));
        }
    }

    /**
     * The second pass has only an empty ticket and a QR payload. Binding one holder first to a
     * full pass and then to this empty one checks that every text field is cleared, not left with
     * the earlier pass's values.
     */
    @Test
    public void aReusedRowShowsNothingOfTheLastPassForEmptyFields() throws JSONException {
        JSONArray list = new JSONArray()
                .put(pass("1234567890", "HONG GILDONG", "AD", "12A", "20250610"))
                .put(new JSONObject().put("ticketNumber", "").put("qrData", "M1"));
        pageJson(activity, new JSONObject().put("boardingPassList", list).toString());
        RecyclerView rv = openList();
        BoardingPassListAdapter adapter = (BoardingPassListAdapter) rv.getAdapter();
        // The two passes of this payload are the last two rows, whatever header rows come before
        // them.
        int first = adapter.getItemCount() - 2;
        // The holder is created and bound by hand, so the same view is reused for both binds.
        // RecyclerView's own recycling would not guarantee that.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rv, BoardingPassListAdapter.TYPE_DATA);
        adapter.onBindViewHolder(holder, first);
        adapter.onBindViewHolder(holder, first + 1);
        for (int id : new int[] {R.id.boardingpass_list_item_ticket_number_tv, R.id.boardingpass_list_item_name_tv,
                R.id.boardingpass_list_item_depcity_tv, R.id.boardingpass_list_item_arrcity_tv,
                R.id.boardingpass_list_item_flightno_tv, R.id.boardingpass_list_item_depdate_tv}) {
            assertEquals("", text(holder.itemView, id));
        }
    }

    /**
     * Takes a snapshot of every live HandlerThread in the JVM. Tests diff two snapshots so that
     * threads started elsewhere are ignored.
     */
    private static Set<Thread> handlerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && thread.isAlive()) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void closedScreensLeaveNoThreadRunning() throws InterruptedException {
        Set<Thread> before = handlerThreads();
        BoardingPassListFragment list = show(activity, (BoardingPassListFragment) BoardingPassListFragment.newInstance(), "boardingpass_list");
        Bundle args = new Bundle();
        args.putParcelable("init_passdispdata", BoardingPassRepository.getInstance(activity).getBoardingPasses().get(0));
        BoardingPassDetailFragment detail = show(activity, (BoardingPassDetailFragment) BoardingPassDetailFragment.newInstance(args), "boardingpass_detail");
        BoardingPassPagerFragment pager = show(activity, (BoardingPassPagerFragment) BoardingPassPagerFragment.newInstance(), "boardingpass_pager");
        // Showing the three screens must add exactly three HandlerThreads to those alive before.
        Set<Thread> started = handlerThreads();
        started.removeAll(before);
        assertEquals(3, started.size());

        // commitNow removes all three fragments at once, so their teardown has already run before
        // the joins. Each join waits up to two seconds, and the thread name is the failure
        // message.
        activity.getSupportFragmentManager().beginTransaction().remove(list).remove(detail).remove(pager).commitNow();
        for (Thread thread : started) {
            thread.join(2000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    /**
     * Accessibility and touch exploration are switched on first, because the pager only sends its
     * focus event to the home button when they are on.
     */
    @Test
    public void pagerAnnouncesTheHomeButtonOnTheMainThread() throws InterruptedException {
        AccessibilityManager accessibility = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        Shadows.shadowOf(accessibility).setEnabled(true);
        Shadows.shadowOf(accessibility).setTouchExplorationEnabled(true);
        View root = show(activity, BoardingPassPagerFragment.newInstance(), "boardingpass_pager").getView();
        final Thread[] announcedOn = new Thread[1];
        // The delegate replaces the default and records only the thread that sends a
        // TYPE_VIEW_FOCUSED event. Other event types are ignored.
        root.findViewById(R.id.header_left_btn).setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED) announcedOn[0] = Thread.currentThread();
            }
        });
        // Advances the main looper's clock by 300 ms, so posts delayed up to that long run. The
        // loop after it also lets work from other threads get back to the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 100 && announcedOn[0] == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // This fails both when the event came from a background thread and when no focus event was
        // sent at all.
        assertEquals(Looper.getMainLooper().getThread(), announcedOn[0]);
        assertEquals(activity.getString(R.string.cd_mainmenu_home), root.findViewById(R.id.header_left_btn).getContentDescription());
    }
}
