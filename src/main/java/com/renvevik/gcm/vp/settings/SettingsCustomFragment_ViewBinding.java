/*
 * Binds the fragment's nine view fields to views in the inflated layout, and clears them again on
 * unbind. The constructor looks up each id under source and casts it to the field's type; a
 * missing view or a wrong type fails at once with an error naming the field.
 */
package com.renvevik.gcm.vp.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class SettingsCustomFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are cleared.
     */
    private SettingsCustomFragment target;

    public SettingsCustomFragment_ViewBinding(SettingsCustomFragment target, View source) {
        this.target = target;

        // Each lookup throws rather than returning null, so the fragment never sees a missing
        // view.
        target.mPrefRecyclerView = Utils.findRequiredViewAsType(source, R.id.pref_recycler_view, "field 'mPrefRecyclerView'", RecyclerView.class);
        target.mPrefListView = Utils.findRequiredViewAsType(source, R.id.pref_list_view, "field 'mPrefListView'", ListView.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.header_left_btn, "field 'mHeaderLeftBtn'", ImageButton.class);
        target.mToolbarButton = Utils.findRequiredViewAsType(source, R.id.dummy_main_menu_launch_button, "field 'mToolbarButton'", Button.class);
        target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'mHeaderTitleTv'", TextView.class);
        target.mHeaderHomeLayout = Utils.findRequiredViewAsType(source, R.id.header_home_layout, "field 'mHeaderHomeLayout'", RelativeLayout.class);
        target.mHeaderRightBtn = Utils.findRequiredViewAsType(source, R.id.header_rigth_btn, "field 'mHeaderRightBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        SettingsCustomFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy lets the fields be nulled after the guard field is cleared.
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment itself lives on.
        target.mPrefRecyclerView = null;
        target.mPrefListView = null;
        target.mToolbarLayout = null;
        target.mToolbar = null;
        target.mHeaderLeftBtn = null;
        target.mToolbarButton = null;
        target.mHeaderTitleTv = null;
        target.mHeaderHomeLayout = null;
        target.mHeaderRightBtn = null;
    }
}
