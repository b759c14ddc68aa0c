/*
 * Puts the six views of the attendance check screen into the fields of an AttendanceCheckFragment
 * and clears them again. The constructor looks up each view by id under the given root view. The
 * Butter Knife Unbinder method unbind() then nulls the same six fields, and it can succeed only
 * once per binding.
 */
package com.renvevik.gcm.vp.attendance;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.ExpandableHeightGridView;

public class AttendanceCheckFragment_ViewBinding implements Unbinder {
  private AttendanceCheckFragment target;

  /**
   * Each lookup is required. If a view is missing from source, or has another type, the
   * constructor fails, and the quoted field name goes into that error text.
   */
  public AttendanceCheckFragment_ViewBinding(AttendanceCheckFragment target, View source) {
    this.target = target;

    target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
    target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
    target.mHeaderHomeLayout = Utils.findRequiredViewAsType(source, R.id.header_home_layout, "field 'mHeaderHomeLayout'", RelativeLayout.class);
    target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView_calendar, "field 'mGridView'", ExpandableHeightGridView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AttendanceCheckFragment target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLeftBtn = null;
    target.mHeaderTitleTv = null;
    target.mHeaderHomeLayout = null;
    target.mHeaderRightBtn = null;
    target.mGridView = null;
    target.mScrollView = null;
  }
}
