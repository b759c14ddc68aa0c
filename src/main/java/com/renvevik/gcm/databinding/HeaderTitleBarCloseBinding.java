/*
 * Binding used only to inflate the header title bar with its close button. It maps just the root,
 * exposes no views or variables, and every override reports nothing to do.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout/header_title_bar_close.
 */
public class HeaderTitleBarCloseBinding extends ViewDataBinding {

    public HeaderTitleBarCloseBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mapBindings(component, root, 1, null, null);
        // Tags the root with this binding so it can be retrieved from the view later.
        setRootTag(root);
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
