/*
 * Holds a SettingsCustomFragment variable for the settings layout but binds no view. setFragment
 * only stores the fragment, and every override is a no-op or reports no work. The binding
 * therefore serves only to map and tag the layout's root.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.renvevik.gcm.vp.settings.SettingsCustomFragment;

/**
 * Binding of layout/fragment_settings_custom. The fragment variable wires no view: the screen's
 * views are bound by its ButterKnife binding.
 */
public class FragmentSettingsCustomBinding extends ViewDataBinding {

    private SettingsCustomFragment mFragment;

    public FragmentSettingsCustomBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The returned array is discarded because no view field is kept. The count of 1 covers
        // only the root.
        mapBindings(component, root, 1, null, null);
        setRootTag(root);
    }

    public void setFragment(SettingsCustomFragment fragment) {
        mFragment = fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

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
