/*
 * Binds the fingerprint dialog content and exposes its status TextView and cancel Button to the
 * code that drives the dialog. One constructor tree walk finds both by id. With no variables, the
 * overrides do nothing and report no pending work.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvevik.gcm.R;

/**
 * Binding of layout/fingerprint_dialog_container, the content of the fingerprint dialog.
 */
public class FingerprintDialogContainerBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fingerprint_status_tv, 1);
        sViewsWithIds.put(R.id.fingerprint_cancel_btn, 2);
    }

    public final TextView fingerprintStatusTv;
    public final Button fingerprintCancelBtn;

    public FingerprintDialogContainerBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Size 3: root at slot 0, status text at slot 1, cancel button at slot 2.
        Object[] bindings = mapBindings(component, root, 3, null, sViewsWithIds);
        this.fingerprintStatusTv = (TextView) bindings[1];
        this.fingerprintCancelBtn = (Button) bindings[2];
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Rejects every variable id; callers work with the two fields directly.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
