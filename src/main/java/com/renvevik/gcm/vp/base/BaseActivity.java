package com.renvevik.gcm.vp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.component.dialog.DialogManager;

/**
 * Base of the app's activities: the context fields, the dialog manager and the loading dialog.
 * The views of the layout a subclass sets are bound with ButterKnife as soon as it is set.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        dialogManager = new DialogManager(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (dialogManager != null) dialogManager.dismiss();
        hideLoading();
        super.onDestroy();
    }

    public void showLoading() {
        BXApplication.getInstance().showLoading(this);
    }

    public void hideLoading() {
        BXApplication application = BXApplication.getInstance();
        if (application != null) application.hideLoading();
    }
}
