/*
 * Handles each incoming push broadcast: it marks the message read, stores its id for
 * PushNewMsgFragment, then tells the app. In the foreground it only sends
 * "foreground_push_broadcast"; otherwise it sets the push-received flag and posts a notification,
 * sending "background_push_broadcast" first when that setting is on.
 */
package com.renvevik.gcm.vp.tms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.PushNotificationHelper;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.tms.sdk.bean.PushMsg;

public class PushMsgReceiver extends BroadcastReceiver {
	private static final String TAG = "PushMsgReceiver";

	protected BXMainActivity mMainActivity;
	@Override
	public void onReceive(Context context, Intent intent) {

		PushMsg msg = new PushMsg(intent.getExtras());

		// readMsg gets a null callback, so its outcome is not checked here.
		new TmsMsgApi(context).readMsg(msg.msgId, null);
		DeviceUtils.setNewMsgId(context, msg.msgId);

		if (AppConfig.isBackgroundPushBroadcastEnabled()) {
			if (Navigator.isAppForeground(context)) {
				context.sendBroadcast(new Intent("foreground_push_broadcast"));
			} else {
				DeviceUtils.setPushReceived(context, true);
				context.sendBroadcast(new Intent("background_push_broadcast"));
				PushNotificationHelper.notifyPush(context);
			}
		} else {
			if (Navigator.isAppForeground(context)) {
				context.sendBroadcast(new Intent("foreground_push_broadcast"));
			} else {
				DeviceUtils.setPushReceived(context, true);
				PushNotificationHelper.notifyPush(context);
			}
		}
	}
}
