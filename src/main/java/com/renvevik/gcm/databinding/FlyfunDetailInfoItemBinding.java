/*
 * Binds one plain label/value row of the FlyFun detail and exposes its two TextViews for the
 * caller to fill. The constructor's single tree walk places the label at slot 1 and the value at
 * slot 2. With no variables, every binding override does nothing.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.renvevik.gcm.R;

/**
 * Hand-written binding of layout/flyfun_detail_info_item.xml (data binding 1.3.1 runtime).
 * One label/value row of the FlyFun detail.
 */
public class FlyfunDetailInfoItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flyfun_detail_info_label_tv, 1);
        sViewsWithIds.put(R.id.flyfun_detail_info_value_tv, 2);
    }

    public final TextView flyfunDetailInfoLabelTv;
    public final TextView flyfunDetailInfoValueTv;

    public FlyfunDetailInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 3 covers the root and both text views; an id missing from the layout leaves its
        // field null instead of failing.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.flyfunDetailInfoLabelTv = (TextView) bindings[1];
        this.flyfunDetailInfoValueTv = (TextView) bindings[2];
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

    /**
     * No variable exists, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
