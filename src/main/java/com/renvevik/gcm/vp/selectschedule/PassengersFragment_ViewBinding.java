/*
 * Fills PassengersFragment's header title and close button fields from a root view, and nulls them
 * on unbind so the fragment stops holding those views.
 */
package com.renvevik.gcm.vp.selectschedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class PassengersFragment_ViewBinding implements Unbinder {
  private PassengersFragment target;

  public PassengersFragment_ViewBinding(PassengersFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is absent from source.
    target.mHeaderTitleText = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mHeaderTitleText'", TextView.class);
    target.mHeaderBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mHeaderBtnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    PassengersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target set to null first, a repeat unbind hits the exception above instead of clearing
    // the fields twice.
    this.target = null;

    target.mHeaderTitleText = null;
    target.mHeaderBtnClose = null;
  }
}
