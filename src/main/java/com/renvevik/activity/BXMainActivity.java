/*
 * Hosts the WebView for the mobile site and registers with GCM first, so the registration id can
 * be added to the start URL as udid and sent to the push-register endpoint. onCreate sets up the
 * WebView with the JS bridge, its client classes and settings. It then checks the store version on
 * a worker thread and shows an update dialog back on the UI thread. onResume loads a push-supplied
 * URL from the launch intent when the network is up and the URL is on the site's own https host.
 * onReceiveMessage loads pushed http(s) URLs unless a booking page is showing. The static webView
 * and activityVisible fields are reached by other classes through static members.
 */
package com.renvevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.renvevik.gcm.R;
import com.renvevik.receiver.ConnectivityChange;
import com.renvevik.utils.DeviceUtil;
import com.renvevik.utils.EncodingUtil;
import com.renvevik.utils.MarketVersionChecker;
import com.renvevik.utils.StringUtil;
import com.renvevik.utils.ThreadUtil;
import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class BXMainActivity extends Activity {

	// Activity가 살아 있는지 체크
	private static boolean activityVisible = false;

	private static String MOBILE_OFFLINE_URL = "file:///android_asset/offline/m/common/home/home.html";
	private static String MOBILE_ROOT_URL = "https://m.carrier.example/m?ma=Y";
	private static String PUSH_REGISTER_URL = "https://m.carrier.example/m/commonApi/registerPushDevice";
	private long lastBackPressTime = 0;
	private Toast toast;
	/**
	 * Starts as the root URL, gets the udid query added in onCreate, and is replaced by an
	 * accepted push URL in onResume.
	 */
	private String loadUrl = MOBILE_ROOT_URL;
	
	/**
	 * Holds the GCM registration id once checkRegister runs, and stays an empty string while the
	 * device is not registered.
	 */
	private String udid = "";
	/**
	 * Static so that onReceiveMessage and BXWebViewClient can reach the WebView; it is assigned in
	 * onCreate, and static callers depend on that having run.
	 */
	static WebView webView;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//debugging 여부 체크
		try {
			// The lookup uses a fixed package name, so if that package isn't installed the
			// NameNotFoundException is only printed; either way the flag only decides which mode
			// is logged.
			int flags = getPackageManager().getPackageInfo("com.renvevik.gcm", PackageManager.GET_META_DATA).applicationInfo.flags;
			if (0 != (flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
				Log.d("BxMobileApp", "development mode");
			} else {
				Log.d("BxMobileApp", "release mode");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Must run before the next line, because it fills udid with the registration id that gets
		// appended there.
		checkRegister();

		// The root URL already has a query string, so the result looks like
		// "...m?ma=Y&udid=<encoded id>". On a first launch udid is still empty and the URL ends in
		// "&udid=".
		loadUrl = loadUrl +"&udid="+ URLEncoder.encode(udid);

		// alarm
		NotificationManager notificationManager = 
				(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notification posted under id 1 once the app is opened.
		notificationManager.cancel(1);

		setContentView(R.layout.main);

		webView = findViewById(R.id.webView);
		// The client gets this activity so it can start intents and call hideSplash when a page
		// finishes.
		webView.setWebViewClient(new BXWebViewClient(this));

		final BXWebChromeClient webChromeClient = new BXWebChromeClient();

		webView.setWebChromeClient(webChromeClient);
		// Page scripts can reach the bridge as window.BXJsInterface, but only because JavaScript
		// is enabled below.
		webView.addJavascriptInterface(new BXJsInterface(), "BXJsInterface");
		webChromeClient.progressBar = this.findViewById(R.id.progressBar);
		WebSettings settings = webView.getSettings();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Makes every load skip the HTTP cache and go to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);

		// Seeds ConnectivityChange.lastStatus with the connectivity state at start-up.
		ConnectivityChange.lastStatus = ConnectivityChange.isNetworkAvailable(this); 

		webView.loadUrl(loadUrl);

		// Version Check
		ThreadUtil.runOnNotUiThread("VersionCheck", new Runnable() {
			@Override
			public void run() {
				String packageName = getApplicationContext().getPackageName();
				String marketVersion = MarketVersionChecker.getMarketVersionFast(packageName);
				
				// A null or empty store version skips the whole check, and
				// BXJsInterface.currentVersion is then never set.
				if(!StringUtil.isNullOrEmpty(marketVersion)) {
					try {
						PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
						if(info != null) {
							BXJsInterface.currentVersion = info.versionName;
						}
						
						// Any string difference counts as a new version; for example, installed
						// "1.2" against store "1.2.0" still shows the prompt.
						if ( info.versionName != null && !info.versionName.equals( marketVersion ) ) {
							// Dialogs must be built on the UI thread, so the prompt is posted back
							// there from the worker thread.
							ThreadUtil.runOnUiThread(new Runnable() {
								@Override
								public void run() {	
									final AlertDialog.Builder alert = new AlertDialog.Builder(webView.getContext())
									.setMessage("새로운 버전이 있습니다.")
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// OK opens the store listing through ACTION_VIEW.
											// Cancel only closes the dialog.
											Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renvevik.gcm"));
											startActivity( browserIntent );
										}
									})
									.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									})
									.setCancelable(false)
									;
									alert.create().show();
								}
							});
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onRestart() {		
		super.onRestart();			
	}

	@Override
	protected void onResume() {
		super.onResume();		

		// The push URL arrives as the "BX_MESSAGE_URL" extra on the intent that launched or
		// resumed the activity.
		String MESSAGE_URL =getIntent().getStringExtra("BX_MESSAGE_URL");		
		boolean blnNetwork = ConnectivityChange.isNetworkAvailable(this);
		activityVisible = true;

		// When offline, the extra stays on the intent, so the URL is tried again on the next
		// resume.
		if( blnNetwork )
		{
			if(MESSAGE_URL!=null && !"".equals(MESSAGE_URL)) {
				Log.v("BxMobileApp", " received push :"+MESSAGE_URL);
				// The URL is decoded before it is checked. For example,
				// "https%3A%2F%2Fm.carrier.example%2Fm%2Fa" becomes an https URL on the site host
				// and is loaded, while any http URL is rejected.
				String messageUrl = EncodingUtil.decodeURIComponent(MESSAGE_URL);
				if (isServerUrl(messageUrl)) {
					loadUrl = messageUrl;
					webView.loadUrl( loadUrl );
				}

				// The extra is removed even when the URL was rejected, so the same push is not
				// handled again on every later resume.
				getIntent().removeExtra("BX_MESSAGE_URL");
			}
		} 
	}

	@Override
	protected void onPause() {		
		super.onPause();
		activityVisible = false;
	}

	@Override			
	protected void onDestroy() {		
		// Lets GCMRegistrar release what it holds for this context before the activity goes away.
		GCMRegistrar.onDestroy(this);				
		super.onDestroy();			
	}	

	public static boolean isActivityVisible() {	
		return activityVisible;				
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event is handled, so the back key is not processed twice.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			final String url = webView.getUrl();
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // back button			
				// On the online or offline home page, back asks to confirm exit. Elsewhere it
				// steps back in the WebView history. True is returned in both cases, so the
				// default back action never finishes the activity.
				if ( url.contains("/m/common/home")|| url.contains("offline/m/common/home/home.html")) {
					ThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {	
							final AlertDialog.Builder alert = new AlertDialog.Builder(webView.getContext())
							.setMessage("종료하시겠습니까?")
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if( toast != null) {
										toast.cancel();
									}

									getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

									GCMRegistrar.onDestroy(getApplicationContext());
									finish();
								}
							})
							.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							})
							.setCancelable(false)
							;
							alert.create().show();
						}
					});
				} else {
					// With no history, back is consumed and does nothing.
					if (webView.canGoBack()) {
						webView.goBack();
					}
				}
				
				
				return true;
			default:
				break;
			}

		}

		// All keys other than back, and all key-up events, go to the default handling.
		return super.onKeyDown(keyCode, event);
	}


	private void checkRegister()
	{   
		String SENDER_ID  = "YOUR_GCM_SENDER_ID";
		// These checks throw when the device or manifest can't use GCM, which would abort
		// onCreate.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);		

		udid = GCMRegistrar.getRegistrationId(this);
		// A null id is turned into an empty string so the equals check below and the URL
		// concatenation both work.
		if(udid == null)
			udid="";

		final String regId =  udid;              
		if ( regId.equals("") ) {
			Log.v("BxMobileApp","GCMRegistrar.register :: go Register:"+SENDER_ID);
			// register only starts registration and gives back no id here, so udid stays empty for
			// this launch.
			GCMRegistrar.register(this, SENDER_ID);                          
		} else {
			// Device is already registered on GCM, check server.              
			if (GCMRegistrar.isRegisteredOnServer(this)) {    
				// Both branches send the token, so a registered device re-sends it on every start.
				updateUdid(this, udid);
				// Skips registration.
				Log.v("BxMobileApp","GCMRegister.isRegisteredOnServer :: already_registered.->"+regId);
			} else {                
				// Send the token to the server and mark device as registered on server.
				updateUdid(this, udid);
				// The flag is set right after the request is queued, not after the server answers.
				GCMRegistrar.setRegisteredOnServer(this, true);    
				Log.v("BxMobileApp","GCMRegister.setRegisteredOnServer");
			}
		}
	}

	/**
	 * Stores the token for the JS bridge straight away, then sends it to the server on a worker
	 * thread.
	 */
	public static void updateUdid(final Context context, final String pushToken) {
		BXJsInterface.pushToken = pushToken;
		ThreadUtil.runOnNotUiThread("RegistUuid", new Runnable() {
			@Override
			public void run() {
				HttpClient httpClient = new DefaultHttpClient();
				HttpParams httpParams = httpClient.getParams();
				// Only a 10-second connect timeout is set on the client.
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);

				String deviceId = DeviceUtil.getDeviceId(context);

				try {    
					// The request looks like
					// "...registerPushDevice?type=android&udid=<token>&deviceId=<id>".
					HttpGet httpGet = new HttpGet(PUSH_REGISTER_URL + "?type=android&udid="+pushToken+"&deviceId="+deviceId);
					// The body is read and thrown away so the connection can be released; the
					// server's answer is never checked.
					EntityUtils.consume(httpClient.execute(httpGet).getEntity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This runs after success or failure alike, because the catch above swallows every
				// exception.
				httpClient.getConnectionManager().shutdown();
				
			}
		});
	}

	/**
	 * intentMessage is not used. A URL is skipped when it is empty, lacks "http", or when the
	 * current page URL contains "/booking/", which leaves that page in place.
	 */
	public static void onReceiveMessage(String intentMessage, String url) {		

		final String currentUrl = webView.getUrl();
		boolean isBooking = false;
		if(currentUrl.contains("/booking/")) {
			isBooking = true;
		}
		
		if(url.equals("") || !url.contains("http") || isBooking) return;
		final String FINAL_URL = EncodingUtil.decodeURIComponent(url);
		if (!isWebUrl(FINAL_URL)) return;
		Log.v("BxMobileApp", "current url : "+currentUrl);
		Log.v("BxMobileApp", "change  url : "+FINAL_URL);
		
		webView.loadUrl( FINAL_URL );		
	}


	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/** True for an https address on the host of the shell's own site (MOBILE_ROOT_URL). */
	private boolean isServerUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null
				&& uri.getHost().equalsIgnoreCase(Uri.parse(MOBILE_ROOT_URL).getHost());
	}

	/**
	 * The web view client calls this after every finished page, and each call has the same effect.
	 */
	public void hideSplash() {
		findViewById(R.id.linearLayoutSplash).setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
	}
}
