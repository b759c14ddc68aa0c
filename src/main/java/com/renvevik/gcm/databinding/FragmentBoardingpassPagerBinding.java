/*
 * Holds the fragment for the boarding pass pager layout and tags the root. None of its views are
 * mapped or wired, so every override is inert.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import com.renvevik.gcm.vp.boardingpass.BoardingPassPagerFragment;

/**
 * Hand-written binding of layout/fragment_boardingpass_pager.xml (data binding 1.3.1 runtime).
 * No view of the layout calls the fragment.
 */
public class FragmentBoardingpassPagerBinding extends ViewDataBinding {

    private BoardingPassPagerFragment mFragment;

    public FragmentBoardingpassPagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 1 with no id map gives an array with only index 0, so no field is read from
        // it.
        mapBindings(bindingComponent, root, 1, null, null);
        setRootTag(root);
    }

    /** Sets the layout variable "fragment". */
    public void setFragment(final BoardingPassPagerFragment fragment) {
        // Only stores the reference; no view is given a listener.
        this.mFragment = fragment;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No binding work ever exists, so this stays false.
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
        // Refuses every variable id.
        return false;
    }
}
