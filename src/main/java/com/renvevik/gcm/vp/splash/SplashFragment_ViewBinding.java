/*
 * Binds the splash layout's views to a SplashFragment's fields and later clears them. The
 * constructor looks up each required view by id in the given root view, casts it to the field's
 * type and stores the target fragment. unbind() must follow at most once, and it nulls the same
 * fields so the fragment no longer holds the views.
 */
package com.renvevik.gcm.vp.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.viewpager.CircleAnimIndicator;

public class SplashFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); a null value marks the bindings as already
   * cleared.
   */
  private SplashFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing from source or the view found has another
   * type. The quoted field name is what that failure message reports, so every id listed here must
   * exist in the inflated layout.
   */
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.mIntroBgIv = Utils.findRequiredViewAsType(source, R.id.splash_intro_bg_iv, "field 'mIntroBgIv'", ImageView.class);
    target.mIntroLogoIv = Utils.findRequiredViewAsType(source, R.id.splash_intro_logo_iv, "field 'mIntroLogoIv'", ImageView.class);
    target.mIntroProgressCustomColor = Utils.findRequiredViewAsType(source, R.id.splash_intro_progress_custom_color, "field 'mIntroProgressCustomColor'", ProgressBar.class);
    target.mIntroProgressCustomIv = Utils.findRequiredViewAsType(source, R.id.splash_intro_progress_custom_iv, "field 'mIntroProgressCustomIv'", ImageView.class);
    target.mTutorialMainLayout = Utils.findRequiredViewAsType(source, R.id.splash_tutorial_main_layout, "field 'mTutorialMainLayout'", LinearLayout.class);
    target.mTutorialViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.splash_tutorial_viewpager_layout, "field 'mTutorialViewPagerLayout'", RelativeLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTutorialGettingStartedLayout = Utils.findRequiredViewAsType(source, R.id.splash_tutorial_getting_started_layout, "field 'mTutorialGettingStartedLayout'", LinearLayout.class);
    target.mTutorialGettingStartedBtn = Utils.findRequiredViewAsType(source, R.id.splash_tutorial_getting_started_btn, "field 'mTutorialGettingStartedBtn'", Button.class);
    target.mCircleAnimIndicator = Utils.findRequiredViewAsType(source, R.id.splash_tutorial_circle_anim_indicator, "field 'mCircleAnimIndicator'", CircleAnimIndicator.class);
    target.mTutorialNotShowAgainLayout = Utils.findRequiredViewAsType(source, R.id.splash_tutorial_not_look_again_layout, "field 'mTutorialNotShowAgainLayout'", LinearLayout.class);
    target.mTutorialNotShowAgainCheckBox = Utils.findRequiredViewAsType(source, R.id.splash_tutorial_not_look_again_checkbox, "field 'mTutorialNotShowAgainCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    // A second unbind() fails here rather than nulling fields again that may by then belong to a
    // newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // fragment either.
    this.target = null;

    target.mIntroBgIv = null;
    target.mIntroLogoIv = null;
    target.mIntroProgressCustomColor = null;
    target.mIntroProgressCustomIv = null;
    target.mTutorialMainLayout = null;
    target.mTutorialViewPagerLayout = null;
    target.mPager = null;
    target.mTutorialGettingStartedLayout = null;
    target.mTutorialGettingStartedBtn = null;
    target.mCircleAnimIndicator = null;
    target.mTutorialNotShowAgainLayout = null;
    target.mTutorialNotShowAgainCheckBox = null;
  }
}
