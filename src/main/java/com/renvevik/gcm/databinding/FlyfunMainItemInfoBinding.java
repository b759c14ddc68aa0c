/*
 * Binds the info row of the FlyFun main list and exposes a TextView and a bottom-line view. One
 * constructor tree walk fills both fields by id, and the binding overrides are empty.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.renvevik.gcm.R;

/**
 * Hand-written binding of layout/flyfun_main_item_info.xml (data binding 1.3.1 runtime).
 * The info row of the offline FlyFun main list.
 */
public class FlyfunMainItemInfoBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flyfun_main_item_info_tv, 1);
        // The bottom line is kept as a plain View, so any widget type in the layout passes its
        // cast.
        sViewsWithIds.put(R.id.flyfun_main_item_info_bottom_line, 2);
    }

    public final TextView flyfunMainItemInfoTv;
    public final View flyfunMainItemInfoBottomLine;

    public FlyfunMainItemInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3: the root, the text and the bottom line.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.flyfunMainItemInfoTv = (TextView) bindings[1];
        this.flyfunMainItemInfoBottomLine = (View) bindings[2];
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
