/*
 * Binds a layout whose only referenced view is its root FrameLayout. It also holds a
 * PushNewMsgFragment variable that the binding never applies to any view. setFragment stores the
 * fragment and getFragment returns it. No listeners are wired and nothing is observed.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.renvevik.gcm.vp.tms.PushNewMsgFragment;

/**
 * Binding of layout fragment_push_new_msg (variable "fragment"); the screen's content is the
 * message dialog, so the layout holds only its root.
 */
public class FragmentPushNewMsgBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout pushNewMsgRoot;
    @Nullable
    protected PushNewMsgFragment mFragment;

    public FragmentPushNewMsgBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        Object[] bindings = mapBindings(component, root, 1, null, null);
        // Slot 0 of the one-slot array is read as the root. The cast fails if that view is not a
        // FrameLayout.
        pushNewMsgRoot = (FrameLayout) bindings[0];
        setRootTag(root);
    }

    public void setFragment(@Nullable PushNewMsgFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public PushNewMsgFragment getFragment() {
        return mFragment;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
