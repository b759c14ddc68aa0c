/*
 * Routes each URL the web view is asked to open and relays page events to one OnWebViewListener.
 * Both shouldOverrideUrlLoading overloads end in the String one, which either lets the view load
 * the link or turns it into an Intent and starts it. onPageFinished tells a BXWebView its load is
 * done before telling the listener, and onReceivedError passes on only main-frame failures.
 */
package com.renvevik.gcm.webkit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvevik.gcm.webkit.listener.OnWebViewListener;

import java.net.URISyntaxException;

/**
 * Reports page start and finish, the URL being loaded and errors of the main page to the
 * presenter. http(s) links load in the web view; other schemes (tel:, mailto:, intent:, market:)
 * go to the app that handles them.
 */
public class WebClient extends WebViewClient {

    /**
     * Set once by the constructor and never null-checked, so a null listener throws on the first
     * event.
     */
    private final OnWebViewListener mListener;

    public WebClient(OnWebViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mListener.onUrlLoading(url);
            return false;
        }
        try {
            Intent intent = url.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mListener.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof BXWebView) {
            ((BXWebView) view).onLoadFinished();
        }
        mListener.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of images, scripts and subframes stop here.
        if (request.isForMainFrame()) {
            mListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()),
                    request.getUrl().toString());
        }
    }
}
