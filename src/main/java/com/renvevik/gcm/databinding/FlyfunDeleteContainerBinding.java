/*
 * Binds the flyfun_delete_container layout and exposes its one close ImageButton, leaving click
 * handling to whoever holds the binding. A single tree walk in the constructor finds the button by
 * id. The binding overrides are empty because the layout has no variables.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import com.renvevik.gcm.R;

/**
 * Hand-written binding of layout/flyfun_delete_container.xml (data binding 1.3.1 runtime).
 * The delete info shown in a dialog.
 */
public class FlyfunDeleteContainerBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // If the layout lacks this id, slot 1 stays null and so does the field.
        sViewsWithIds.put(R.id.flyfun_list_dailog_info_close_btn, 1);
    }

    public final ImageButton flyfunListDailogInfoCloseBtn;

    public FlyfunDeleteContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root plus the close button.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.flyfunListDailogInfoCloseBtn = (ImageButton) bindings[1];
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
