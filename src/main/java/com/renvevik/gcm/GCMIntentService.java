/*
 * Receives GCM registration and push events. The registration ID is passed to
 * BXMainActivity.updateUdid. Each incoming message is either handed to the visible activity on the
 * UI thread or turned into a system notification. showNotification reads the message, messageUrl
 * and imageUrl extras and wraps messageUrl in a PendingIntent that reopens BXMainActivity.
 * getNotification builds the notification, and on API 16 and later it downloads imageUrl into a
 * big-picture style. Errors in message handling are logged and swallowed.
 */
package com.renvevik.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.renvevik.activity.BXMainActivity;
import com.renvevik.utils.StringUtil;
import com.renvevik.utils.ThreadUtil;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//GCM 등록 및 푸시메시지 수신을 처리하는 서비스
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "BxMobileApp";

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	public void onRegistered(Context context, String regId) {
		Log.v("BxMobileApp:onRegistered", "Registration ID arrived!");
		Log.v("BxMobileApp:onRegistered", regId);

		//UDID 업데이트
		BXMainActivity.updateUdid(context, regId);
	}
	
	@Override
	public void onUnregistered(Context context, String regid) {
		Log.d(TAG, "onUnregistered - regId: " + regid);
	}
	
	//푸시메시지를 받고 화면에 BXMainActivity에 메시지를 보내기 위해 실행.
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d(TAG, "onMessage - context: " + context);
	
		Bundle extras = intent.getExtras();
		if (extras != null) {
			try {
				// With the activity visible, a non-empty message goes to the activity only when it
				// has a URL and becomes a notification otherwise, while an empty message is
				// dropped. With the activity hidden, a notification is shown whatever the extras
				// hold.
				if (BXMainActivity.isActivityVisible()) {
					String message = extras.getString("message");
					String messageUrl = extras.getString("messageUrl");

					Log.e("BxMobileApp:onMessage", String.valueOf(message));
					Log.e("BxMobileApp:onMessage", String.valueOf(messageUrl));
					
					if (StringUtil.isNullOrEmpty(message) == false) {
						if (StringUtil.isNullOrEmpty(messageUrl) == true) {
							showNotification(context, intent);
						} else {
							// Posted through ThreadUtil so that BXMainActivity.onReceiveMessage
							// runs on the UI thread and not on the service's thread.
							ThreadUtil.runOnUiThread(() -> BXMainActivity.onReceiveMessage(message, messageUrl));
						}
					}
				} else {
					showNotification(context, intent);
				}
			} catch (Exception e) {
				// Any failure, including one in the notification path, ends here with no detail
				// logged.
				Log.e(TAG, "Exception");
			}
		}
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.e(TAG, "onError - errorId: " + errorId);
	}
	
	/**
	 * 푸시메시지를 알림으로 표시
	 */
	private void showNotification(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String message = extras.getString("message");
		String messageUrl = extras.getString("messageUrl");

		Log.e("BxMobileApp:showNotification", String.valueOf(message));
		Log.e("BxMobileApp:showNotification", String.valueOf(messageUrl));
		
		Intent notifyIntent = new Intent(context, BXMainActivity.class);
		// Stored under BX_MESSAGE_URL so the reopened activity can read the link, which may be
		// null.
		notifyIntent.putExtra("BX_MESSAGE_URL", messageUrl);
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// FLAG_CANCEL_CURRENT discards any earlier pending intent with request code 0, so the
		// newest messageUrl extra wins.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		String title = "새로운 알림사항";
		long when = System.currentTimeMillis(); 
		Uri soundUri = Uri.parse("/system/media/audio/notifications/20_Cloud.ogg");
		// Android reads this as: wait 500 ms, vibrate 100 ms, pause 500 ms, vibrate 100 ms.
		long[] vibrate = new long[] {500, 100, 500, 100};
		String imageUrl = extras.getString("imageUrl"); 
		Notification notification = getNotification(context, message, pendingNotificationIntent, title, when, soundUri, vibrate, imageUrl);
		// The fixed id 1 means each new push replaces the previous notification instead of
		// stacking.
		manager.notify(1, notification);
	}
	
	private Notification getNotification(Context context, String message, PendingIntent pendingIntent, String title, long when, Uri soundUri, long[] vibrate, String imageUrl) {

		Notification notification = null;
		// Only API 16 and above get the big-picture image, and older devices get text only.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Notification.Builder builder = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(message)
				.setWhen(when)					
				.setVibrate(vibrate)
				.setSound(soundUri)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);

			if (StringUtil.isNullOrEmpty(imageUrl) == false) {
				Uri bigImageUri = Uri.parse(imageUrl);
				try {
					// Blocking download on the calling thread. If the fetch or decode fails, the
					// notification is built without an image.
					URL url = new URL(imageUrl);
					InputStream is = (InputStream)url.getContent();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					if (bitmap != null) {
						builder.setStyle(new Notification.BigPictureStyle()
							.bigPicture(bitmap));
					}
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			notification = builder.build();
		} else {
		
			@SuppressWarnings("deprecation")
			Notification.Builder builder = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(message)
				.setWhen(when)					
				.setVibrate(vibrate)
				.setSound(soundUri)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
			
			notification = builder.build();
		}
		
		return notification;
	}
}
