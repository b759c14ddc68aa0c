/*
 * Fills the two header view fields of PermissionTutorialActivity by looking up their ids in source
 * and casting each view to its field's type; the quoted field name goes into the error raised when
 * a view is missing. unbind only drops the target reference and leaves the fields set.
 */
package com.renvevik.gcm.vp.permission;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class PermissionTutorialActivity_ViewBinding implements Unbinder {
    private PermissionTutorialActivity target;

    public PermissionTutorialActivity_ViewBinding(PermissionTutorialActivity target, View source) {
        this.target = target;

        target.mHeaderTitleText = Utils.findRequiredViewAsType(source, R.id.header_title_text, "field 'mHeaderTitleText'", TextView.class);
        target.mHeaderCloseBtn = Utils.findRequiredViewAsType(source, R.id.header_close_btn, "field 'mHeaderCloseBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }

}
