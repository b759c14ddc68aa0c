package com.renvevik.gcm.util.listener;

/**
 * A screen that redraws itself when the app's session or language changes.
 */
public interface RefreshListener {
    void refresh();
}
