/*
 * Stand-in for the push SDK's (com.tms.sdk) Volley queue holder, which no registry serves: one
 * started RequestQueue for the process (no disk cache, so it needs no Context).
 */
package com.tms.sdk.api;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public final class QueueManager {
    private static QueueManager sInstance;
    private final RequestQueue mRequestQueue;

    private QueueManager() {
        mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        mRequestQueue.start();
    }

    public static synchronized QueueManager getInstance() {
        if (sInstance == null) {
            sInstance = new QueueManager();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
