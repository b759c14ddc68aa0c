/*
 * Binds the permission tutorial layout and routes confirm-button clicks to the
 * PermissionTutorialActivity given to setHandler. The constructor finds the button by id in a
 * single tree walk. Nothing else is bound, so the framework callbacks are empty and setVariable
 * accepts no id.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.util.SparseIntArray;
import android.widget.Button;

import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.permission.PermissionTutorialActivity;

/**
 * Binding of layout/activity_permission_tutorial.
 */
public class ActivityPermissionTutorialBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.confirm_button, 1);
    }

    public final Button confirmButton;
    private PermissionTutorialActivity mHandler;

    public ActivityPermissionTutorialBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Size 2 covers the root at slot 0 and the confirm button at slot 1.
        Object[] bindings = mapBindings(component, root, 2, null, sViewsWithIds);
        confirmButton = (Button) bindings[1];
        setRootTag(root);
    }

    /** The confirm button's clicks go to handler.onClick. */
    public void setHandler(final PermissionTutorialActivity handler) {
        mHandler = handler;
        // A null handler clears the listener; otherwise each call installs a fresh listener
        // capturing this handler, so only the latest handler receives clicks.
        confirmButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is passed through unchanged to the handler.
                handler.onClick(v);
            }
        });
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
