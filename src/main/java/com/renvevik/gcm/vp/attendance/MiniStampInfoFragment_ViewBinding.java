/*
 * Puts the title text and close image of a MiniStampInfoFragment into its fields by id, and fails
 * if either view is missing or has another type. unbind() nulls both fields; a second call throws
 * because target was already cleared.
 */
package com.renvevik.gcm.vp.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class MiniStampInfoFragment_ViewBinding implements Unbinder {
  private MiniStampInfoFragment target;

  public MiniStampInfoFragment_ViewBinding(MiniStampInfoFragment target, View source) {
    this.target = target;

    target.mHeaderTitleText = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mHeaderTitleText'", TextView.class);
    target.mHeaderBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mHeaderBtnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    MiniStampInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitleText = null;
    target.mHeaderBtnClose = null;
  }
}
