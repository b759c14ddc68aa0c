package com.renvevik.gcm.vp.tms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on a push notification (tms.properties noti_receiver_class) and opens the app
 * with the push's extras.
 */
public class CustomPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (open == null) return;
		if (intent.getExtras() != null) open.putExtras(intent.getExtras());
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(open);
	}
}
