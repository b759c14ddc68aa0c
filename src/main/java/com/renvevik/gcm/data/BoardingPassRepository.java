package com.renvevik.gcm.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvevik.gcm.vp.boardingpass.model.BoardingPassItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps on the device the boarding passes that the boarding pass page hands to the app through
 * the bridge while online ({@link #savePasses(String)}), so the offline list, detail and pager
 * screens can show them.
 */
public class BoardingPassRepository {

    /** Key of the pass array in the JSON the page hands over. */
    public static final String KEY_PASS_LIST = "boardingPassList";

    private static final String PREFS_NAME = "boarding_pass_repository";
    private static final String PREF_PASSES = "passes";

    private final SharedPreferences prefs;

    private BoardingPassRepository(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static BoardingPassRepository getInstance(Context context) {
        return new BoardingPassRepository(context);
    }

    /**
     * Replaces the stored passes with the page's list: {"boardingPassList":[{...}, ...]}. JSON
     * without that key is left to other receivers and changes nothing.
     *
     * @return true when the JSON held a pass list and it was stored
     */
    public boolean savePasses(String pageJson) {
        JSONArray list;
        try {
            list = new JSONObject(pageJson).optJSONArray(KEY_PASS_LIST);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        if (list == null) {
            return false;
        }
        JSONArray stored = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject pass = list.optJSONObject(i);
            if (pass != null) {
                stored.put(BoardingPassItem.fromJson(pass).toJson());
            }
        }
        prefs.edit().putString(PREF_PASSES, stored.toString()).apply();
        return true;
    }

    /** Every stored pass, in the order the page handed them; empty when none are stored. */
    public ArrayList<BoardingPassItem> getBoardingPasses() {
        ArrayList<BoardingPassItem> passes = new ArrayList<>();
        String stored = prefs.getString(PREF_PASSES, null);
        if (stored == null) {
            return passes;
        }
        try {
            JSONArray list = new JSONArray(stored);
            for (int i = 0; i < list.length(); i++) {
                passes.add(BoardingPassItem.fromJson(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            passes.clear();
        }
        return passes;
    }

    /**
     * Stored passes that match every non-empty condition: the boarding date ("yyyy.MM.dd", compared
     * with the date part of the boarding date-time, or the departure date when that is missing),
     * a part of the ticket number, and a part of the passenger name (case and spaces ignored).
     */
    public ArrayList<BoardingPassItem> findPasses(String boardingDate, String ticketNo, String name) {
        String day = digits(boardingDate);
        String ticket = ticketNo == null ? "" : ticketNo.trim();
        String who = normalizeName(name);

        ArrayList<BoardingPassItem> found = new ArrayList<>();
        for (BoardingPassItem pass : getBoardingPasses()) {
            if (!day.isEmpty() && !day.equals(dayOf(pass))) {
                continue;
            }
            if (!ticket.isEmpty() && (pass.getTicketNumber() == null || !pass.getTicketNumber().contains(ticket))) {
                continue;
            }
            if (!who.isEmpty() && !normalizeName(pass.getPassengerName()).contains(who)) {
                continue;
            }
            found.add(pass);
        }
        return found;
    }

    private static String dayOf(BoardingPassItem pass) {
        String day = digits(pass.getBoardingDateTime());
        if (day.length() >= 8) {
            return day.substring(0, 8);
        }
        return digits(pass.getDepartureDate());
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    private static String normalizeName(String value) {
        return value == null ? "" : value.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }
}
