package com.renvevik.gcm.util.network;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 요청: GET when there is no body, POST with the body as JSON otherwise. Answers arrive on the
 * main thread. Replies are never cached, so each call reads the server's current state.
 */
public class HttpRequester {

    private static RequestQueue sQueue;
    private static Looper sLooper;

    private final Activity mActivity;

    public HttpRequester(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param headers request headers (e.g. Accept, Cookie); may be null
     */
    public void request(String url, JSONObject body, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener, Map<String, String> headers) {
        final Map<String, String> requestHeaders = headers != null ? new HashMap<String, String>(headers)
                : new HashMap<String, String>();

        int method = body == null ? Request.Method.GET : Request.Method.POST;
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return requestHeaders;
            }
        };
        request.setShouldCache(false);
        queue().add(request);
    }

    /**
     * @param cookie the Cookie header to send; none when empty
     */
    public void request(String url, JSONObject body, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener, String cookie) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        request(url, body, listener, errorListener, headers);
    }

    private static synchronized RequestQueue queue() {
        // The queue delivers to the main looper it was made with, so a new main looper needs a new
        // queue.
        if (sQueue == null || sLooper != Looper.getMainLooper()) {
            if (sQueue != null) {
                sQueue.stop();
            }
            sLooper = Looper.getMainLooper();
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }
}
