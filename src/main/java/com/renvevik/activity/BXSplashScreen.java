/*
 * Shows a splash image chosen for the current orientation, then after two seconds finishes itself
 * and starts BXMainActivity. When the system delivers an orientation change instead of recreating
 * the activity, the image is swapped to match.
 */
package com.renvevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.renvevik.gcm.R;

public class BXSplashScreen extends Activity { 
	ImageView splashImage;
	private Handler handler;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.splash_screen);
 		
		splashImage = findViewById(R.id.splash_image);
		int orient = getResources().getConfiguration().orientation;
		Log.v("BxMobileApp", "orientation:"+orient);
		// Any orientation other than portrait, including undefined, gets the landscape image.
		if(orient == Configuration.ORIENTATION_PORTRAIT) {
			splashImage.setBackgroundResource(R.drawable.splash_port);
		} else {
			splashImage.setBackgroundResource(R.drawable.splash_land);
		}
		
		handler = new Handler(); 
		// The runnable is posted to this thread's looper and runs after 2000 ms.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
				Intent intent = new Intent(BXSplashScreen.this, BXMainActivity.class); 
				startActivity(intent); 
			}
		}, 2000); 
		 
	 }

	@Override
	protected void onDestroy() {
		// Dropping the pending runnable means leaving the splash early does not start the main
		// activity later.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only called when the manifest declares that the activity handles configuration changes;
		// otherwise the activity is recreated and onCreate picks the image again.
		super.onConfigurationChanged(newConfig);
		int orient = newConfig.orientation;
		if(orient == Configuration.ORIENTATION_PORTRAIT) {
			splashImage.setBackgroundResource(R.drawable.splash_port);
		} else {
			splashImage.setBackgroundResource(R.drawable.splash_land);
		}
	}
}
