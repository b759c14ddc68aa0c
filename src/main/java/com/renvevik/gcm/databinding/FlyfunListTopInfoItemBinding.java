/*
 * Binds one guide line above the FlyFun list and exposes its single TextView for the caller to
 * set. The constructor finds it by id in one tree walk. The overrides do nothing, since nothing is
 * bound from variables.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.renvevik.gcm.R;

/**
 * Hand-written binding of layout/flyfun_list_top_info_item.xml (data binding 1.3.1 runtime).
 * One line of the guide above a city's FlyFun list.
 */
public class FlyfunListTopInfoItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flyfun_list_top_info_item_tv, 1);
    }

    public final TextView flyfunListTopInfoItemTv;

    public FlyfunListTopInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2: the root at slot 0 and the text at slot 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        // The cast needs a TextView or a subclass in the layout, or it throws.
        this.flyfunListTopInfoItemTv = (TextView) bindings[1];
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
