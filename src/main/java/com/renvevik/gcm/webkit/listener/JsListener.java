package com.renvevik.gcm.webkit.listener;

/**
 * Requests a page makes through JsInterface that concern the screen holding the web view. A screen
 * overrides those it handles; the others do nothing.
 */
public interface JsListener {

    default void onUrlRequested(String url) {
    }

    default void onBackRequested() {
    }

    default void onTitleReceived(String title) {
    }

    default void onCloseRequested() {
    }
}
