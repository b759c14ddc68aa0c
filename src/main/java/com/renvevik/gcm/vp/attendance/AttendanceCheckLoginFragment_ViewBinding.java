/*
 * Puts the toolbar layout, toolbar, progress bar, frame loading layout, loading image and web view
 * of the login screen into an AttendanceCheckLoginFragment by id. unbind() nulls those same six
 * fields and can succeed only once.
 */
package com.renvevik.gcm.vp.attendance;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;
import com.renvevik.gcm.webkit.BXWebView;

public class AttendanceCheckLoginFragment_ViewBinding implements Unbinder {
  private AttendanceCheckLoginFragment target;

  /**
   * Each view must exist in source with the stated type, or the constructor fails and names the
   * field in its message. The fragment's setupWebView later replaces the mWebView set here.
   */
  public AttendanceCheckLoginFragment_ViewBinding(AttendanceCheckLoginFragment target, View source) {
    this.target = target;

    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_contentloading_progressbar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mFrameLoadingLayout = Utils.findRequiredViewAsType(source, R.id.frame_loading_layout, "field 'mFrameLoadingLayout'", RelativeLayout.class);
    target.mFrameLoadingIv = Utils.findRequiredViewAsType(source, R.id.frame_loading_iv, "field 'mFrameLoadingIv'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BXWebView.class);
  }

  @Override
  public void unbind() {
    AttendanceCheckLoginFragment target = this.target;
    // A second call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so after the first call this binding is
    // spent.
    this.target = null;

    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mLoadingProgressBar = null;
    target.mFrameLoadingLayout = null;
    target.mFrameLoadingIv = null;
    target.mWebView = null;
  }
}
