/*
 * Forwards progress and title changes to an OnWebViewListener and manages one full-screen custom
 * view at a time. onShowCustomView adds the view to the window's decor view and sets the
 * full-screen flag. onHideCustomView undoes both and notifies the page, which clears the state for
 * the next request.
 */
package com.renvevik.gcm.webkit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.renvevik.gcm.webkit.listener.OnWebViewListener;

/**
 * Reports load progress and page titles to the presenter, and shows a page's full-screen view
 * (a video) over the activity until the page or the screen ends it.
 */
public class ChromeClient extends WebChromeClient {

    private final Activity mActivity;
    private final OnWebViewListener mListener;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    /**
     * The listener must not be null, since the progress and title callbacks call it without a
     * check.
     */
    public ChromeClient(Activity activity, OnWebViewListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mListener.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mListener.onReceivedTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a view is already shown is refused by telling the page at once
        // that it is hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        // Adding the view to the decor view places it over the activity's whole content.
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.removeView(mCustomView);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mCustomView = null;
        // The page is notified only after the view is removed and the flag cleared, and both
        // fields are nulled so a new view can be shown.
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }
}
