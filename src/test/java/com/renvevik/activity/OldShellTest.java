/*
 * Robolectric tests for this package's splash and main activities, the GCM service and the
 * connectivity receiver. Activities are built with setup(), which drives them to resumed, and time
 * moves only when the main looper is idled. GCM delivery goes from broadcast to started service to
 * onHandleIntent called by reflection. The assertions fix the routing of links, message URLs and
 * notifications, the back key on the home page, and the static network flag.
 */
package com.renvevik.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.renvevik.gcm.GCMIntentService;
import com.renvevik.receiver.ConnectivityChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldShellTest {
    /**
     * Shared application: preferences, started services and the notification manager are all read
     * from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashHandsOverToMainScreenAfterTwoSeconds() {
        BXSplashScreen splash = Robolectric.buildActivity(BXSplashScreen.class).setup().get();
        // After one second nothing has started, and after the second the splash has finished and
        // started the main screen, so its delay is over one second and at most two.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(BXMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkKindsGoToDialerWebViewOrOtherApps() {
        BXMainActivity main = Robolectric.buildActivity(BXMainActivity.class).setup().get();
        // The client is built over the activity and called directly, so no page has to load for
        // the routing checks.
        BXWebViewClient client = new BXWebViewClient(main);
        WebView view = main.findViewById(com.renvevik.gcm.R.id.webView);

        // tel: links start ACTION_DIAL with the same URI, so the dialer opens with the number but
        // does not call.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:0212345678"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());

        // Web links also return true: the client loads them into the view itself, so the view's
        // last URL is the link and no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.carrier.example/m/booking"));
        assertEquals("https://m.carrier.example/m/booking", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:help@carrier.example"));
        assertEquals("mailto:help@carrier.example", shadowOf(main).getNextStartedActivity().getDataString());

        // an intent: URL whose app is not installed opens the store search for its package
        assertTrue(client.shouldOverrideUrlLoading(view, "intent://pay#Intent;scheme=pay;package=com.pay.app;end"));
        // The search query is "pname:" followed by the package= value of the intent: URL.
        assertEquals("market://search?q=pname:com.pay.app", shadowOf(main).getNextStartedActivity().getDataString());

        // an intent: URL that names an installed component and carries no data
        assertTrue(client.shouldOverrideUrlLoading(view, "intent:#Intent;component=com.renvevik.gcm/com.renvevik.activity.BXSplashScreen;end"));
    }

    @Test
    public void messageUrlExtraLoadsOnlyTheCarrierSiteOverHttps() {
        // Neither a foreign host nor the carrier host over plain http is loaded; the main screen
        // falls back to its start page, whose query carries ma=Y and a udid value.
        for (String url : new String[]{"https://www.example.com/", "http://m.carrier.example/m/my"}) {
            Intent intent = new Intent(app, BXMainActivity.class).putExtra("BX_MESSAGE_URL", url);
            BXMainActivity main = Robolectric.buildActivity(BXMainActivity.class, intent).setup().get();
            WebView view = main.findViewById(com.renvevik.gcm.R.id.webView);
            assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://m.carrier.example/m?ma=Y&udid="));
        }
    }

    @Test
    public void gcmMessageBecomesNotificationWhenNotVisible() throws Exception {
        // the new app's server setting, as the start points it, does not change the old shell's site
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", "http://127.0.0.1:8080").commit();
        // pause() takes the main screen out of the foreground, and that is what routes the message
        // to a notification.
        Robolectric.buildActivity(BXMainActivity.class).setup().pause();
        // The URL is sent percent-encoded; the final assertion expects it decoded when loaded.
        deliverGcmMessage("좌석이 배정되었습니다", "https%3A%2F%2Fm.carrier.example%2Fm%2Fmy");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 1, with the message as its content text.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("좌석이 배정되었습니다", shadowOf(notification).getContentText());
        // The saved intent inside the PendingIntent shows where a tap leads.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BXMainActivity.class.getName(), tap.getComponent().getClassName());

        // the tap opens the main screen, which loads the decoded message URL
        BXMainActivity main = Robolectric.buildActivity(BXMainActivity.class, tap).setup().get();
        WebView view = main.findViewById(com.renvevik.gcm.R.id.webView);
        assertEquals("https://m.carrier.example/m/my", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void gcmMessageWithUrlLoadsWhileMainScreenVisible() throws Exception {
        BXMainActivity main = Robolectric.buildActivity(BXMainActivity.class).setup().get();
        WebView view = main.findViewById(com.renvevik.gcm.R.id.webView);
        deliverGcmMessage("이벤트", "https://m.carrier.example/m/event");
        // Runs pending main-looper tasks before checking the load.
        ShadowLooper.idleMainLooper();
        assertEquals("https://m.carrier.example/m/event", shadowOf(view).getLastLoadedUrl());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the main screen is visible, the message is loaded and not notified.
        assertNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void backGoesBackOrAsksToExitOnHome() {
        ActivityController<BXMainActivity> controller = Robolectric.buildActivity(BXMainActivity.class).setup();
        BXMainActivity main = controller.get();
        WebView view = main.findViewById(com.renvevik.gcm.R.id.webView);
        view.loadUrl("https://m.carrier.example/m/common/home");
        view.loadUrl("https://m.carrier.example/m/booking/step1");
        // setCanGoBack(true) makes the view report a page to go back to.
        shadowOf(view).setCanGoBack(true);
        // On a non-home page, back calls goBack once and shows no dialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // canGoBack is still true here, so the home page itself is what makes back ask to exit
        // instead of going back.
        view.loadUrl("https://m.carrier.example/m/common/home");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
        // The question alone does not finish the activity; only its positive button does.
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void connectivityChangeKeepsNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The flag is static and outlives tests, so it is reset first to show that onReceive sets
        // it.
        ConnectivityChange.lastStatus = false;
        new ConnectivityChange().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(ConnectivityChange.lastStatus);

        // No active network at all counts as disconnected.
        shadowOf(cm).setActiveNetworkInfo(null);
        new ConnectivityChange().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(ConnectivityChange.lastStatus);
    }

    /** Delivers a message the way GCM does: RECEIVE broadcast, then the service it starts. */
    private void deliverGcmMessage(String message, String url) throws Exception {
        // The message text travels in the message extra and the link in messageUrl.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", message).putExtra("messageUrl", url);
        // Clearing first makes getNextStartedService return the service this broadcast starts.
        shadowOf(app).clearStartedServices();
        // Limiting the broadcast to the app's package and then idling delivers it to the manifest
        // receiver, which must start GCMIntentService.
        app.sendOrderedBroadcast(gcm.setPackage(app.getPackageName()), null);
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
        // Only create() runs. onHandleIntent, declared on the direct superclass and not public, is
        // invoked by reflection so it runs synchronously on the test thread.
        GCMIntentService gcmService = Robolectric.buildService(GCMIntentService.class, service).create().get();
        Method handle = gcmService.getClass().getSuperclass().getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(gcmService, service);
    }
}
