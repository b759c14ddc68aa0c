/*
 * Connects a BoardingPassPagerFragment to the views of its layout by resource id and disconnects
 * it again. The constructor writes each found view into the matching fragment field, which
 * setupHeader, setupPager and the page listener then use. unbind nulls all 13 fields the
 * constructor set and forgets the fragment, and it can be called only once.
 */
package com.renvevik.gcm.vp.boardingpass;

import android.support.annotation.CallSuper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

/**
 * The target field also marks whether the bindings are still live.
 */
public class BoardingPassPagerFragment_ViewBinding implements Unbinder {

  private BoardingPassPagerFragment target;

  /**
   * Every lookup is required: a missing id under source, or a view of another class, throws
   * IllegalStateException, and the quoted field text is used only in that message.
   */
  public BoardingPassPagerFragment_ViewBinding(BoardingPassPagerFragment target, View source) {
    this.target = target;

    target.mMainFragmentLayout =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_pager_main_layout, "field 'mMainFragmentLayout'",
            LinearLayout.class);
    target.mAppbar =
        Utils.findRequiredViewAsType(
            source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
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
    target.mHeaderRightBtn =
        Utils.findRequiredViewAsType(
            source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    target.mHeaderBottomLineImageView =
        Utils.findRequiredViewAsType(
            source, R.id.header_bottom_line_iv, "field 'mHeaderBottomLineImageView'",
            ImageView.class);
    // Must resolve to a ViewPager, since setupPager sets an adapter and a page listener on it.
    target.mPager =
        Utils.findRequiredViewAsType(
            source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mIndicatorLayout =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_pager_indicator_layout, "field 'mIndicatorLayout'",
            LinearLayout.class);
    target.mIndicatorCurrentTv =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_pager_indicator_current_tv, "field 'mIndicatorCurrentTv'",
            TextView.class);
    target.mIndicatorTotalTv =
        Utils.findRequiredViewAsType(
            source, R.id.boardingpass_pager_indicator_total_tv, "field 'mIndicatorTotalTv'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardingPassPagerFragment target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 13 fields the constructor set, so the fragment keeps no views of a discarded
    // layout.
    target.mMainFragmentLayout = null;
    target.mAppbar = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mHeaderLeftBtn = null;
    target.mHeaderTitleTv = null;
    target.mHeaderHomeLayout = null;
    target.mHeaderRightBtn = null;
    target.mHeaderBottomLineImageView = null;
    target.mPager = null;
    target.mIndicatorLayout = null;
    target.mIndicatorCurrentTv = null;
    target.mIndicatorTotalTv = null;
  }
}
