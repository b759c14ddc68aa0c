/*
 * Stand-in for the carrier's web API that the app calls natively: login/logout of the web session
 * (cookie SESSION), the member number of the session, the app's store version, and the
 * attendance stamps of the signed-in member for the current month. State lives in memory.
 *
 *   GET  /mw/common/loginApi/login?memberId=&memberType=&memberGrade=&carrier=
 *        sets the SESSION cookie; answers the login page's result
 *        {"memberId","memberType","memberGrade","memberStatus","carrier","deviceInfo"}
 *   GET  /mw/common/loginApi/logout                  {"result":"ok"}, ends the session
 *   GET  /mw/common/memberApi/userNo                 {"login":true,"userNo","qualification",
 *        "token","lastError"} for a live session, {"login":false} otherwise
 *   GET  /mw/common/appApi/marketVersion?packageName= {"marketVersion","compulsoryLevel","message"}
 *   GET  /mw/common/attendanceApi/attendanceList     {"resultCode":"","today":"yyyyMMdd","status":"Y",
 *        "stampList":[{"date","type"}]} (this month's stamps), resultCode "NOT_LOGIN" without a session
 *   GET|POST /mw/common/attendanceApi/attendanceInsert {"resultCode":"","stampList":[{"date","type"}]}:
 *        stamps today; the new stamp's type is "MINI" when it is the fifth, tenth, ... counted stamp
 *        (type not "0") of the month, else "1"; resultCode "ALREADY" when today is stamped
 */
package com.renvevik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CarrierApi {
    private static final String SESSION_COOKIE = "SESSION";

    private static final Map<HttpServer, CarrierApi> APIS = new ConcurrentHashMap<>();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A member of the carrier, with the stamps it has collected. */
    public static class Member {
        public final String memberId;
        public final String userNo;
        public int memberType = 1;
        public String memberGrade = "SILVER";
        public String carrier = "";
        /** date (yyyyMMdd) and type of each stamp, in date order */
        public final List<String[]> stamps = new ArrayList<>();

        Member(String memberId, String userNo) {
            this.memberId = memberId;
            this.userNo = userNo;
        }
    }

    private final Map<String, Member> members = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private volatile String marketVersion = "1.0.0";
    private volatile String compulsoryLevel = "1.0.0";
    private volatile String versionMessage = "";
    private volatile LocalDate today;

    /** Adds the carrier paths to the server. */
    public static CarrierApi register(HttpServer http) {
        CarrierApi api = new CarrierApi();
        APIS.put(http, api);
        http.createContext("/mw/common/loginApi/login", ex -> api.handle(ex, api::login));
        http.createContext("/mw/common/loginApi/logout", ex -> api.handle(ex, api::logout));
        http.createContext("/mw/common/memberApi/userNo", ex -> api.handle(ex, api::userNo));
        http.createContext("/mw/common/appApi/marketVersion", ex -> api.handle(ex, api::marketVersion));
        http.createContext("/mw/common/attendanceApi/attendanceList", ex -> api.handle(ex, api::attendanceList));
        http.createContext("/mw/common/attendanceApi/attendanceInsert", ex -> api.handle(ex, api::attendanceInsert));
        return api;
    }

    /** The carrier API of a running stand-in server. */
    public static CarrierApi of(StandInServer server) {
        return APIS.get(server.http());
    }

    // ---- state, for tests and Launch ----

    /** Signs a member in (making it if new) and returns the Cookie value "SESSION=...". */
    public String login(String memberId) {
        Member member = member(memberId);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, member.memberId);
        return SESSION_COOKIE + "=" + token;
    }

    public Member member(String memberId) {
        return members.computeIfAbsent(memberId, id -> new Member(id, String.format("%09d", members.size() + 1)));
    }

    public void setMarketVersion(String version, String compulsoryLevel, String message) {
        this.marketVersion = version;
        this.compulsoryLevel = compulsoryLevel;
        this.versionMessage = message;
    }

    /** The server's date; null (the default) is the real date. */
    public void setToday(LocalDate today) {
        this.today = today;
    }

    private LocalDate today() {
        return today != null ? today : LocalDate.now();
    }

    // ---- handlers ----

    private interface Handler {
        String answer(HttpExchange exchange) throws IOException, JSONException;
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        try {
            StandInServer.body(exchange);
            StandInServer.json(exchange, handler.answer(exchange));
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Member sessionMember(HttpExchange exchange) {
        String token = StandInServer.cookie(exchange, SESSION_COOKIE);
        String memberId = token != null ? sessions.get(token) : null;
        return memberId != null ? members.get(memberId) : null;
    }

    private String login(HttpExchange exchange) throws JSONException {
        Map<String, String> query = StandInServer.query(exchange);
        String memberId = query.getOrDefault("memberId", "member");
        Member member = member(memberId);
        if (query.containsKey("memberType")) member.memberType = Integer.parseInt(query.get("memberType"));
        if (query.containsKey("memberGrade")) member.memberGrade = query.get("memberGrade");
        if (query.containsKey("carrier")) member.carrier = query.get("carrier");
        String cookie = login(memberId);
        exchange.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/");
        return new JSONObject()
                .put("memberId", member.memberId)
                .put("memberType", member.memberType)
                .put("memberGrade", member.memberGrade)
                .put("memberStatus", "Member")
                .put("carrier", member.carrier)
                .put("deviceInfo", "android")
                .toString();
    }

    private String logout(HttpExchange exchange) throws JSONException {
        String token = StandInServer.cookie(exchange, SESSION_COOKIE);
        if (token != null) sessions.remove(token);
        return new JSONObject().put("result", "ok").toString();
    }

    private String userNo(HttpExchange exchange) throws JSONException {
        Member member = sessionMember(exchange);
        if (member == null) {
            return new JSONObject().put("login", false).toString();
        }
        return new JSONObject()
                .put("login", true)
                .put("userNo", member.userNo)
                .put("qualification", String.valueOf(member.memberType))
                .put("token", StandInServer.cookie(exchange, SESSION_COOKIE))
                .put("lastError", member.carrier)
                .toString();
    }

    private String marketVersion(HttpExchange exchange) throws JSONException {
        return new JSONObject()
                .put("marketVersion", marketVersion)
                .put("compulsoryLevel", compulsoryLevel)
                .put("message", versionMessage)
                .toString();
    }

    private String attendanceList(HttpExchange exchange) throws JSONException {
        Member member = sessionMember(exchange);
        if (member == null) {
            return new JSONObject().put("resultCode", "NOT_LOGIN").toString();
        }
        String day = today().format(DAY);
        JSONArray list = new JSONArray();
        synchronized (member.stamps) {
            List<String[]> sorted = new ArrayList<>(member.stamps);
            sorted.sort((a, b) -> a[0].compareTo(b[0]));
            for (String[] stamp : sorted) {
                if (stamp[0].startsWith(day.substring(0, 6))) {
                    list.put(new JSONObject().put("date", stamp[0]).put("type", stamp[1]));
                }
            }
        }
        return new JSONObject()
                .put("resultCode", "")
                .put("today", day)
                .put("status", "Y")
                .put("stampList", list)
                .toString();
    }

    private String attendanceInsert(HttpExchange exchange) throws JSONException {
        Member member = sessionMember(exchange);
        if (member == null) {
            return new JSONObject().put("resultCode", "NOT_LOGIN").toString();
        }
        String day = today().format(DAY);
        String type;
        synchronized (member.stamps) {
            int counted = 0;
            for (String[] stamp : member.stamps) {
                if (stamp[0].equals(day)) {
                    return new JSONObject().put("resultCode", "ALREADY").toString();
                }
                if (stamp[0].startsWith(day.substring(0, 6)) && !"0".equals(stamp[1])) {
                    counted++;
                }
            }
            member.stamps.add(new String[] {day, "1"});
            type = (counted + 1) % 5 == 0 ? "MINI" : "1";
        }
        JSONArray list = new JSONArray().put(new JSONObject().put("date", day).put("type", type));
        return new JSONObject().put("resultCode", "").put("stampList", list).toString();
    }
}
