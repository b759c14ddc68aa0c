/*
 * Connects the fragment's annotated view fields to the views of a layout, and later clears them.
 * The constructor looks up each id in the source view and stores the view, typed, in the matching
 * field of the target. unbind releases the target and sets every one of those fields back to null.
 */
package com.renvevik.gcm.vp.flyfun;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class FlyFunListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the bindings as cleared.
   */
  private FlyFunListFragment target;

  /**
   * source must be the inflated layout that holds all eighteen ids looked up below.
   */
  public FlyFunListFragment_ViewBinding(FlyFunListFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the description, which ButterKnife uses in the error it
    // raises when a required view is missing or has another type. In the fragment, initList later
    // replaces mMainRecyclerView.
    target.mMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.flyfun_list_recycler_view, "field 'mMainRecyclerView'", RecyclerView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
    target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
    target.mHeaderHomeLayout = Utils.findRequiredViewAsType(source, R.id.header_home_layout, "field 'mHeaderHomeLayout'", RelativeLayout.class);
    target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    target.mWithListMainLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_list_with_list_main_layout, "field 'mWithListMainLayout'", LinearLayout.class);
    target.mNoListMainLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_list_no_list_main_layout, "field 'mNoListMainLayout'", LinearLayout.class);
    target.mWithListNestedScrollView = Utils.findRequiredViewAsType(source, R.id.flyfun_list_with_list_nested_scroll_view, "field 'mWithListNestedScrollView'", NestedScrollView.class);
    target.mNoListNestedScrollView = Utils.findRequiredViewAsType(source, R.id.flyfun_list_no_list_nested_scroll_view, "field 'mNoListNestedScrollView'", NestedScrollView.class);
    target.mFunFlyListNoListBtn = Utils.findRequiredViewAsType(source, R.id.flyfun_list_no_list_btn, "field 'mFunFlyListNoListBtn'", AppCompatButton.class);
    target.mAllDelLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_list_all_delete_layout, "field 'mAllDelLayout'", RelativeLayout.class);
    target.mAllDelCheckBox = Utils.findRequiredViewAsType(source, R.id.flyfun_list_all_delete_checkbox, "field 'mAllDelCheckBox'", CheckBox.class);
    target.mDelBtn = Utils.findRequiredViewAsType(source, R.id.flyfun_list_delete_btn, "field 'mDelBtn'", AppCompatButton.class);
    target.mDelQuestionBtn = Utils.findRequiredViewAsType(source, R.id.flyfun_list_delete_question_btn, "field 'mDelQuestionBtn'", ImageButton.class);
    target.mDeleteSelectedLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_list_with_list_delete_selected_layout, "field 'mDeleteSelectedLayout'", LinearLayout.class);
    target.mDeleteSelectedTv = Utils.findRequiredViewAsType(source, R.id.flyfun_list_with_list_delete_selected_tv, "field 'mDeleteSelectedTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding works once: the target is read and then cleared, so a second call finds null and
    // throws.
    FlyFunListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.mMainRecyclerView = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mHeaderLeftBtn = null;
    target.mHeaderTitleTv = null;
    target.mHeaderHomeLayout = null;
    target.mHeaderRightBtn = null;
    target.mWithListMainLayout = null;
    target.mNoListMainLayout = null;
    target.mWithListNestedScrollView = null;
    target.mNoListNestedScrollView = null;
    target.mFunFlyListNoListBtn = null;
    target.mAllDelLayout = null;
    target.mAllDelCheckBox = null;
    target.mDelBtn = null;
    target.mDelQuestionBtn = null;
    target.mDeleteSelectedLayout = null;
    target.mDeleteSelectedTv = null;
  }
}
