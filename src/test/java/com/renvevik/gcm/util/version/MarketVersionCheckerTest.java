package com.renvevik.gcm.util.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.volley.VolleyError;
import com.renvevik.gcm.util.version.listener.JsonResponseListener;
import com.renvevik.gcm.util.version.listener.MarketVersionListener;
import com.renvevik.stub.CarrierApi;
import com.renvevik.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MarketVersionCheckerTest {

    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // The checker reads the server address from these preferences, so it has to be written
        // before any request.
        setServerUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setServerUrl(String url) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("server_url", url).commit();
    }

    /**
     * Polls up to 500 rounds of idle plus a 10 ms sleep, about 5 seconds, so Volley's delivery on
     * the main looper can run; a null result after that fails the test.
     */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void unreachableStoreGivesTheFailureMarkerOrAnError() throws Exception {
        // The first value is the market version the package lookup below must return.
        CarrierApi.of(server).setMarketVersion("3.0.0", "1.0.0", "");
        final AtomicReference<String> version = new AtomicReference<String>();
        new MarketVersionChecker(activity, "com.renvevik.gcm", new MarketVersionListener() {
            @Override
            public void onVersion(String marketVersion) {
                version.set(marketVersion);
            }
        }).requestByPackage();
        assertEquals("3.0.0", await(version));

        String url = server.url();
        // After stop, requests to the same url cannot connect; the url is written again so the
        // next checker still targets that closed address.
        server.stop();
        setServerUrl(url);
        // Cleared so await waits for the second answer instead of returning the first one at once.
        version.set(null);
        new MarketVersionChecker(activity, "com.renvevik.gcm", new MarketVersionListener() {
            @Override
            public void onVersion(String marketVersion) {
                version.set(marketVersion);
            }
        }).requestByPackage();
        assertEquals(MarketVersionChecker.LOAD_FAILED, await(version));

        final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();
        // This constructor takes a JsonResponseListener, so the same connection failure is handed
        // back as a VolleyError.
        new MarketVersionChecker(activity, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(VolleyError e) {
                error.set(e);
            }
        }).request();
        // Passes as soon as any error arrives; the error's type is not checked.
        await(error);
    }
}
