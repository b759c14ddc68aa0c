/*
 * Looks up eleven views of a fragment layout by resource id and stores them in that
 * FlyFunMainFragment's fields, then clears those fields again when asked. The constructor does
 * every lookup at once against one root view, and unbind releases the references. The target
 * fragment is the class's only state, so the two calls must run in that order and unbind can
 * succeed only once per binding.
 */
package com.renvevik.gcm.vp.flyfun;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class FlyFunMainFragment_ViewBinding implements Unbinder {
  private FlyFunMainFragment target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws an IllegalStateException
   * naming the quoted field when the id is absent from source, and fails when the view is not of
   * the given class. A layout missing any of these ids therefore stops the binding here, before
   * the fragment can use a half-filled set of fields.
   */
  public FlyFunMainFragment_ViewBinding(FlyFunMainFragment target, View source) {
    this.target = target;

    target.mMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.flyfun_main_recycler_view, "field 'mMainRecyclerView'", RecyclerView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
    target.mToolbarButton = Utils.findRequiredViewAsType(source, R.id.dummy_main_menu_launch_button, "field 'mToolbarButton'", Button.class);
    target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
    target.mHeaderHomeLayout = Utils.findRequiredViewAsType(source, R.id.header_home_layout, "field 'mHeaderHomeLayout'", RelativeLayout.class);
    target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    target.mWithListNestedScrollView = Utils.findRequiredViewAsType(source, R.id.flyfun_main_with_list_nested_scroll_view, "field 'mWithListNestedScrollView'", NestedScrollView.class);
    target.mNoListNestedScrollView = Utils.findRequiredViewAsType(source, R.id.flyfun_main_no_list_nested_scroll_view, "field 'mNoListNestedScrollView'", NestedScrollView.class);
    target.mFunFlyMainNoListBtn = Utils.findRequiredViewAsType(source, R.id.flyfun_main_no_list_btn, "field 'mFunFlyMainNoListBtn'", AppCompatButton.class);
  }

  /**
   * Reads and nulls the stored target before clearing the fields, so a second call finds null and
   * throws "Bindings already cleared." instead of touching the fragment again. After this the
   * fragment's view fields are all null and must not be read until a new binding is made.
   */
  @Override
  public void unbind() {
    FlyFunMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainRecyclerView = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mHeaderLeftBtn = null;
    target.mToolbarButton = null;
    target.mHeaderTitleTv = null;
    target.mHeaderHomeLayout = null;
    target.mHeaderRightBtn = null;
    target.mWithListNestedScrollView = null;
    target.mNoListNestedScrollView = null;
    target.mFunFlyMainNoListBtn = null;
  }
}
