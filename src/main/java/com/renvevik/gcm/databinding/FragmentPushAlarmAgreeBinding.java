/*
 * Binds the push consent screen. The constructor finds the agree and cancel buttons, and
 * setFragment routes a click on either one to the fragment's onClick(View). That method receives
 * the clicked button and must tell the two apart. The lifecycle owner is only stored and no
 * observable data is tracked, so the remaining overrides do nothing.
 */
package com.renvevik.gcm.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.attendance.PushAlarmAgreeFragment;

/**
 * Binding of layout fragment_push_alarm_agree (push consent).
 */
public class FragmentPushAlarmAgreeBinding extends ViewDataBinding {

    /**
     * Slots 1 and 2 of the mapBindings array, which the constructor sizes as 3. The indices here
     * and in the casts below must agree.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_agree, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
    }

    public final Button btnAgree;
    public final Button btnCancel;

    private PushAlarmAgreeFragment mFragment;
    private LifecycleOwner mLifecycleOwner;

    public FragmentPushAlarmAgreeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If the layout lacks a button id, its slot and field stay null, and setFragment would
        // then throw NullPointerException on that button.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.btnAgree = (Button) bindings[1];
        this.btnCancel = (Button) bindings[2];
        setRootTag(root);
    }

    public void setFragment(final PushAlarmAgreeFragment value) {
        this.mFragment = value;
        // Each button gets its own listener instance, and both call value.onClick. A null value
        // clears both listeners.
        btnAgree.setOnClickListener(value == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.onClick(v);
            }
        });
        btnCancel.setOnClickListener(value == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.onClick(v);
            }
        });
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
