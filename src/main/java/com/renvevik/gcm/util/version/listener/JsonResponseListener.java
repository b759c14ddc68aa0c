package com.renvevik.gcm.util.version.listener;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 스토어 버전 API 응답 리스너.
 */
public interface JsonResponseListener {

    void onResponse(JSONObject response);

    void onError(VolleyError error);
}
