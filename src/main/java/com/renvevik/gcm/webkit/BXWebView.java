package com.renvevik.gcm.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvevik.gcm.webkit.listener.OnWebViewListener;

/**
 * The app's web view: setup() turns on what the carrier's pages need (JavaScript, DOM storage,
 * zoom to fit), and the view reports its scrolling and the end of a pull-down refresh to its
 * OnWebViewListener.
 */
public class BXWebView extends WebView {

    private OnWebViewListener mListener;
    private boolean mKeepPullDownRefreshing = false;

    public BXWebView(Context context) {
        super(context);
    }

    public BXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnWebViewListener(OnWebViewListener listener) {
        mListener = listener;
    }

    public void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * The pull-down spinner stays until the reload that follows finishes.
     */
    public void setKeepPullDownRefreshing() {
        mKeepPullDownRefreshing = true;
    }

    /** Called by WebClient when a page has finished loading. */
    void onLoadFinished() {
        if (mKeepPullDownRefreshing) {
            mKeepPullDownRefreshing = false;
            if (mListener != null) {
                mListener.onRefreshFinished();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(t, oldt);
        }
    }
}
