package com.renvevik.gcm.vp.settings.item;

/**
 * One row of the settings list: a category title, an information row (versions), a switch or an
 * option (login, logout). Some rows are shown only while logged in or only while logged out.
 */
public class PrefItem {

    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_INFO = 1;
    public static final int TYPE_SWITCH = 2;
    public static final int TYPE_OPTION = 3;

    public static final int SHOW_ALWAYS = 0;
    public static final int SHOW_LOGGED_IN = 1;
    public static final int SHOW_LOGGED_OUT = 2;

    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_MARKET_VERSION = "market_version";
    /** Notifications of this device (push server config). */
    public static final String KEY_NOTI_CONFIG = "noti_config";
    /** Marketing notifications of this device (push server config). */
    public static final String KEY_MKT_CONFIG = "mkt_config";
    /** The member's push notification setting kept by the web site. */
    public static final String KEY_PUSH_NOTI = "push_noti";
    /** The member's marketing setting kept by the web site. */
    public static final String KEY_PUSH_MKT = "push_mkt";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_LOGOUT = "logout";
    public static final String KEY_LOGOUT_N_LOGIN = "logout_n_login";

    private final int type;
    private final String key;
    private final String title;
    private final int show;
    private final int option;
    private String summary;
    private boolean checked;

    /**
     * @param option the index handed to the option listener (options only, else -1)
     */
    public PrefItem(int type, String key, String title, String summary, int show, int option) {
        this.type = type;
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.show = show;
        this.option = option;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getOption() {
        return option;
    }

    public boolean isShown(boolean loggedIn) {
        if (show == SHOW_LOGGED_IN) return loggedIn;
        if (show == SHOW_LOGGED_OUT) return !loggedIn;
        return true;
    }
}
