package com.renvevik.gcm.util.thread;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs an activity's work on its UI thread: execute and runOnUiThread run at once when called on
 * that thread, post always queues. release() drops what is still queued.
 */
public class ThreadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;

    public ThreadManager(Activity activity) {
        this.activity = activity;
    }

    public void execute(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (activity != null) runnable.run();
        } else {
            post(runnable);
        }
    }

    public void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) runnable.run();
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        activity = null;
    }
}
