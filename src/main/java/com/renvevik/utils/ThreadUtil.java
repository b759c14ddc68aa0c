/*
 * Runs a task on a newly started named thread, or posts it to the main looper's queue.
 */
package com.renvevik.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
	public static void runOnNotUiThread(String name, Runnable runnable) {
		new Thread(runnable, name).start();
	}

	public static void runOnUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
