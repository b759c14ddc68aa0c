/*
 * Stores each flag, index and string as one key in the context's default SharedPreferences, with
 * no in-memory cache, so every getter reads the current stored value. Setters write through
 * putBoolean, putString or putInt and apply() at once. Getters fall back to false, 0, null or the
 * caller's default when a key was never written, so a fresh install reads as not asked, not agreed
 * and not logged in. refreshSettings links two settings keys to the push consent by seeding them
 * only when absent.
 */
package com.renvevik.gcm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The state the app keeps on the device, in the default SharedPreferences: consents and the
 * steps of the first start, the language, the login state and the settings switches.
 */
public class DeviceUtils {
    /**
     * These strings are the key names in the preferences file; renaming one hides any value
     * already stored under the old name, and its getter then returns the default.
     */
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_SENT_LANGUAGE = "sent_language";
    public static final String KEY_LANGUAGE_SELECTED = "language_selected";
    public static final String KEY_LOGIN_STATE = "login_state";
    public static final String KEY_AUTO_LOGIN = "auto_login";
    public static final String KEY_FINGERPRINT_LOGIN = "fingerprint_login";
    public static final String KEY_LOCATION_ASKED = "location_asked";
    public static final String KEY_LOCATION_AGREED = "location_agreed";
    public static final String KEY_PUSH_ASKED = "push_asked";
    public static final String KEY_PUSH_AGREED = "push_agreed";
    public static final String KEY_NIGHT_PUSH_AGREED = "night_push_agreed";
    public static final String KEY_PERMISSION_ASKED = "permission_asked";
    public static final String KEY_TUTORIAL_HIDDEN = "tutorial_hidden";
    public static final String KEY_MARKET_VERSION = "market_version";
    public static final String KEY_COMPULSORY_LEVEL = "compulsory_level";
    public static final String KEY_NEW_MSG_ID = "new_msg_id";
    public static final String KEY_PUSH_RECEIVED = "push_received";
    public static final String KEY_NOTI_CONFIG = "noti_config";
    public static final String KEY_MKT_CONFIG = "mkt_config";
    public static final String KEY_PUSH_NOTI_ENABLED = "push_noti_enabled";
    public static final String KEY_PUSH_MKT_ENABLED = "push_mkt_enabled";
    public static final String KEY_WINDOW_FOCUSED = "window_focused";
    public static final String KEY_DEVICE_INFO = "device_info";

    /**
     * Not instantiable; every member is static.
     */
    private DeviceUtils() {
    }

    /**
     * Looked up on each call rather than held in a field, so any Context of the app reaches the
     * same default preferences.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value, but a failed disk write is not
        // reported.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /*  Language
     *************************************************************************************************/

    /** The chosen index into LanguageSettings.LanguageCodes.codes, stored as a decimal string. */
    public static int getLanguageIndex(Context context) {
        // The index is kept as a string, so it is parsed here: no key gives "0" and so 0, "2"
        // gives 2, and a non-numeric string such as "x" is caught and also gives 0. No upper bound
        // is checked here; FavoriteItems.languageCode falls back to 0 for an out-of-range index.
        try {
            return Integer.parseInt(prefs(context).getString(KEY_LANGUAGE, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Expects the decimal string that getLanguageIndex parses; passing null removes the key, which
     * then reads back as 0.
     */
    public static void setLanguage(Context context, String index) {
        putString(context, KEY_LANGUAGE, index);
    }

    /** The language index last accepted by the push server. */
    public static void setSentLanguage(Context context, String index) {
        // Kept under its own key, apart from KEY_LANGUAGE, so the chosen index and the one last
        // sent can differ until this is written.
        putString(context, KEY_SENT_LANGUAGE, index);
    }

    /**
     * False until setLanguageSelected(context, true) has run.
     */
    public static boolean isLanguageSelected(Context context) {
        return prefs(context).getBoolean(KEY_LANGUAGE_SELECTED, false);
    }

    public static void setLanguageSelected(Context context, boolean selected) {
        putBoolean(context, KEY_LANGUAGE_SELECTED, selected);
    }

    /*  Login
     *************************************************************************************************/

    public static void setLoginState(Context context, boolean loggedIn) {
        putBoolean(context, KEY_LOGIN_STATE, loggedIn);
    }

    /**
     * Both login options read false when their keys were never stored.
     */
    public static boolean isAutoLogin(Context context) {
        return prefs(context).getBoolean(KEY_AUTO_LOGIN, false);
    }

    public static boolean isFingerprintLogin(Context context) {
        return prefs(context).getBoolean(KEY_FINGERPRINT_LOGIN, false);
    }

    /** Keeps the device information the login reply carries; the device is then registered. */
    public static void saveDeviceInfo(Context context, String deviceInfo) {
        // Any non-empty string makes isPushRegistered true from then on.
        putString(context, KEY_DEVICE_INFO, deviceInfo);
    }

    public static boolean isPushRegistered(Context context) {
        // Registration is judged only from the stored device info: a missing key gives null and an
        // empty string counts the same, so both read as not registered.
        return !StringUtils.isEmpty(prefs(context).getString(KEY_DEVICE_INFO, null));
    }

    /*  First start: consents and steps
     *************************************************************************************************/

    public static boolean isLocationAsked(Context context) {
        // Each consent has an asked/agreed pair: asked records that the question was put, agreed
        // the answer; both default to false, so agreed false alone does not tell a refusal from a
        // question never asked.
        return prefs(context).getBoolean(KEY_LOCATION_ASKED, false);
    }

    public static void setLocationAsked(Context context, boolean asked) {
        putBoolean(context, KEY_LOCATION_ASKED, asked);
    }

    public static boolean isLocationAgreed(Context context) {
        return prefs(context).getBoolean(KEY_LOCATION_AGREED, false);
    }

    public static void setLocationAgreed(Context context, boolean agreed) {
        putBoolean(context, KEY_LOCATION_AGREED, agreed);
    }

    public static boolean isPushAsked(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ASKED, false);
    }

    public static void setPushAsked(Context context, boolean asked) {
        putBoolean(context, KEY_PUSH_ASKED, asked);
    }

    /** The push consent, given on the splash or on the attendance push screen. */
    public static boolean isPushAgreed(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_AGREED, false);
    }

    public static void setPushAgreed(Context context, boolean agreed) {
        putBoolean(context, KEY_PUSH_AGREED, agreed);
    }

    /**
     * Defaults to false, so night pushes stay off until agreed to explicitly.
     */
    public static boolean isNightPushAgree(Context context) {
        return prefs(context).getBoolean(KEY_NIGHT_PUSH_AGREED, false);
    }

    public static void setNightPushAgree(Context context, boolean agreed) {
        putBoolean(context, KEY_NIGHT_PUSH_AGREED, agreed);
    }

    public static boolean isPermissionAsked(Context context) {
        return prefs(context).getBoolean(KEY_PERMISSION_ASKED, false);
    }

    public static void setPermissionAsked(Context context, boolean asked) {
        putBoolean(context, KEY_PERMISSION_ASKED, asked);
    }

    /** 1 once the tutorial is not to be shown again, 0 before. */
    public static int getTutorialHidden(Context context) {
        // Stored as an int rather than a boolean; any int passed to setTutorialHidden is kept
        // unchecked and returned as is.
        return prefs(context).getInt(KEY_TUTORIAL_HIDDEN, 0);
    }

    public static void setTutorialHidden(Context context, int hidden) {
        // Writes directly because there is no int helper alongside putBoolean and putString.
        prefs(context).edit().putInt(KEY_TUTORIAL_HIDDEN, hidden).apply();
    }

    /*  Versions
     *************************************************************************************************/

    public static String getMarketVersion(Context context, String defaultValue) {
        // Returns defaultValue only when the key was never written; versions are kept as the
        // strings given, without parsing or comparison here.
        return prefs(context).getString(KEY_MARKET_VERSION, defaultValue);
    }

    public static void setMarketVersion(Context context, String version) {
        putString(context, KEY_MARKET_VERSION, version);
    }

    /** The version below which an update is compulsory. */
    public static String getCompulsoryLevel(Context context, String defaultValue) {
        return prefs(context).getString(KEY_COMPULSORY_LEVEL, defaultValue);
    }

    public static void setCompulsoryLevel(Context context, String level) {
        putString(context, KEY_COMPULSORY_LEVEL, level);
    }

    /*  Push messages and settings switches
     *************************************************************************************************/

    public static String getNewMsgId(Context context) {
        // Null when no message id has been stored.
        return prefs(context).getString(KEY_NEW_MSG_ID, null);
    }

    public static void setNewMsgId(Context context, String msgId) {
        putString(context, KEY_NEW_MSG_ID, msgId);
    }

    /** Set when a push message arrives; read by the splash. */
    public static void setPushReceived(Context context, boolean received) {
        putBoolean(context, KEY_PUSH_RECEIVED, received);
    }

    public static boolean hasPushMessage(Context context) {
        // Reads the key that setPushReceived writes; false until a push has been recorded.
        return prefs(context).getBoolean(KEY_PUSH_RECEIVED, false);
    }

    /**
     * All four settings switches default to false; refreshSettings seeds only the first and third
     * of them.
     */
    public static boolean isNotiConfig(Context context) {
        return prefs(context).getBoolean(KEY_NOTI_CONFIG, false);
    }

    public static boolean isMktConfig(Context context) {
        return prefs(context).getBoolean(KEY_MKT_CONFIG, false);
    }

    public static boolean isPushNotiEnabled(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_NOTI_ENABLED, false);
    }

    public static boolean isPushMktEnabled(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_MKT_ENABLED, false);
    }

    public static void setNotiConfig(Context context, boolean on) {
        putBoolean(context, KEY_NOTI_CONFIG, on);
    }

    public static void setMktConfig(Context context, boolean on) {
        putBoolean(context, KEY_MKT_CONFIG, on);
    }

    public static void setPushNotiEnabled(Context context, boolean on) {
        putBoolean(context, KEY_PUSH_NOTI_ENABLED, on);
    }

    public static void setPushMktEnabled(Context context, boolean on) {
        putBoolean(context, KEY_PUSH_MKT_ENABLED, on);
    }

    /**
     * Gives the notification switches that the settings screen has not stored yet the value of the
     * push consent.
     */
    public static void refreshSettings(Context context) {
        // One preferences object and one editor serve the checks and writes, so both seeded values
        // are saved by a single apply().
        SharedPreferences prefs = prefs(context);
        boolean pushAgreed = prefs.getBoolean(KEY_PUSH_AGREED, false);
        SharedPreferences.Editor editor = prefs.edit();
        // contains() tests presence, not value, so a switch the user already set, even to false,
        // is never overwritten. Example: push agreed true, KEY_NOTI_CONFIG absent and
        // KEY_PUSH_NOTI_ENABLED stored false gives noti config true while push noti enabled stays
        // false.
        if (!prefs.contains(KEY_NOTI_CONFIG)) editor.putBoolean(KEY_NOTI_CONFIG, pushAgreed);
        if (!prefs.contains(KEY_PUSH_NOTI_ENABLED)) editor.putBoolean(KEY_PUSH_NOTI_ENABLED, pushAgreed);
        editor.apply();
    }

    /*  Device
     *************************************************************************************************/

    public static void setWindowFocused(Context context, boolean focused) {
        // Kept like the other flags, so the value survives the process and is read back from
        // preferences.
        putBoolean(context, KEY_WINDOW_FOCUSED, focused);
    }

    /** True on a rooted device. */
    public static boolean isDeviceFlagged(Context context) {
        // Delegates entirely to RootChecker; nothing is stored or cached here.
        return RootChecker.isRooted(context);
    }
}
