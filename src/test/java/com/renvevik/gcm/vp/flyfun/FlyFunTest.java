/*
 * Robolectric tests for the FlyFun screens: the main city list, each city's item list with its
 * delete mode, and an item's detail page with its image pager. Setup hands over five items through
 * pageJson: four in the app's language code, read from BXApplication, and one in another code.
 * This lets the tests check that only current-language items are grouped by city. openMain shows
 * the main fragment as offline, openOsaka clicks the first city, and openDetail clicks a row of
 * that city's list, each relying on layout passes so that view holders exist. FlyFunRepository
 * queries confirm deletes, and worker threads whose names start with FlyFun must end when the
 * screens are left.
 */
package com.renvevik.gcm.vp.flyfun;

import static com.renvevik.gcm.vp.BoardingTestSupport.dialogShows;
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
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.data.FlyFunRepository;
import com.renvevik.gcm.vp.BoardingTestSupport.HostActivity;
import com.renvevik.gcm.vp.flyfun.adapter.FlyFunImageAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FlyFunTest {

    private HostActivity activity;
    private String language;

    /**
     * The image count decides the optional fields. A ticket and a first deputy image appear only
     * when images is above 1, and a second deputy image only when it is above 2. Item 2, with 3,
     * gets all of them, while items with 0 or 1 get empty strings.
     */
    private JSONObject item(String id, int cityId, String city, String lang, int images) throws JSONException {
        return new JSONObject().put("contentsId", id).put("cityId", cityId).put("cityName", city).put("language", lang)
                .put("title", "Cafe " + id).put("benefit", "10% off").put("phoneNumber", "02-000-" + id)
                .put("ticket", images > 1 ? "T-" + id : "").put("imageCount", images)
                .put("mainImageUrl", "http://127.0.0.1:9/" + id + "-0.png")
                .put("deputyImage1Url", images > 1 ? "http://127.0.0.1:9/" + id + "-1.png" : "")
                .put("deputyImage2Url", images > 2 ? "http://127.0.0.1:9/" + id + "-2.png" : "");
    }

    /** The FlyFun page hands items of two cities in the app's language, and one in another. */
    @Before
    public void handOverItems() throws JSONException {
        activity = startMain();
        language = ((BXApplication) RuntimeEnvironment.getApplication()).getLanguageCode();
        // Osaka gets items 1, 2 and 3 in the app's language. Tokyo gets item 4 in it and item 5 in
        // another code.
        JSONArray list = new JSONArray()
                .put(item("1", 10, "Osaka", language, 1))
                .put(item("2", 10, "Osaka", language, 3))
                .put(item("3", 10, "Osaka", language, 0))
                .put(item("4", 20, "Tokyo", language, 1))
                .put(item("5", 20, "Tokyo", "xx", 1));
        pageJson(activity, new JSONObject().put("flyFunList", list).toString());
    }

    /**
     * init_network_connected false opens the main list in its offline form, which adds extra rows
     * after the cities.
     */
    private RecyclerView openMain() {
        Bundle args = new Bundle();
        args.putBoolean("init_network_connected", false);
        View root = show(activity, (FlyFunMainFragment) FlyFunMainFragment.newInstance(args), "flyfun_main").getView();
        RecyclerView rv = root.findViewById(R.id.flyfun_main_recycler_view);
        layout(rv);
        return rv;
    }

    private View openOsaka() {
        openMain().findViewHolderForAdapterPosition(0).itemView.performClick();
        View root = find(activity, "flyfun_list").getView();
        layout(root.findViewById(R.id.flyfun_list_recycler_view));
        return root;
    }

    @Test
    public void mainListsTheCitiesOfTheLanguageWithOfflineRows() {
        RecyclerView rv = openMain();
        // Osaka, Tokyo, then the info and link rows shown offline
        assertEquals(4, rv.getAdapter().getItemCount());
        View osaka = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Osaka", text(osaka, R.id.flyfun_main_item_city_tv));
        assertEquals("3개", text(osaka, R.id.flyfun_main_item_count_tv));
        assertEquals("1개", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.flyfun_main_item_count_tv));
    }

    @Test
    public void deleteNeedsASelectionThenDeletesTheSelectedItems() {
        View root = openOsaka();
        RecyclerView rv = root.findViewById(R.id.flyfun_list_recycler_view);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The question button only explains how to delete, in a dialog.
        root.findViewById(R.id.flyfun_list_delete_question_btn).performClick();
        assertTrue(dialogShows(activity.getString(R.string.flyfun_list_delete_info)));

        root.findViewById(R.id.flyfun_list_delete_btn).performClick();
        assertTrue(shown(root, R.id.flyfun_list_all_delete_layout));
        // Delete with no row selected shows a prompt and removes nothing, as the repository count
        // of 3 confirms.
        root.findViewById(R.id.flyfun_list_with_list_delete_selected_layout).performClick();
        assertTrue(dialogShows(activity.getString(R.string.flyfun_list_select_affiliate_to_delete)));
        assertEquals(3, FlyFunRepository.getInstance(activity).getFlyFunList(10, language).size());

        // some: the first and the last of three
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping rows 0 and 2 selects items 1 and 3, and the label shows the count of 2. After
        // the delete and idle(), only item 2 is left in the list and in the repository.
        assertEquals(activity.getString(R.string.flyfun_list_delete_selected, 2), text(root, R.id.flyfun_list_with_list_delete_selected_tv));
        root.findViewById(R.id.flyfun_list_with_list_delete_selected_layout).performClick();
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("2", FlyFunRepository.getInstance(activity).getFlyFunList(10, language).get(0).getContentsId());

        // all: select-all checks every row, then delete empties the city
        root.findViewById(R.id.flyfun_list_delete_btn).performClick();
        CheckBox all = root.findViewById(R.id.flyfun_list_all_delete_checkbox);
        // When the checkbox itself is not clickable, its row takes the tap instead, so either
        // layout works.
        if (all.isClickable()) {
            all.performClick();
        } else {
            root.findViewById(R.id.flyfun_list_all_delete_layout).performClick();
        }
        assertTrue(all.isChecked());
        root.findViewById(R.id.flyfun_list_with_list_delete_selected_layout).performClick();
        idle();
        // Emptying the city shows the empty layout and drops it from the main items, leaving only
        // Tokyo.
        assertTrue(FlyFunRepository.getInstance(activity).getFlyFunList(10, language).isEmpty());
        assertTrue(shown(root, R.id.flyfun_list_no_list_main_layout));
        assertEquals(1, FlyFunRepository.getInstance(activity).getMainItems(language).size());
    }

    @Test
    public void selectAllRowClearsRowsSelectedOneByOne() {
        View root = openOsaka();
        RecyclerView rv = root.findViewById(R.id.flyfun_list_recycler_view);
        root.findViewById(R.id.flyfun_list_delete_btn).performClick();
        layout(rv);
        for (int i = 0; i < 3; i++) {
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        CheckBox all = root.findViewById(R.id.flyfun_list_all_delete_checkbox);
        assertTrue(all.isChecked());
        View allRow = all.isClickable() ? all : root.findViewById(R.id.flyfun_list_all_delete_layout);
        allRow.performClick();
        assertFalse(all.isChecked());
        assertEquals(activity.getString(R.string.flyfun_list_delete_selected, 0), text(root, R.id.flyfun_list_with_list_delete_selected_tv));
    }

    private View openDetail(int position) {
        View list = openOsaka();
        RecyclerView rv = list.findViewById(R.id.flyfun_list_recycler_view);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return find(activity, "flyfun_detail").getView();
    }

    /**
     * Matches threads by name prefix only. A test diffs a snapshot from before its screens open to
     * find the threads they started.
     */
    private static Set<Thread> workerThreads() {
        Set<Thread> set = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("FlyFun")) {
                set.add(thread);
            }
        }
        return set;
    }

    @Test
    public void leavingTheListAndTheDetailEndsTheirThreads() throws InterruptedException {
        Set<Thread> started = workerThreads();
        View detail = openDetail(1);
        Set<Thread> now = workerThreads();
        now.removeAll(started);
        assertEquals(2, now.size());
        detail.findViewById(R.id.header_left_btn).performClick();
        idle();
        find(activity, "flyfun_list").getView().findViewById(R.id.header_left_btn).performClick();
        idle();
        for (Thread thread : now) {
            thread.join(2000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    @Test
    public void detailWithOneImageHasNoArrowsOrDots() {
        View root = openDetail(0);
        assertEquals("Cafe 1", text(root, R.id.flyfun_detail_title_tv));
        ViewPager pager = root.findViewById(R.id.pager);
        assertEquals(1, ((FlyFunImageAdapter) pager.getAdapter()).getRealCount());
        assertFalse(shown(root, R.id.flyfun_detail_image_prev_layout));
        assertFalse(shown(root, R.id.flyfun_detail_image_circle_anim_indicator));
        assertFalse(shown(root, R.id.flyfun_detail_ticket_layout));
        assertFalse(shown(root, R.id.flyfun_detail_address_layout));
        assertTrue(shown(root, R.id.flyfun_detail_phonenumber_layout));
    }

    @Test
    public void detailWithThreeImagesSlidesWithArrowsAndDots() {
        View root = openDetail(1);
        ViewPager pager = root.findViewById(R.id.pager);
        assertEquals(3, ((FlyFunImageAdapter) pager.getAdapter()).getRealCount());
        assertTrue(shown(root, R.id.flyfun_detail_image_next_layout));
        assertTrue(shown(root, R.id.flyfun_detail_image_circle_anim_indicator));
        int page = pager.getCurrentItem();
        root.findViewById(R.id.flyfun_detail_image_next_btn).performClick();
        assertEquals(page + 1, pager.getCurrentItem());

        View ticket = root.findViewById(R.id.flyfun_detail_ticket_layout);
        assertTrue(ticket.getVisibility() == View.VISIBLE);
        layout(root);
        idle();
        assertEquals(activity.getString(R.string.flyfun_detail_ticket_confirmation_description),
                text(ticket, R.id.flyfun_detail_info_value_tv));
    }
}
