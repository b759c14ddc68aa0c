/*
 * Exposes the refresh container and web view of the attendance login page, found by id, and keeps
 * the lifecycle owner that callers hand it. Nothing in the layout is bound to data, so the
 * rebinding and variable overrides do no work.
 */
package com.renvevik.gcm.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.renvevik.gcm.R;
import com.renvevik.gcm.component.RefreshLayout;
import com.renvevik.gcm.webkit.BXWebView;

/**
 * Binding of layout fragment_attendance_check_login (attendance login page).
 */
public class FragmentAttendanceCheckLoginBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.web_view, 2);
    }

    public final RefreshLayout swipeRefreshLayout;
    public final BXWebView webView;

    /**
     * Only written by setLifecycleOwner and not read anywhere in this class.
     */
    private LifecycleOwner mLifecycleOwner;

    public FragmentAttendanceCheckLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 leaves indices 1 and 2 for the two views; an absent id leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.swipeRefreshLayout = (RefreshLayout) bindings[1];
        this.webView = (BXWebView) bindings[2];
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
        // Nothing is ever queued for rebinding.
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
        // Every variable id is refused.
        return false;
    }
}
