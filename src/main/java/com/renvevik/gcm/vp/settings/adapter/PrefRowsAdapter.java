/*
 * Lets either list adapter expose the same settings API by supplying only rows() and
 * notifyDataSetChanged(). Every method that changes rows then redraws the list. onItemClick
 * redraws only when a switch flipped, and release does not redraw. The query methods just read
 * PrefRows without redrawing.
 */
package com.renvevik.gcm.vp.settings.adapter;

import android.view.View;

import com.renvevik.gcm.vp.settings.SettingsCustomFragment;
import com.renvevik.gcm.vp.settings.item.PrefItem;

import java.util.List;

/**
 * What SettingsCustomFragment calls on either settings adapter (ListView or RecyclerView): each
 * call goes to the adapter's PrefRows and redraws the list where the rows changed.
 */
interface PrefRowsAdapter {

    PrefRows rows();

    void notifyDataSetChanged();

    /**
     * Both listeners take effect on the next bind, since bind reads them when it draws a row.
     */
    default void setOptionSelectListener(SettingsCustomFragment.OptionSelectListener listener) {
        rows().optionSelectListener = listener;
    }

    default void setOnItemClickListener(View.OnClickListener listener) {
        rows().onItemClickListener = listener;
    }

    default void setItems(List<PrefItem> items) {
        rows().setItems(items);
        notifyDataSetChanged();
    }

    default void loadPreferences() {
        rows().loadPreferences();
        notifyDataSetChanged();
    }

    /**
     * An option tap goes to the listener inside PrefRows, and only a switch flip needs a redraw.
     */
    default void onItemClick(int position) {
        if (rows().onItemClick(position)) notifyDataSetChanged();
    }

    default void setMarketVersion(String version, String message) {
        rows().setMarketVersion(version, message);
        notifyDataSetChanged();
    }

    /**
     * A null message falls into PrefRows' version-only case, so the summary is just the version.
     */
    default void setMarketVersion(String version) {
        setMarketVersion(version, null);
    }

    default void setPushSettings(boolean notiEnabled, boolean mktEnabled) {
        rows().setPushSettings(notiEnabled, mktEnabled);
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here; the list keeps its drawn rows until the adapter redraws.
     */
    default void release() {
        rows().release();
    }

    default boolean isNotiConfigChanged() {
        return rows().isNotiConfigChanged();
    }

    default boolean isNotiConfigOn() {
        return rows().isOn(PrefItem.KEY_NOTI_CONFIG);
    }

    default boolean isPushNotiChanged() {
        return rows().isPushNotiChanged();
    }

    default boolean isPushNotiOn() {
        return rows().isOn(PrefItem.KEY_PUSH_NOTI);
    }

    default boolean isPushMktChanged() {
        return rows().isPushMktChanged();
    }

    default boolean isPushMktOn() {
        return rows().isOn(PrefItem.KEY_PUSH_MKT);
    }

    default boolean isMktConfigChanged() {
        return rows().isMktConfigChanged();
    }

    default boolean isMktConfigOn() {
        return rows().isOn(PrefItem.KEY_MKT_CONFIG);
    }

}
