/*
 * Exposes the home page's web view, found by id, and tags the root. It binds no data, so the
 * rebinding overrides do nothing.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.renvevik.gcm.R;
import com.renvevik.gcm.webkit.BXWebView;

/**
 * Binding of layout fragment_main (the home web page).
 */
public class FragmentMainBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public final BXWebView webView;

    public FragmentMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 holds the web view at index 1; if the id is missing, the field stays null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.webView = (BXWebView) bindings[1];
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No binding work is ever queued.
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
