/*
 * Stand-in for the push SDK's server (the "*.m" calls of ITMSConsts that TmsMsgApi and the SDK's
 * APIManager post as JSON): devices registered by deviceCert, the customer logged in on each,
 * their flags and language, and the messages, all kept in memory. Paths are /tms/<api>; every
 * answer is {"code": ..., "msg": ...} plus the call's data. Tests reach the state with of(http).
 */
package com.renvevik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PushApi {
    public static final String PATH = "/tms/";

    private static final Map<HttpServer, PushApi> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** One registered device. */
    public static class Device {
        public String token;
        public String custId;
        public String msgFlag = "Y";
        public String locationFlag = "N";
        public String notiFlag = "Y";
        public String mktFlag = "N";
        public String lang;
        public final Set<String> read = new HashSet<>();
    }

    /** One message; custId null = every device. */
    public static class Message {
        public String msgId;
        public String custId;
        public String pushTitle;
        public String msgText;
        public String appLink;
    }

    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final AtomicInteger nextMsgId = new AtomicInteger(1000);

    public static PushApi register(HttpServer http) {
        PushApi api = new PushApi();
        http.createContext(PATH, api::handle);
        INSTANCES.put(http, api);
        return api;
    }

    public static PushApi of(HttpServer http) {
        return INSTANCES.get(http);
    }

    /** Adds a message (newest first in newMsg) and returns its id. */
    public synchronized String addMessage(String custId, String title, String text, String appLink) {
        Message m = new Message();
        m.msgId = String.valueOf(nextMsgId.incrementAndGet());
        m.custId = custId;
        m.pushTitle = title;
        m.msgText = text;
        m.appLink = appLink;
        messages.add(0, m);
        return m.msgId;
    }

    /** The JSON the SDK's push service puts in the push intent's "com.tms.sdk.MSG_DATA" extra. */
    public synchronized String pushData(String msgId) {
        for (Message m : messages) {
            if (m.msgId.equals(msgId)) {
                try {
                    return new JSONObject().put("i", m.msgId).put("t", "T").put("notiTitle", m.pushTitle)
                            .put("notiMsg", m.msgText).put("message", m.msgText).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath().substring(PATH.length());
        JSONObject answer;
        try {
            JSONObject req = new JSONObject(StandInServer.body(exchange));
            answer = answer(api, req);
        } catch (JSONException e) {
            answer = code("104", "JSON parsing error");
        }
        StandInServer.json(exchange, answer.toString());
    }

    private static JSONObject code(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized JSONObject answer(String api, JSONObject req) throws JSONException {
        String uuid = req.optString("uuid", "");
        if (uuid.isEmpty() || req.optString("appKey", "").isEmpty()) {
            return code("100", "uuid or appKey missing");
        }
        if ("deviceCert.m".equals(api)) {
            Device d = devices.computeIfAbsent(uuid, k -> new Device());
            d.token = req.optString("token", null);
            if (req.has("custId")) d.custId = req.optString("custId", null);
            return flags(code("000", "success"), d);
        }
        Device d = devices.get(uuid);
        if (d == null) {
            return code("105", "device not registered");
        }
        switch (api) {
            case "login.m":
                String custId = req.optString("custId", "");
                if (custId.isEmpty()) return code("100", "custId missing");
                d.custId = custId;
                return flags(code("000", "success"), d);
            case "logout.m":
                d.custId = null;
                return code("000", "success");
            case "setConfig.m":
                if (req.has("msgFlag")) d.msgFlag = req.getString("msgFlag");
                if (req.has("locationFlag")) d.locationFlag = req.getString("locationFlag");
                if (req.has("notiFlag")) d.notiFlag = req.getString("notiFlag");
                if (req.has("mktFlag")) d.mktFlag = req.getString("mktFlag");
                return flags(code("000", "success"), d);
            case "setLang.m":
                if (!req.has("lang")) return code("100", "lang missing");
                d.lang = req.getString("lang");
                return code("000", "success");
            case "newMsg.m":
                JSONArray msgs = new JSONArray();
                for (Message m : messages) {
                    if (m.custId == null || m.custId.equals(d.custId)) {
                        msgs.put(new JSONObject().put("msgId", m.msgId).put("pushTitle", m.pushTitle)
                                .put("msgText", m.msgText).put("appLink", m.appLink == null ? "" : m.appLink)
                                .put("readYn", d.read.contains(m.msgId) ? "Y" : "N"));
                    }
                }
                return code("000", "success").put("msgs", msgs);
            case "readMsg.m":
                String msgId = req.optString("msgId", "");
                if (msgId.isEmpty()) return code("100", "msgId missing");
                d.read.add(msgId);
                return code("000", "success");
            default:
                return code("109", "unknown API " + api);
        }
    }

    private static JSONObject flags(JSONObject answer, Device d) throws JSONException {
        return answer.put("pushAgreed", d.msgFlag).put("locationAgreed", d.locationFlag)
                .put("notiFlag", d.notiFlag).put("mktFlag", d.mktFlag);
    }
}
