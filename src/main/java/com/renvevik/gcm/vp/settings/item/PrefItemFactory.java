/*
 * Builds the full row list once, and PrefRows later filters it by login state. Each row fixes its
 * type, key, title, first summary, visibility rule and option index, and only the summaries and
 * checked flags change later.
 */
package com.renvevik.gcm.vp.settings.item;

import android.app.Activity;

import com.renvevik.gcm.R;
import com.renvevik.gcm.util.version.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the settings screen, in display order. The option indexes are the ones
 * SettingsCustomFragment's option listener expects: 0 login, 1 logout, 2 logout and login.
 */
public class PrefItemFactory {

    private PrefItemFactory() {
    }

    public static List<PrefItem> create(Activity activity) {
        List<PrefItem> items = new ArrayList<>();

        // Category rows have no key, so PrefRows.find never matches them.
        items.add(new PrefItem(PrefItem.TYPE_CATEGORY, null, activity.getString(R.string.pref_category_version), null, PrefItem.SHOW_ALWAYS, -1));
        items.add(new PrefItem(PrefItem.TYPE_INFO, PrefItem.KEY_APP_VERSION, activity.getString(R.string.pref_app_version),
                VersionUtils.getVersionName(activity), PrefItem.SHOW_ALWAYS, -1));
        // The market version summary starts as the loading text until setMarketVersion replaces
        // it.
        items.add(new PrefItem(PrefItem.TYPE_INFO, PrefItem.KEY_MARKET_VERSION, activity.getString(R.string.pref_market_version),
                activity.getString(R.string.pref_market_version_loading), PrefItem.SHOW_ALWAYS, -1));

        items.add(new PrefItem(PrefItem.TYPE_CATEGORY, null, activity.getString(R.string.pref_category_notification), null, PrefItem.SHOW_ALWAYS, -1));
        items.add(new PrefItem(PrefItem.TYPE_SWITCH, PrefItem.KEY_NOTI_CONFIG, activity.getString(R.string.pref_noti_config),
                activity.getString(R.string.pref_noti_config_summary), PrefItem.SHOW_ALWAYS, -1));
        items.add(new PrefItem(PrefItem.TYPE_SWITCH, PrefItem.KEY_MKT_CONFIG, activity.getString(R.string.pref_mkt_config),
                activity.getString(R.string.pref_mkt_config_summary), PrefItem.SHOW_ALWAYS, -1));
        // Both push switches show only while logged in. Of the twelve rows, eleven show when
        // logged in (the login option is hidden) and eight when logged out.
        items.add(new PrefItem(PrefItem.TYPE_SWITCH, PrefItem.KEY_PUSH_NOTI, activity.getString(R.string.pref_push_noti),
                activity.getString(R.string.pref_push_noti_summary), PrefItem.SHOW_LOGGED_IN, -1));
        items.add(new PrefItem(PrefItem.TYPE_SWITCH, PrefItem.KEY_PUSH_MKT, activity.getString(R.string.pref_push_mkt),
                activity.getString(R.string.pref_push_mkt_summary), PrefItem.SHOW_LOGGED_IN, -1));

        items.add(new PrefItem(PrefItem.TYPE_CATEGORY, null, activity.getString(R.string.pref_category_account), null, PrefItem.SHOW_ALWAYS, -1));
        // Only option rows carry an index of 0, 1 or 2, which onItemClick passes to the listener;
        // all other rows carry -1.
        items.add(new PrefItem(PrefItem.TYPE_OPTION, PrefItem.KEY_LOGIN, activity.getString(R.string.pref_login), null, PrefItem.SHOW_LOGGED_OUT, 0));
        items.add(new PrefItem(PrefItem.TYPE_OPTION, PrefItem.KEY_LOGOUT, activity.getString(R.string.pref_logout), null, PrefItem.SHOW_LOGGED_IN, 1));
        items.add(new PrefItem(PrefItem.TYPE_OPTION, PrefItem.KEY_LOGOUT_N_LOGIN, activity.getString(R.string.pref_logout_n_login), null, PrefItem.SHOW_LOGGED_IN, 2));

        return items;
    }
}
