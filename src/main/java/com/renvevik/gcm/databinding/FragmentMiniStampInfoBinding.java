package com.renvevik.gcm.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout fragment_mini_stamp_info (mini stamp info).
 */
public class FragmentMiniStampInfoBinding extends ViewDataBinding {

    private LifecycleOwner mLifecycleOwner;

    public FragmentMiniStampInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mapBindings(bindingComponent, root, 1, null, null);
        setRootTag(root);
    }

    /**
     * The owner whose lifecycle this binding follows (kept for the callers; the layout observes
     * no live data).
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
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
