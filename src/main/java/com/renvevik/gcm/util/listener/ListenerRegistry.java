package com.renvevik.gcm.util.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The RefreshListeners registered with the application. clear() ends a change of the app's state:
 * it calls refresh() on each of them on the main thread, and they stay registered.
 */
public class ListenerRegistry {
    private final List<RefreshListener> listeners = new ArrayList<>();
    private final Handler handler;

    public ListenerRegistry(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public synchronized void add(RefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(RefreshListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        final List<RefreshListener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (RefreshListener listener : snapshot) {
                    listener.refresh();
                }
            }
        };
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
