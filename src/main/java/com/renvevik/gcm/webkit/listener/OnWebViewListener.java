package com.renvevik.gcm.webkit.listener;

/**
 * What a web view reports to its presenter: page start and finish, the URL it moves to, errors of
 * the main page, load progress, the page title, scrolling, and the end of a pull-down refresh.
 * WebClient, ChromeClient and BXWebView call it; the presenters relay it to their views and host.
 */
public interface OnWebViewListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    /** A link is about to load in the web view. */
    void onUrlLoading(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    void onScrollChanged(int scrollY, int oldScrollY);

    /** The reload started by a pull-down has finished. */
    void onRefreshFinished();
}
