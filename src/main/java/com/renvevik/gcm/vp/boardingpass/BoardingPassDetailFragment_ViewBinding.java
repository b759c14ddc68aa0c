/*
 * Connects BoardingPassDetailFragment's view fields to the inflated layout and disconnects them
 * again. The constructor looks up each of the twenty IDs in source and casts the view to the
 * field's type, failing when an ID is missing or has another type. unbind clears the target
 * reference first and then nulls every field, so it works once; a second call throws
 * IllegalStateException.
 */
package com.renvevik.gcm.vp.boardingpass;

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

public class BoardingPassDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect a repeated
   * call.
   */
  private BoardingPassDetailFragment target;

  public BoardingPassDetailFragment_ViewBinding(BoardingPassDetailFragment target, View source) {
    this.target = target;

    // Each lookup carries a field description that appears in the error raised when the view is
    // absent or of the wrong type.
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
    target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
    target.mHeaderHomeLayout = Utils.findRequiredViewAsType(source, R.id.header_home_layout, "field 'mHeaderHomeLayout'", RelativeLayout.class);
    // The ID spelling header_rigth_btn must match the layout resource exactly.
    target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    target.mBoardingDateTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_boarding_date_tv, "field 'mBoardingDateTv'", TextView.class);
    target.mBoardingTimeTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_boarding_time_tv, "field 'mBoardingTimeTv'", TextView.class);
    target.mDepcityMainTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_depcity_main_tv, "field 'mDepcityMainTv'", TextView.class);
    target.mDepcitySubTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_depcity_sub_tv, "field 'mDepcitySubTv'", TextView.class);
    target.mArrcityMainTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_arrcity_main_tv, "field 'mArrcityMainTv'", TextView.class);
    target.mArrcitySubTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_arrcity_sub_tv, "field 'mArrcitySubTv'", TextView.class);
    target.mFlightNoTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_flightno_tv, "field 'mFlightNoTv'", TextView.class);
    target.mDepTimeTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_deptime_tv, "field 'mDepTimeTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_name_tv, "field 'mNameTv'", TextView.class);
    target.mQRCodeIv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_qrcode_iv, "field 'mQRCodeIv'", ImageView.class);
    target.mSeatNoLayout = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_seat_no_layout, "field 'mSeatNoLayout'", LinearLayout.class);
    target.mSeatNoTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_seat_no_tv, "field 'mSeatNoTv'", TextView.class);
    target.mInfantLayout = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_infant_layout, "field 'mInfantLayout'", LinearLayout.class);
    target.mGoToListLayout = Utils.findRequiredViewAsType(source, R.id.boardingpass_detail_go_to_list_layout, "field 'mGoToListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BoardingPassDetailFragment target = this.target;
    // Rejects a second unbind once the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected after the fragment's view goes away,
    // even while the fragment object itself remains.
    target.mToolbarLayout = null;
    target.mToolbar = null;
    target.mHeaderLeftBtn = null;
    target.mHeaderTitleTv = null;
    target.mHeaderHomeLayout = null;
    target.mHeaderRightBtn = null;
    target.mBoardingDateTv = null;
    target.mBoardingTimeTv = null;
    target.mDepcityMainTv = null;
    target.mDepcitySubTv = null;
    target.mArrcityMainTv = null;
    target.mArrcitySubTv = null;
    target.mFlightNoTv = null;
    target.mDepTimeTv = null;
    target.mNameTv = null;
    target.mQRCodeIv = null;
    target.mSeatNoLayout = null;
    target.mSeatNoTv = null;
    target.mInfantLayout = null;
    target.mGoToListLayout = null;
  }
}
