/*
 * Exposes the refresh container and the web view of the offline web page layout, found by id.
 * There are no variables, observables or click wiring, so the binding's only work happens in its
 * constructor.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.renvevik.gcm.R;
import com.renvevik.gcm.component.RefreshLayout;
import com.renvevik.gcm.webkit.BXWebView;

/**
 * Binding of layout fragment_airplane_webview (offline web page).
 */
public class FragmentAirplaneWebviewBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.web_view, 2);
    }

    public final RefreshLayout swipeRefreshLayout;
    public final BXWebView webView;

    public FragmentAirplaneWebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 3 leaves room for indices 1 and 2; a missing id leaves the matching field
        // null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.swipeRefreshLayout = (RefreshLayout) bindings[1];
        this.webView = (BXWebView) bindings[2];
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, because executeBindings has nothing to apply.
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
