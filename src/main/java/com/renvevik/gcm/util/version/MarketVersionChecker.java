/*
 * Asks the app server for a package's store version and passes the answer to one of two listeners,
 * depending on the constructor used. request() hands the raw JSON reply or the Volley error to a
 * JsonResponseListener. requestByPackage() reduces the reply to its marketVersion string, or to
 * LOAD_FAILED, for a MarketVersionListener. Both go through send, which builds a GET URL from the
 * configured server URL and queues it on HttpRequester.
 */
package com.renvevik.gcm.util.version;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.util.network.HttpRequester;
import com.renvevik.gcm.util.version.listener.JsonResponseListener;
import com.renvevik.gcm.util.version.listener.MarketVersionListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 스토어 버전 조회. The carrier server answers {@link #PATH} with the store's version of a package:
 * {"marketVersion", "compulsoryLevel", "message"}.
 */
public class MarketVersionChecker {

    public static final String PATH = "/mw/common/appApi/marketVersion";

    /** Stands for a store version that could not be read. */
    public static final String LOAD_FAILED = "market_ver_not_load_failed";

    private final Activity mActivity;
    private final String mPackageName;
    private JsonResponseListener mJsonListener;
    private MarketVersionListener mVersionListener;

    /**
     * Uses the calling app's own package name; mVersionListener stays null, so requestByPackage
     * reports nothing through this instance.
     */
    public MarketVersionChecker(Activity activity, JsonResponseListener listener) {
        mActivity = activity;
        mPackageName = activity.getPackageName();
        mJsonListener = listener;
    }

    /**
     * mJsonListener stays null here, so request() drops both the reply and the error.
     */
    public MarketVersionChecker(Activity activity, String packageName, MarketVersionListener listener) {
        mActivity = activity;
        mPackageName = packageName;
        mVersionListener = listener;
    }

    /** Hands the whole reply, or the error, to the JsonResponseListener. */
    public void request() {
        send(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (mJsonListener != null) mJsonListener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mJsonListener != null) mJsonListener.onError(error);
            }
        });
    }

    /** Hands the package's store version to the MarketVersionListener, LOAD_FAILED when none came. */
    public void requestByPackage() {
        send(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null reply or a missing marketVersion key yields an empty version, which the
                // next line turns into LOAD_FAILED.
                String version = response != null ? response.optString("marketVersion", "") : "";
                deliverVersion(TextUtils.isEmpty(version) ? LOAD_FAILED : version);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverVersion(LOAD_FAILED);
            }
        });
    }

    private void deliverVersion(String version) {
        if (mVersionListener != null) mVersionListener.onVersion(version);
    }

    private void send(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String base = AppConfig.getServerUrl(mActivity);
        // Drops one trailing slash because PATH starts with "/", so a base ending in "/" does not
        // produce a doubled slash in the URL.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // Uri.encode escapes the package name so characters such as '&' or '=' cannot split or add
        // query parameters.
        String url = base + PATH + "?os=android&packageName=" + Uri.encode(mPackageName);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        // A null body makes HttpRequester send a GET; the request queue it uses is static and
        // shared, so a new requester per call adds no queue.
        new HttpRequester(mActivity).request(url, null, listener, errorListener, headers);
    }
}
