/*
 * Assigns the fragment's @BindView fields from the inflated view tree, in the Butter Knife style,
 * and clears them again. The constructor looks up each id under source with
 * findRequiredViewAsType, which fails with a message naming the field if the view is missing or
 * has another type. unbind nulls every field, so the fragment stops holding views after it is torn
 * down. The fields it writes must stay non-private and in this package.
 */
package com.renvevik.gcm.vp.airplane;

import android.support.design.widget.AppBarLayout;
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

public class AirplaneMainFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the guard against a second unbind.
   */
  private AirplaneMainFragment target;

  public AirplaneMainFragment_ViewBinding(AirplaneMainFragment target, View source) {
    this.target = target;

    target.mMainFragmentLayout = Utils.findRequiredViewAsType(source, R.id.main_fragment_layout, "field 'mMainFragmentLayout'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
    target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
    target.mHeaderHomeLayout = Utils.findRequiredViewAsType(source, R.id.header_home_layout, "field 'mHeaderHomeLayout'", RelativeLayout.class);
    target.mHeaderHomeBtn = Utils.findRequiredViewAsType(source, R.id.header_home_btn, "field 'mHeaderHomeBtn'", ImageView.class);
    // The id is spelled header_rigth_btn, as the layout declares it, while the field is
    // mHeaderRightBtn; renaming one side alone breaks the lookup.
    target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    target.mHeaderBottomLineImageView = Utils.findRequiredViewAsType(source, R.id.header_bottom_line_iv, "field 'mHeaderBottomLineImageView'", ImageView.class);
    target.mFavorite01AirportCounterInfo = Utils.findRequiredViewAsType(source, R.id.airplane_main_favorite_01_airport_counter_info, "field 'mFavorite01AirportCounterInfo'", LinearLayout.class);
    target.mFavorite02FlyFun = Utils.findRequiredViewAsType(source, R.id.airplane_main_favorite_02_fly_fun, "field 'mFavorite02FlyFun'", LinearLayout.class);
    target.mFavorite03ImmigrationForm = Utils.findRequiredViewAsType(source, R.id.airplane_main_favorite_03_immigration_form, "field 'mFavorite03ImmigrationForm'", LinearLayout.class);
    target.mFavorite04BasicInflightService = Utils.findRequiredViewAsType(source, R.id.airplane_main_favorite_04_basic_inflight_service, "field 'mFavorite04BasicInflightService'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AirplaneMainFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.mMainFragmentLayout = null;
    target.mAppbar = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mHeaderLeftBtn = null;
    target.mHeaderTitleTv = null;
    target.mHeaderHomeLayout = null;
    target.mHeaderHomeBtn = null;
    target.mHeaderRightBtn = null;
    target.mHeaderBottomLineImageView = null;
    target.mFavorite01AirportCounterInfo = null;
    target.mFavorite02FlyFun = null;
    target.mFavorite03ImmigrationForm = null;
    target.mFavorite04BasicInflightService = null;
  }
}
