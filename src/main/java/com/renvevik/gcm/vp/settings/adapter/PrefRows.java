/*
 * Keeps the settings rows and the switch values both adapters work from. PrefRowsAdapter hands in
 * the row list through setItems, and loadPreferences or setPushSettings sets the switches. A tap
 * goes to onItemClick and flips a row's checked flag in memory only, and bind draws each row the
 * adapter asks for. The is*Changed methods compare the rows' current checked flags with the values
 * last loaded, so the caller can tell which switches the user actually moved. Positions always
 * refer to the list returned by shown(), which is rebuilt from the login state on every call.
 */
package com.renvevik.gcm.vp.settings.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.vp.settings.SettingsCustomFragment;
import com.renvevik.gcm.vp.settings.item.PrefItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The state both settings adapters share: the rows, the rows shown for the current login state,
 * the switch values as loaded (to tell which ones the user changed) and the drawing of a row.
 */
class PrefRows {

    /**
     * When the version or the message equals this value, loading failed: a failed version shows
     * the failure text, and a failed message is dropped.
     */
    private static final String MARKET_VERSION_FAILED = "market_ver_not_load_failed";

    private final Context context;
    /**
     * This list is never null: setItems turns null into an empty list and release resets it, so
     * find and shown can loop over it without checks.
     */
    private List<PrefItem> items = new ArrayList<>();

    /**
     * Switch values as last loaded or as last set by setPushSettings; the is*Changed methods
     * measure the rows against these, not against the device.
     */
    private boolean notiConfigLoaded;
    private boolean mktConfigLoaded;
    private boolean pushNotiLoaded;
    private boolean pushMktLoaded;

    /**
     * These listeners are set by PrefRowsAdapter's default methods; bind gives onItemClickListener
     * only to clickable rows.
     */
    SettingsCustomFragment.OptionSelectListener optionSelectListener;
    View.OnClickListener onItemClickListener;

    PrefRows(Context context) {
        this.context = context;
    }

    void setItems(List<PrefItem> items) {
        this.items = items == null ? new ArrayList<PrefItem>() : items;
    }

    /**
     * The rows shown now: login-only rows while logged in, logout-only rows while logged out.
     */
    List<PrefItem> shown() {
        // The login state is read again on each call, so after a login or logout the next call
        // already returns the other set of rows.
        boolean loggedIn = BXApplication.getInstance().isVerified();
        List<PrefItem> shown = new ArrayList<>();
        for (PrefItem item : items) {
            if (item.isShown(loggedIn)) shown.add(item);
        }
        return shown;
    }

    /**
     * Sets the switches to the values stored on the device.
     */
    void loadPreferences() {
        // The loaded values are saved before the rows are set, so every is*Changed check returns
        // false right after loading.
        notiConfigLoaded = DeviceUtils.isNotiConfig(context);
        mktConfigLoaded = DeviceUtils.isMktConfig(context);
        pushNotiLoaded = DeviceUtils.isPushNotiEnabled(context);
        pushMktLoaded = DeviceUtils.isPushMktEnabled(context);

        setChecked(PrefItem.KEY_NOTI_CONFIG, notiConfigLoaded);
        setChecked(PrefItem.KEY_MKT_CONFIG, mktConfigLoaded);
        setChecked(PrefItem.KEY_PUSH_NOTI, pushNotiLoaded);
        setChecked(PrefItem.KEY_PUSH_MKT, pushMktLoaded);
    }

    /**
     * The member's push settings as the web site keeps them; they replace the stored ones.
     */
    void setPushSettings(boolean notiEnabled, boolean mktEnabled) {
        // The saved values are replaced too, so a value from the server is not counted as a change
        // the user made.
        pushNotiLoaded = notiEnabled;
        pushMktLoaded = mktEnabled;
        setChecked(PrefItem.KEY_PUSH_NOTI, notiEnabled);
        setChecked(PrefItem.KEY_PUSH_MKT, mktEnabled);
    }

    void setMarketVersion(String version, String message) {
        PrefItem item = find(PrefItem.KEY_MARKET_VERSION);
        if (item == null) return;

        // Three cases: an empty or failed version shows the failure text; a valid version with an
        // empty or failed message shows the version alone; otherwise both show on two lines, so
        // ("2.1", "Update") gives "2.1\nUpdate". If there is no market version row, nothing
        // happens.
        if (TextUtils.isEmpty(version) || MARKET_VERSION_FAILED.equals(version)) {
            item.setSummary(context.getString(R.string.pref_market_version_failed));
        } else if (TextUtils.isEmpty(message) || MARKET_VERSION_FAILED.equals(message)) {
            item.setSummary(version);
        } else {
            item.setSummary(version + "\n" + message);
        }
    }

    /**
     * A tap on the shown row at position: a switch flips (returns true, the list must be redrawn),
     * an option goes to the option listener.
     */
    boolean onItemClick(int position) {
        // The position indexes the same filtered list the rows were drawn from; a position out of
        // range returns false and changes nothing.
        List<PrefItem> shown = shown();
        if (position < 0 || position >= shown.size()) return false;

        PrefItem item = shown.get(position);
        // Only the in-memory flag flips; nothing is stored until the caller reads isOn or
        // is*Changed.
        if (item.getType() == PrefItem.TYPE_SWITCH) {
            item.setChecked(!item.isChecked());
            return true;
        }
        // Category rows, info rows and options with no listener set do nothing and return false,
        // so the list is not redrawn.
        if (item.getType() == PrefItem.TYPE_OPTION && optionSelectListener != null) {
            optionSelectListener.onOptionSelected(item.getOption());
        }
        return false;
    }

    boolean isOn(String key) {
        PrefItem item = find(key);
        // A key with no row reads as off.
        return item != null && item.isChecked();
    }

    boolean isNotiConfigChanged() {
        // This returns true only while the row differs from the loaded value; flipping the switch
        // twice makes it false again.
        return isOn(PrefItem.KEY_NOTI_CONFIG) != notiConfigLoaded;
    }

    boolean isMktConfigChanged() {
        return isOn(PrefItem.KEY_MKT_CONFIG) != mktConfigLoaded;
    }

    boolean isPushNotiChanged() {
        return isOn(PrefItem.KEY_PUSH_NOTI) != pushNotiLoaded;
    }

    boolean isPushMktChanged() {
        return isOn(PrefItem.KEY_PUSH_MKT) != pushMktLoaded;
    }

    /**
     * After release, shown() is empty and taps return false until setItems is called again.
     */
    void release() {
        optionSelectListener = null;
        onItemClickListener = null;
        items = new ArrayList<>();
    }

    /**
     * Draws item into a row inflated from R.layout.pref_item.
     */
    void bind(View row, PrefItem item) {
        TextView title = row.findViewById(R.id.pref_item_title);
        TextView summary = row.findViewById(R.id.pref_item_summary);
        SwitchCompat toggle = row.findViewById(R.id.pref_item_switch);

        int type = item.getType();
        title.setText(item.getTitle());
        // The typeface, text color and background are picked by row type, so category rows stand
        // apart from switch, info and option rows.
        title.setTypeface(null, type == PrefItem.TYPE_CATEGORY ? Typeface.BOLD : Typeface.NORMAL);
        title.setTextColor(type == PrefItem.TYPE_CATEGORY ? 0xFF1E3A8A : type == PrefItem.TYPE_OPTION ? 0xFFE60012 : 0xFF222222);
        row.setBackgroundColor(type == PrefItem.TYPE_CATEGORY ? 0xFFEEF1F6 : 0xFFFFFFFF);

        summary.setText(item.getSummary());
        // An empty or null summary hides the line; the factory gives categories and options a null
        // summary, so those rows show only the title.
        summary.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);

        toggle.setVisibility(type == PrefItem.TYPE_SWITCH ? View.VISIBLE : View.GONE);
        toggle.setChecked(item.isChecked());

        // Non-clickable rows get a null listener, so a reused row view that once showed a switch
        // or option does not keep reacting to taps.
        boolean clickable = type == PrefItem.TYPE_SWITCH || type == PrefItem.TYPE_OPTION;
        row.setOnClickListener(clickable ? onItemClickListener : null);
        row.setClickable(clickable);
    }

    private void setChecked(String key, boolean checked) {
        PrefItem item = find(key);
        if (item != null) item.setChecked(checked);
    }

    /**
     * Returns the first row whose key matches; rows with a null key, such as categories, never
     * match because the call is made on the given key, which must not be null.
     */
    private PrefItem find(String key) {
        for (PrefItem item : items) {
            if (key.equals(item.getKey())) return item;
        }
        return null;
    }
}
