package com.renvevik.gcm.webkit.listener;

/**
 * Receives the page's reply to a request the app sent it through the web bridge: the request's
 * name (for example "logout" or "login_state") and the data the page returned (JSON or a value).
 */
public interface WebBridgeListener {

    void onBridgeCall(String action, String data);
}
