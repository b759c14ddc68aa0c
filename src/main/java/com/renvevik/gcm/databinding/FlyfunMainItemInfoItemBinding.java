/*
 * Binds the link row of the FlyFun main list and exposes one AppCompatButton whose text and clicks
 * are set by the caller. The single id lookup happens in the constructor's tree walk, and every
 * binding override does nothing.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import com.renvevik.gcm.R;

/**
 * Hand-written binding of layout/flyfun_main_item_info_item.xml (data binding 1.3.1 runtime).
 * The link row of the offline FlyFun main list.
 */
public class FlyfunMainItemInfoItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flyfun_main_item_info_item_btn, 1);
    }

    public final AppCompatButton flyfunMainItemInfoItemBtn;

    public FlyfunMainItemInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        // The inflated view must be an AppCompatButton or a subclass, or this cast throws
        // ClassCastException.
        this.flyfunMainItemInfoItemBtn = (AppCompatButton) bindings[1];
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
