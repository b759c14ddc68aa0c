package com.renvevik.gcm.vp.base;

import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

/**
 * A BaseFragment driven by a presenter. The presenter hands itself over with setPresenter when it
 * is made for this fragment.
 */
public abstract class BaseMvpFragment<P, B extends ViewDataBinding> extends BaseFragment<B> {
    protected P presenter;
    protected Fragment mFragment = this;

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }
}
