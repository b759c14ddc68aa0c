/*
 * Wraps the activity_bxmain view tree so code can reach the DrawerLayout root and its three
 * FrameLayout containers through final fields. The constructor has the runtime walk the tree once
 * and place each view whose id is in sViewsWithIds at its mapped index. It then reads that array
 * into the fields. No expression is evaluated, so the binding callbacks do nothing and generic
 * variable setting is refused.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.main.BXMainActivity;

/**
 * Binding of layout activity_bxmain (the main activity: drawer, main, overlay).
 */
public class ActivityBxmainBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; every slot must stay
     * below the count passed to it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // the root (drawer_layout) is bindings[0]
        sViewsWithIds.put(R.id.frame_layout_main, 1);
        sViewsWithIds.put(R.id.frame_layout, 2);
        sViewsWithIds.put(R.id.nav_frame_layout, 3);
    }

    public final DrawerLayout drawerLayout;
    public final FrameLayout frameLayoutMain;
    public final FrameLayout frameLayout;
    public final FrameLayout navFrameLayout;

    private BXMainActivity mActivity;

    public ActivityBxmainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 4 is the root plus three mapped slots; a new view at slot 4 would need count 5 to
        // fit in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        // The root is cast to DrawerLayout, so a different root type in the layout throws
        // ClassCastException here.
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.frameLayoutMain = (FrameLayout) bindings[1];
        this.frameLayout = (FrameLayout) bindings[2];
        this.navFrameLayout = (FrameLayout) bindings[3];
        setRootTag(root);
    }

    /**
     * Only stores the activity; unlike the other setters here, it attaches no view listener.
     */
    public void setActivity(BXMainActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
