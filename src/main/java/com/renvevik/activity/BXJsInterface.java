/*
 * Gives page JavaScript, through the WebView bridge, the push token and app version that the main
 * activity stores in these static fields; both push-permission methods always return true.
 */
package com.renvevik.activity;

import android.webkit.JavascriptInterface;

public class BXJsInterface {
	public static String pushToken;
	public static String currentVersion;

	@JavascriptInterface
	public String pushToken() {
		return pushToken;
	}
	
	@JavascriptInterface
	public String currentVersion() {
		return currentVersion;
	}
	
	@JavascriptInterface
	public boolean isAllowPush() {
		return true;
	}
	
	@JavascriptInterface
	public boolean setAllowPush(boolean value) {
		return true;
	}
}
