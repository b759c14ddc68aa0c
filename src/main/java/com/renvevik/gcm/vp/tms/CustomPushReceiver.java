package com.renvevik.gcm.vp.tms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for broadcasts but takes no action on any intent.
 */
public class CustomPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
