package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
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

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.drawer_layout, 1);
        sViewsWithIds.put(R.id.frame_layout_main, 2);
        sViewsWithIds.put(R.id.frame_layout, 3);
        sViewsWithIds.put(R.id.fab, 4);
        sViewsWithIds.put(R.id.nav_frame_layout, 5);
    }

    public final DrawerLayout drawerLayout;
    public final FrameLayout frameLayoutMain;
    public final FrameLayout frameLayout;
    public final FloatingActionButton fab;
    public final FrameLayout navFrameLayout;

    private BXMainActivity mActivity;

    public ActivityBxmainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.drawerLayout = (DrawerLayout) bindings[1];
        this.frameLayoutMain = (FrameLayout) bindings[2];
        this.frameLayout = (FrameLayout) bindings[3];
        this.fab = (FloatingActionButton) bindings[4];
        this.navFrameLayout = (FrameLayout) bindings[5];
        setRootTag(root);
    }

    public void setActivity(BXMainActivity activity) {
        mActivity = activity;
    }

    public BXMainActivity getActivity() {
        return mActivity;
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
