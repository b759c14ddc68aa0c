/*
 * Connects a BoardingPassListFragment to the views of its inflated layout and later disconnects
 * it. The constructor looks up each view by resource id inside the given root view and writes it
 * straight into the matching fragment field. So it must run after the layout exists and before the
 * fragment reads those fields. unbind reverses this by nulling every field the constructor set and
 * dropping the stored fragment, after which the fields read as null until a new binding is made.
 */
package com.renvevik.gcm.vp.boardingpass;

import android.support.annotation.CallSuper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

/**
 * Holds one fragment at a time; the target field also marks whether the bindings are still live.
 */
public class BoardingPassListFragment_ViewBinding implements Unbinder {

  private BoardingPassListFragment target;

  /**
   * source is the root to search; lookups only find views in source and its descendants, so ids
   * elsewhere in the window are not found.
   */
  public BoardingPassListFragment_ViewBinding(BoardingPassListFragment target, View source) {
    // Kept so unbind can reach the same fragment again and can detect that it was already called.
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing under source or the view is
    // not of the requested class. The quoted field text only appears in that error message, so it
    // should match the field name for readable failures.
    target.mMainRecyclerView =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_recycler_view, "field 'mMainRecyclerView'",
            RecyclerView.class);
    target.mToolbarLayout =
        Utils.findRequiredViewAsType(
            source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToolbar =
        Utils.findRequiredViewAsType(
            source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeaderLeftBtn =
        Utils.findRequiredViewAsType(
            source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
    target.mHeaderTitleTv =
        Utils.findRequiredViewAsType(
            source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
    target.mHeaderHomeLayout =
        Utils.findRequiredViewAsType(
            source, R.id.header_home_layout, "field 'mHeaderHomeLayout'", RelativeLayout.class);
    // The resource id header_rigth_btn is used as it stands; it has to match the id in the layout,
    // not the field name.
    target.mHeaderRightBtn =
        Utils.findRequiredViewAsType(
            source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    // The with-list and no-list layouts are both required lookups, so both must exist in the
    // layout at binding time.
    target.mWithListMainLayout =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_with_list_main_layout, "field 'mWithListMainLayout'",
            LinearLayout.class);
    target.mNoListMainLayout =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_no_list_main_layout, "field 'mNoListMainLayout'",
            LinearLayout.class);
    target.mNoListNestedScrollView =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_no_list_nested_scroll_view, "field 'mNoListNestedScrollView'",
            NestedScrollView.class);
    target.mConditionSearchLayout =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_condition_search_layout, "field 'mConditionSearchLayout'",
            LinearLayout.class);
    target.mConditionSearchIcon =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_condition_search_icon_iv, "field 'mConditionSearchIcon'",
            ImageView.class);
    target.mSearchLayout =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_layout, "field 'mSearchLayout'",
            LinearLayout.class);
    target.mSearchViewBtn =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_view_btn, "field 'mSearchViewBtn'",
            AppCompatButton.class);
    // The search result views and the form fields below are required lookups too, so removing any
    // of them from the layout makes construction throw rather than leave a null field.
    target.mSearchNoListMainLayout =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_no_list_main_layout, "field 'mSearchNoListMainLayout'",
            LinearLayout.class);
    target.mBoardingdateTv =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_boardingdate_tv, "field 'mBoardingdateTv'",
            TextView.class);
    target.mBoardingdateBtn =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_boardingdate_btn, "field 'mBoardingdateBtn'",
            ImageButton.class);
    target.mBoardingdateBottomlineIv =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_boardingdate_bottomline,
            "field 'mBoardingdateBottomlineIv'", ImageView.class);
    target.mTicketNoEditView =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_ticketno_editview, "field 'mTicketNoEditView'",
            EditText.class);
    target.mTicketNoEditBtn =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_ticketno_btn, "field 'mTicketNoEditBtn'",
            ImageButton.class);
    target.mTicketNoBottomlineIv =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_ticketno_bottomline,
            "field 'mTicketNoBottomlineIv'", ImageView.class);
    target.mNameEditView =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_name_editview, "field 'mNameEditView'",
            EditText.class);
    target.mNameBottomlineIv =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_list_search_name_bottomline,
            "field 'mNameBottomlineIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardingPassListFragment target = this.target;
    // A second call throws because the first one set target to null; each binding can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, once unbind returns, this object keeps no reference to
    // the fragment.
    this.target = null;

    // Clears each of the 23 fields assigned in the constructor, in the same order, so the fragment
    // no longer holds views of the old layout.
    target.mMainRecyclerView = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mHeaderLeftBtn = null;
    target.mHeaderTitleTv = null;
    target.mHeaderHomeLayout = null;
    target.mHeaderRightBtn = null;
    target.mWithListMainLayout = null;
    target.mNoListMainLayout = null;
    target.mNoListNestedScrollView = null;
    target.mConditionSearchLayout = null;
    target.mConditionSearchIcon = null;
    target.mSearchLayout = null;
    target.mSearchViewBtn = null;
    target.mSearchNoListMainLayout = null;
    target.mBoardingdateTv = null;
    target.mBoardingdateBtn = null;
    target.mBoardingdateBottomlineIv = null;
    target.mTicketNoEditView = null;
    target.mTicketNoEditBtn = null;
    target.mTicketNoBottomlineIv = null;
    target.mNameEditView = null;
    target.mNameBottomlineIv = null;
  }
}
