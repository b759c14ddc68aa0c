/*
 * Handles page loads for the main activity's WebView. After each page it injects the push token
 * and app version into the page's JavaScript and hides the splash. Links are routed by type: tel:
 * goes to the dialer and http(s) stays in the WebView. intent: URIs go to a resolving app, their
 * data URL or a store search, and other schemes go to ACTION_VIEW.
 */
package com.renvevik.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

/**
 * 
 * BXWebViewClient extends WebViewClient, handles url loading.
 *
 */
class BXWebViewClient extends WebViewClient {	
	
	/**
	 * Used to start outside activities and to call hideSplash.
	 */
	private BXMainActivity bxMainActivity;
	
	public BXWebViewClient(BXMainActivity bxMainActivity) {
		super();
		this.bxMainActivity = bxMainActivity;
	}
		
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.v("BxMobileApp", "onPageFinished : "+url);
		if(url.contains("offline/index.html") || url.contains("online/index.html")) {
			// offline to online, clearhistory
			Log.v("BxMobileApp", "::clear  history::");
			view.clearHistory();
			BXMainActivity.webView.clearHistory();
		}
		// The values go between single quotes without escaping, so a field not yet set shows up as
		// the text 'null'. BxAppInterfaceLoad is then called in the top page and in each frame
		// that defines it.
		view.loadUrl( "javascript:"+
						"var bxJsInterface = {pushToken:'"+BXJsInterface.pushToken+"', " +
						"currentVersion:'"+BXJsInterface.currentVersion+"'}; " +
						"if(typeof(BxAppInterfaceLoad) == 'function') {BxAppInterfaceLoad();} "+
						"for (var i = 0; i < window.frames.length; ++i) { "+
						"var funcBx = window.frames[i].frameElement.contentWindow.BxAppInterfaceLoad; "+
						"if(typeof(funcBx) == 'function') { funcBx(); } "+
						"}"
					 );
		// Runs after every finished page, not only the first one.
		bxMainActivity.hideSplash();
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		boolean retVal = false;
		if(url != null) {
			if(url.startsWith("tel:")) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place a
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				bxMainActivity.startActivity(intent);
				retVal=true;
			} else if (url.startsWith("app://upmp")) {
				// not handled
			} else {
				if( url.startsWith("http://") || url.startsWith("https://")) {
					// The URL is loaded here and true is returned, so the WebView does not load it
					// a second time.
					view.loadUrl( url );
					retVal = true;
				} else {
					try {
						Intent intent;
				        try {
				            // A malformed URI returns false before anything is launched; the
				            // parsed intent is used only in the intent: branch.
				            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				        } catch (URISyntaxException ex) {
				            Log.e("Browser", "Bad URI " + url + ":" + ex.getMessage());
				            return false;
				        }
				        Log.v("url", url);
						// Other schemes, such as "mailto:", are handed to whatever app views that
						// URI.
						if(!url.startsWith("intent")) {
							Uri uri = Uri.parse(url);
							Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
							bxMainActivity.startActivity(launchIntent);
							retVal = true;
						} else {
							Log.v("url.startsWith", "intent");
							
							if (bxMainActivity.getPackageManager().resolveActivity(intent, 0) == null) {
							    String packagename = intent.getPackage();
							    if (packagename != null) {
							        Uri uri = Uri.parse("market://search?q=pname:" + packagename);
									Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
									bxMainActivity.startActivity(launchIntent);	
							        return true;
							    }
							}
							
							// Otherwise an intent with data opens that data URI for viewing.
							if( intent.getData() != null ) {
								Uri uri = Uri.parse(intent.getDataString());
								Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
								bxMainActivity.startActivity(launchIntent);
								retVal = true;
					        } else {
					            // Without data, the intent is made browsable and its component is
					            // cleared, so only activities that accept browsable intents can
					            // take it.
					            intent.addCategory(Intent.CATEGORY_BROWSABLE);
					            intent.setComponent(null);
					            bxMainActivity.startActivityIfNeeded(intent, -1);
					            retVal = true;
					        }
						}

					} catch (ActivityNotFoundException e) {
						Log.e("BxMobileApp", e.getMessage());
						e.printStackTrace();
						// True is returned even when no app handles the URL, so the WebView does
						// not try to load a scheme it can't show.
						retVal = true;
					}
				}
			}
		}
		return retVal;
	}
	
}
