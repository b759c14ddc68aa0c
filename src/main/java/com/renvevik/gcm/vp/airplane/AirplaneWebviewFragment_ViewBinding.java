/*
 * Connects AirplaneWebviewFragment's @BindView fields to the views of its inflated layout and
 * later releases them. The constructor finds each id under the source view and casts it to the
 * field's type. unbind nulls the stored target and then every bound field, so a second call throws
 * instead of silently doing nothing.
 */
package com.renvevik.gcm.vp.airplane;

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

public class AirplaneWebviewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it is null once unbind has run.
   */
  private AirplaneWebviewFragment target;

  public AirplaneWebviewFragment_ViewBinding(AirplaneWebviewFragment target, View source) {
    this.target = target;

    // If an id is missing from the layout or the view has a different type, findRequiredViewAsType
    // throws, and the message names the field.
    target.mMainFragmentLayout = Utils.findRequiredViewAsType(source, R.id.main_fragment_layout, "field 'mMainFragmentLayout'", LinearLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_contentloading_progressbar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
    target.mToolbarButton = Utils.findRequiredViewAsType(source, R.id.dummy_main_menu_launch_button, "field 'mToolbarButton'", Button.class);
    target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
    target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    target.mHeaderBottomLineImageView = Utils.findRequiredViewAsType(source, R.id.header_bottom_line_iv, "field 'mHeaderBottomLineImageView'", ImageView.class);
    target.mFrameLoadingLayout = Utils.findRequiredViewAsType(source, R.id.frame_loading_layout, "field 'mFrameLoadingLayout'", RelativeLayout.class);
    target.mFrameLoadingIv = Utils.findRequiredViewAsType(source, R.id.frame_loading_iv, "field 'mFrameLoadingIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AirplaneWebviewFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind sees null and fails at the
    // check above.
    this.target = null;

    // Dropping the view references lets a discarded view hierarchy be freed while the fragment
    // itself lives on.
    target.mMainFragmentLayout = null;
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mLoadingProgressBar = null;
    target.mHeaderLeftBtn = null;
    target.mToolbarButton = null;
    target.mHeaderTitleTv = null;
    target.mHeaderRightBtn = null;
    target.mHeaderBottomLineImageView = null;
    target.mFrameLoadingLayout = null;
    target.mFrameLoadingIv = null;
  }
}
