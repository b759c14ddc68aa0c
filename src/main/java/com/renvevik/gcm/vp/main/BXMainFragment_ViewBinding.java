/*
 * Finds eleven views of the main fragment's layout and stores them in that fragment's fields: the
 * app bar, toolbar and header controls, a loading progress bar, a loading overlay with its image,
 * and a BXWebView. The constructor performs all lookups against one root view; unbind clears the
 * same fields and drops the target, so it may run only once per binding.
 */
package com.renvevik.gcm.vp.main;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;
import com.renvevik.gcm.webkit.BXWebView;

public class BXMainFragment_ViewBinding implements Unbinder {
  private BXMainFragment target;

  /**
   * A missing id or a view of another class makes ButterKnife's lookup throw with the quoted field
   * name. The layout behind source must therefore provide every one of these views, with the web
   * view as the custom BXWebView type rather than a plain WebView.
   */
  public BXMainFragment_ViewBinding(BXMainFragment target, View source) {
    this.target = target;

    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_contentloading_progressbar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
    target.mToolbarButton = Utils.findRequiredViewAsType(source, R.id.dummy_main_menu_launch_button, "field 'mToolbarButton'", Button.class);
    target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
    target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    target.mFrameLoadingLayout = Utils.findRequiredViewAsType(source, R.id.frame_loading_layout, "field 'mFrameLoadingLayout'", RelativeLayout.class);
    target.mFrameLoadingIv = Utils.findRequiredViewAsType(source, R.id.frame_loading_iv, "field 'mFrameLoadingIv'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BXWebView.class);
  }

  /**
   * The target is read and nulled before the fields are cleared; a repeated call therefore throws
   * "Bindings already cleared." and leaves the fragment untouched.
   */
  @Override
  public void unbind() {
    BXMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mLoadingProgressBar = null;
    target.mHeaderLeftBtn = null;
    target.mToolbarButton = null;
    target.mHeaderTitleTv = null;
    target.mHeaderRightBtn = null;
    target.mFrameLoadingLayout = null;
    target.mFrameLoadingIv = null;
    target.mWebView = null;
  }
}
