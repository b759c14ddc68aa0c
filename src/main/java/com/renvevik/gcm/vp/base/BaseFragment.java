/*
 * Base for the app's data-bound fragments. onAttach gathers the context, the host activity, the
 * application and a per-fragment ThreadManager and DialogManager, so these are null until the
 * fragment is attached. onDestroy dismisses dialogs and releases the thread manager, so UI work
 * still queued for this fragment is dropped.
 */
package com.renvevik.gcm.vp.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.component.dialog.DialogManager;
import com.renvevik.gcm.util.thread.ThreadManager;

/**
 * Base of the app's fragments. onCreateView inflates getLayout() through data binding into
 * binding and binds the ButterKnife views of the subclass on its root.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    protected B binding;
    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected BXApplication mBXApplication;
    protected ThreadManager mThreadManager;
    protected DialogManager mDialogManager;

    public abstract int getLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        mActivity = (AppCompatActivity) getActivity();
        mBXApplication = (BXApplication) context.getApplicationContext();
        // A new ThreadManager is made on each attach, and its queued work is cleared by release()
        // in onDestroy.
        mThreadManager = new ThreadManager(mActivity);
        mDialogManager = new DialogManager(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies layout params.
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        View root = binding.getRoot();
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        if (mDialogManager != null) mDialogManager.dismiss();
        // release() removes pending callbacks and nulls the activity, so a runnable posted later
        // is dropped when it runs.
        if (mThreadManager != null) mThreadManager.release();
        super.onDestroy();
    }

    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    public void showLoading() {
        // Before onAttach mActivity is null, so no loading dialog is shown.
        if (mActivity != null) mBXApplication.showLoading(mActivity);
    }

    public void hideLoading() {
        if (mBXApplication != null) mBXApplication.hideLoading();
    }
}
