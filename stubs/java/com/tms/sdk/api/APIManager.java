/*
 * Stand-in for the push SDK's (com.tms.sdk) API client, which no registry serves: posts one JSON
 * object per call (the app key, the device's uuid and the call's fields) to
 * <push server URL><api> (ITMSConsts API_* names) through the SDK's Volley queue, and hands the
 * answer's "code" and the whole answer to the caller's callback on the main thread (a call that
 * cannot be sent is answered at once, on the calling thread). The push server's URL is a
 * setting: the key "push_server_url" of the app's default SharedPreferences over
 * "api_server_url" in assets/tms.properties.
 */
package com.tms.sdk.api;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tms.sdk.ITMSConsts;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.ProPertiesFileUtil;
import com.tms.sdk.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class APIManager {
    public static final String PREF_PUSH_SERVER_URL = "push_server_url";
    private static final int TIMEOUT_MS = 10000;

    public interface APICallback {
        void response(String code, JSONObject json);
    }

    private final Context mContext;

    public APIManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The push server's base URL (setting over tms.properties), or null. */
    private String getServerUrl() {
        String url = PreferenceManager.getDefaultSharedPreferences(mContext).getString(PREF_PUSH_SERVER_URL, null);
        if (StringUtil.isEmpty(url)) {
            url = ProPertiesFileUtil.getString(mContext, ITMSConsts.PRO_API_SERVER_URL);
        }
        return StringUtil.isEmpty(url) ? null : url;
    }

    /** The device's id for the push server, made once and kept in the SDK's store. */
    private String getUuid() {
        String uuid = DataKeyUtil.getDBKey(mContext, ITMSConsts.DB_UUID);
        if (StringUtil.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            DataKeyUtil.setDBKey(mContext, ITMSConsts.DB_UUID, uuid);
        }
        return uuid;
    }

    /** Posts the call; cb (may be null) gets the answer's code, or 904/905/902 with a null json. */
    public void call(String api, JSONObject params, final APICallback cb) {
        String base = getServerUrl();
        if (base == null) {
            deliver(cb, ITMSConsts.CODE_URL_IS_NULL, null);
            return;
        }
        String url = base.endsWith("/") ? base + api : base + "/" + api;

        JSONObject body = new JSONObject();
        try {
            body.put("appKey", ProPertiesFileUtil.getString(mContext, ITMSConsts.PRO_APP_KEY));
            body.put("uuid", getUuid());
            if (params != null) {
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    body.put(key, params.get(key));
                }
            }
        } catch (JSONException e) {
            deliver(cb, ITMSConsts.CODE_PARAMS_IS_NULL, null);
            return;
        }

        CLog.i("request " + url + " " + body);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CLog.i("response " + response);
                        deliver(cb, response.optString(ITMSConsts.KEY_API_CODE, ITMSConsts.CODE_NOT_RESPONSE), response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CLog.e("error " + error);
                        deliver(cb, ITMSConsts.CODE_CONNECTION_ERROR, null);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        request.setShouldCache(false);
        QueueManager.getInstance().getRequestQueue().add(request);
    }

    private static void deliver(APICallback cb, String code, JSONObject json) {
        if (cb != null) cb.response(code, json);
    }
}
