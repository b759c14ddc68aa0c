package com.renvevik.gcm.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvevik.gcm.vp.flyfun.model.FlyFunContentsData;
import com.renvevik.gcm.vp.flyfun.model.FlyFunMainItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps on the device the FlyFun items that the page hands to the app through the bridge
 * ({@link #saveItems(String)}), per language and city, until the user deletes them.
 */
public class FlyFunRepository {

    /** Key of the item array in the JSON the page hands over. */
    public static final String KEY_ITEM_LIST = "flyFunList";

    private static final String PREFS_NAME = "flyfun_repository";
    private static final String PREF_ITEMS = "items";

    private final SharedPreferences prefs;

    private FlyFunRepository(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static FlyFunRepository getInstance(Context context) {
        return new FlyFunRepository(context);
    }

    /**
     * Adds the page's items, {"flyFunList":[{...}, ...]}, replacing a stored item with the same
     * contentsId and language. JSON without that key changes nothing.
     *
     * @return true when the JSON held an item list and it was stored
     */
    public boolean saveItems(String pageJson) {
        JSONArray list;
        try {
            list = new JSONObject(pageJson).optJSONArray(KEY_ITEM_LIST);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        if (list == null) {
            return false;
        }
        ArrayList<FlyFunContentsData> items = loadAll();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            if (json == null) {
                continue;
            }
            FlyFunContentsData item = FlyFunContentsData.fromJson(json);
            int index = indexOf(items, item);
            if (index >= 0) {
                items.set(index, item);
            } else {
                items.add(item);
            }
        }
        storeAll(items);
        return true;
    }

    /** One row per city that has items in the language, in the order the cities were first saved. */
    public ArrayList<FlyFunMainItem> getMainItems(String language) {
        Map<Integer, FlyFunMainItem> cities = new LinkedHashMap<>();
        for (FlyFunContentsData item : loadAll()) {
            if (!sameText(language, item.getLanguage())) {
                continue;
            }
            FlyFunMainItem city = cities.get(item.getCityId());
            int count = city == null ? 1 : city.getItemCount() + 1;
            String name = city == null ? item.getCityName() : city.getCityName();
            cities.put(item.getCityId(), new FlyFunMainItem(item.getCityId(), name, count));
        }
        return new ArrayList<>(cities.values());
    }

    /** The city's items in the language, in the order they were saved. */
    public ArrayList<FlyFunContentsData> getFlyFunList(int cityId, String language) {
        ArrayList<FlyFunContentsData> list = new ArrayList<>();
        for (FlyFunContentsData item : loadAll()) {
            if (item.getCityId() == cityId && sameText(language, item.getLanguage())) {
                list.add(item);
            }
        }
        return list;
    }

    public void deleteItem(FlyFunContentsData item, Context context) {
        ArrayList<FlyFunContentsData> items = loadAll();
        int index = indexOf(items, item);
        if (index >= 0) {
            items.remove(index);
            storeAll(items);
        }
    }

    private static int indexOf(ArrayList<FlyFunContentsData> items, FlyFunContentsData item) {
        for (int i = 0; i < items.size(); i++) {
            FlyFunContentsData stored = items.get(i);
            if (sameText(stored.getContentsId(), item.getContentsId())
                    && sameText(stored.getLanguage(), item.getLanguage())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean sameText(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    private ArrayList<FlyFunContentsData> loadAll() {
        ArrayList<FlyFunContentsData> items = new ArrayList<>();
        String stored = prefs.getString(PREF_ITEMS, null);
        if (stored == null) {
            return items;
        }
        try {
            JSONArray list = new JSONArray(stored);
            for (int i = 0; i < list.length(); i++) {
                items.add(FlyFunContentsData.fromJson(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            items.clear();
        }
        return items;
    }

    private void storeAll(ArrayList<FlyFunContentsData> items) {
        JSONArray list = new JSONArray();
        for (FlyFunContentsData item : items) {
            list.put(item.toJson());
        }
        prefs.edit().putString(PREF_ITEMS, list.toString()).apply();
    }
}
