/*
 * Connects the fourteen view fields of CustomDialog to views under a given root and disconnects
 * them again. The constructor looks up each id under source and casts the view to the field's
 * type, failing with the quoted field description if a view is missing or of the wrong type.
 * unbind then nulls the same fields and can be called only once.
 */
package com.renvevik.gcm.component.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class CustomDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private CustomDialog target;

    public CustomDialog_ViewBinding(CustomDialog target, View source) {
        this.target = target;

        // Each field is assigned directly, which requires the bound fields in CustomDialog to be
        // non-private.
        target.mOutSideLayout = Utils.findRequiredViewAsType(source, R.id.outSideLayout, "field 'mOutSideLayout'",
                LinearLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mMainLayout'",
                LinearLayout.class);
        target.mCustomPanel = Utils.findRequiredViewAsType(source, R.id.customPanel, "field 'mCustomPanel'",
                FrameLayout.class);
        target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.customLayout, "field 'mCustomLayout'",
                FrameLayout.class);
        target.mTopPanel = Utils.findRequiredViewAsType(source, R.id.topPanel, "field 'mTopPanel'",
                LinearLayout.class);
        target.mtitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mtitleTv'",
                TextView.class);
        target.mContentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'mContentPanel'",
                LinearLayout.class);
        target.mButtonPanel = Utils.findRequiredViewAsType(source, R.id.buttonPanel, "field 'mButtonPanel'",
                LinearLayout.class);
        target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'mMessageTv'",
                TextView.class);
        target.mRadioButtonPanel = Utils.findRequiredViewAsType(source, R.id.radioButtonPanel, "field 'mRadioButtonPanel'",
                LinearLayout.class);
        target.mRadioButtonList = Utils.findRequiredViewAsType(source, R.id.radioButtonList, "field 'mRadioButtonList'",
                ListView.class);
        target.mSingleBtn = Utils.findRequiredViewAsType(source, R.id.singleBtn, "field 'mSingleBtn'",
                Button.class);
        target.mPositiveBtn = Utils.findRequiredViewAsType(source, R.id.positiveBtn, "field 'mPositiveBtn'",
                Button.class);
        target.mNegativeBtn = Utils.findRequiredViewAsType(source, R.id.negativeBtn, "field 'mNegativeBtn'",
                Button.class);
    }

    @Override
    public void unbind() {
        CustomDialog target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the dialog.
        this.target = null;

        target.mOutSideLayout = null;
        target.mMainLayout = null;
        target.mCustomPanel = null;
        target.mCustomLayout = null;
        target.mTopPanel = null;
        target.mtitleTv = null;
        target.mContentPanel = null;
        target.mButtonPanel = null;
        target.mMessageTv = null;
        target.mRadioButtonPanel = null;
        target.mRadioButtonList = null;
        target.mSingleBtn = null;
        target.mPositiveBtn = null;
        target.mNegativeBtn = null;
    }
}
