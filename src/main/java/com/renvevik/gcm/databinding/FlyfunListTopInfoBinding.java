/*
 * Wraps the guide block above a city's FlyFun list as a bare root: no child is mapped and no
 * variable exists. The binding only walks the tree once and tags the root.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Hand-written binding of layout/flyfun_list_top_info.xml (data binding 1.3.1 runtime).
 * The guide above a city's FlyFun list.
 */
public class FlyfunListTopInfoBinding extends ViewDataBinding {

    public FlyfunListTopInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 1 with a null id map records only the root at slot 0.
        mapBindings(bindingComponent, root, 1, null, null);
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
