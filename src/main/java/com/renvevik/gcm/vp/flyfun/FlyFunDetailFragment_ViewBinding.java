/*
 * Connects the detail fragment's view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in the source view, casts the view to the field's type
 * and assigns it to the target. unbind sets the same fields back to null. Construction must come
 * first, and unbind may run only once per instance.
 */
package com.renvevik.gcm.vp.flyfun;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.viewpager.CircleAnimIndicator;

public class FlyFunDetailFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. unbind sets it to null, which marks this binding as cleared.
     */
    private FlyFunDetailFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view has the wrong type. The
     * quoted field text names the field in that error message.
     */
    public FlyFunDetailFragment_ViewBinding(FlyFunDetailFragment target, View source) {
        this.target = target;

        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
        target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
        target.mHeaderHomeLayout = Utils.findRequiredViewAsType(source, R.id.header_home_layout, "field 'mHeaderHomeLayout'", RelativeLayout.class);
        target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_title_tv, "field 'mTitleTv'", TextView.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);

        target.mBenefitLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_benefit_layout, "field 'mBenefitLayout'", LinearLayout.class);
        target.mPhoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_phonenumber_layout, "field 'mPhoneNumberLayout'", LinearLayout.class);
        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_address_layout, "field 'mAddressLayout'", LinearLayout.class);
        target.mOperationTimeLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_operationtime_layout, "field 'mOperationTimeLayout'", LinearLayout.class);
        target.mNoteLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_note_layout, "field 'mNoteLayout'", LinearLayout.class);
        target.mTicketLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_ticket_layout, "field 'mTicketLayout'", LinearLayout.class);
        target.mUsingPeriodLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_usingperiod_layout, "field 'mUsingPeriodLayout'", LinearLayout.class);
        target.mUrlLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_url_layout, "field 'mUrlLayout'", LinearLayout.class);

        // loadContents later shows or hides the indicator and the two arrow layouts based on the
        // image count.
        target.mCircleAnimIndicator = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_image_circle_anim_indicator, "field 'mCircleAnimIndicator'", CircleAnimIndicator.class);
        target.mImagePrevLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_image_prev_layout, "field 'mImagePrevLayout'", RelativeLayout.class);
        target.mImagePrevBtn = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_image_prev_btn, "field 'mImagePrevBtn'", ImageButton.class);
        target.mImageNextLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_image_next_layout, "field 'mImageNextLayout'", RelativeLayout.class);
        target.mImageNextBtn = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_image_next_btn, "field 'mImageNextBtn'", ImageButton.class);
        target.mGoToListLayout = Utils.findRequiredViewAsType(source, R.id.flyfun_detail_go_to_list_layout, "field 'mGoToListLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before any views are nulled. A
        // second unbind therefore hits the null check and throws IllegalStateException.
        FlyFunDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound view field on the fragment is null, so the fragment no longer
        // holds references into the released view hierarchy until it is bound again.
        target.mToolbarLayout = null;
        target.mToolbar = null;
        target.mHeaderLeftBtn = null;
        target.mHeaderTitleTv = null;
        target.mHeaderHomeLayout = null;
        target.mHeaderRightBtn = null;
        target.mTitleTv = null;
        target.mPager = null;

        target.mBenefitLayout = null;
        target.mPhoneNumberLayout = null;
        target.mAddressLayout = null;
        target.mOperationTimeLayout = null;
        target.mNoteLayout = null;
        target.mTicketLayout = null;
        target.mUsingPeriodLayout = null;
        target.mUrlLayout = null;

        target.mCircleAnimIndicator = null;
        target.mImagePrevLayout = null;
        target.mImagePrevBtn = null;
        target.mImageNextLayout = null;
        target.mImageNextBtn = null;
        target.mGoToListLayout = null;
    }
}
