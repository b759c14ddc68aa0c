/*
 * Tracks network reachability from connectivity broadcasts. The last known state is kept in the
 * shared static lastStatus, which starts false and is updated only when a broadcast reports a
 * different state.
 */
package com.renvevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 *	네트워크 상태를 감지하여 네트워크 접속 가능여부를 체크한다.
 */
public class ConnectivityChange extends BroadcastReceiver {
	private static final String TAG = "BxMobileApp";
	public static boolean lastStatus = false;

	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "ConnectivityChange onReceive - context: " + context);
		boolean isConnected = isNetworkAvailable(context);
		// Logs the stored status from before this broadcast, not the value just read.
		if (lastStatus) {
			Log.d(TAG, "Network connected");
		} else {
			Log.d(TAG, "Network disconnected");
		}
		if (lastStatus != isConnected) {
			onChangeConnectivity(isConnected);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// With no active network the result is null, which gives false, and a network that is
		// still connecting counts as available.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	private void onChangeConnectivity(boolean isConnected) {
		try {
			Log.i(TAG, "onChangeConnectivity : isConnected : " + isConnected);
			// The only place where lastStatus changes.
			lastStatus = isConnected;
		} catch (Exception e) {
			Log.e(TAG, "Exception");
		}
	}
}
