/*
 * Binds the splash layout's one id-mapped view, the tutorial start button. setFragment forwards
 * that button's clicks to SplashFragment.onClick(View). No data is observed, so the remaining
 * overrides report nothing pending and handle no variables.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.splash.SplashFragment;

/**
 * Binding of layout/fragment_splash. Its one variable, fragment, receives the clicks of the
 * tutorial's start button.
 */
public class FragmentSplashBinding extends ViewDataBinding {

    /**
     * Maps the start button's id to slot 1. The constructor sizes the mapBindings array as 2 to
     * cover it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.splash_tutorial_getting_started_btn, 1);
    }

    public final Button splashTutorialGettingStartedBtn;

    private SplashFragment mFragment;

    public FragmentSplashBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        Object[] bindings = mapBindings(component, root, 2, null, sViewsWithIds);
        this.splashTutorialGettingStartedBtn = (Button) bindings[1];
        setRootTag(root);
    }

    /**
     * Sets the fragment whose onClick handles the start button.
     */
    public void setFragment(final SplashFragment fragment) {
        mFragment = fragment;
        // The listener captures the parameter, so each call installs a fresh listener. Passing
        // null removes it, and later clicks reach no fragment.
        splashTutorialGettingStartedBtn.setOnClickListener(fragment == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onClick(v);
            }
        });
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
