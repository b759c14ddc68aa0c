/*
 * Binds the capture button and the web view from the activity layout to its fields and nulls them
 * on unbind(). A missing id or a view of another type makes the constructor fail, and calling
 * unbind() twice throws IllegalStateException.
 */
package com.renvevik.gcm.vp.test;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;
import com.renvevik.gcm.webkit.BXWebView;

public class ScrollViewCaptureActivity_ViewBinding implements Unbinder {
  private ScrollViewCaptureActivity target;

  public ScrollViewCaptureActivity_ViewBinding(ScrollViewCaptureActivity target, View source) {
    this.target = target;

    target.mBtnCapture = Utils.findRequiredViewAsType(source, R.id.btn_screenshot, "field 'mBtnCapture'", Button.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BXWebView.class);
  }

  @Override
  public void unbind() {
    ScrollViewCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCapture = null;
    target.mWebView = null;
  }
}
