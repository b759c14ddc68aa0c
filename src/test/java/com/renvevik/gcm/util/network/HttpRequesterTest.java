package com.renvevik.gcm.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvevik.gcm.data.AttendanceParser;
import com.renvevik.gcm.model.login.UserInfo;
import com.renvevik.gcm.model.result.CommonResult;
import com.renvevik.gcm.util.version.MarketVersionCheckerTest;
import com.renvevik.stub.CarrierApi;
import com.renvevik.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The session check: the reply of userNo follows the session cookie sent. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    private StandInServer server;
    private HttpRequester requester;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        requester = new HttpRequester(Robolectric.buildActivity(Activity.class).create().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject get(String path, String cookie) throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<Object>();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        if (cookie != null) headers.put("Cookie", cookie);
        requester.request(server.url() + path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                answer.set(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answer.set(error);
            }
        }, headers);
        Object result = MarketVersionCheckerTest.await(answer);
        if (!(result instanceof JSONObject)) throw new AssertionError("request failed: " + result);
        return (JSONObject) result;
    }

    @Test
    public void sessionCookieDecidesTheLoginStateUntilLogout() throws Exception {
        String cookie = CarrierApi.of(server).login("kim");

        UserInfo user = new UserInfo();
        AttendanceParser.parse(get("/mw/common/memberApi/userNo", cookie).toString(), user);
        assertTrue(user.isLogin());
        assertTrue(user.hasUserNo());

        UserInfo anonymous = new UserInfo();
        AttendanceParser.parse(get("/mw/common/memberApi/userNo", null).toString(), anonymous);
        assertFalse(anonymous.hasUserNo());

        CommonResult logout = new CommonResult();
        AttendanceParser.parse(get("/mw/common/loginApi/logout", cookie).toString(), logout);
        assertEquals("ok", logout.getResult());

        UserInfo after = new UserInfo();
        AttendanceParser.parse(get("/mw/common/memberApi/userNo", cookie).toString(), after);
        assertFalse(after.isLogin());
    }
}
