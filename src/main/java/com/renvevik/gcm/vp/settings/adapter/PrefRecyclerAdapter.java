package com.renvevik.gcm.vp.settings.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.settings.SettingsCustomFragment;
import com.renvevik.gcm.vp.settings.item.PrefItem;

import java.util.List;

/**
 * The settings rows in a RecyclerView. Row taps come to the listener set by the fragment, which
 * hands the row's position back to onItemClick.
 */
public class PrefRecyclerAdapter extends RecyclerView.Adapter<PrefRecyclerAdapter.PrefViewHolder> {

    private final Activity activity;
    private final PrefRows rows;

    public PrefRecyclerAdapter(Activity activity) {
        this.activity = activity;
        this.rows = new PrefRows(activity);
    }

    public void setOptionSelectListener(SettingsCustomFragment.OptionSelectListener listener) {
        rows.optionSelectListener = listener;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        rows.onItemClickListener = listener;
    }

    public void setItems(List<PrefItem> items) {
        rows.setItems(items);
        notifyDataSetChanged();
    }

    public void loadPreferences() {
        rows.loadPreferences();
        notifyDataSetChanged();
    }

    public void onItemClick(int position) {
        if (rows.onItemClick(position)) notifyDataSetChanged();
    }

    public void setMarketVersion(String version, String message) {
        rows.setMarketVersion(version, message);
        notifyDataSetChanged();
    }

    public void setMarketVersion(String version) {
        setMarketVersion(version, null);
    }

    public void setPushSettings(boolean notiEnabled, boolean mktEnabled) {
        rows.setPushSettings(notiEnabled, mktEnabled);
        notifyDataSetChanged();
    }

    public void release() {
        rows.release();
    }

    public boolean isNotiConfigChanged() {
        return rows.isNotiConfigChanged();
    }

    public boolean isNotiConfigOn() {
        return rows.isOn(PrefItem.KEY_NOTI_CONFIG);
    }

    public boolean isPushNotiChanged() {
        return rows.isPushNotiChanged();
    }

    public boolean isPushNotiOn() {
        return rows.isOn(PrefItem.KEY_PUSH_NOTI);
    }

    public boolean isPushMktChanged() {
        return rows.isPushMktChanged();
    }

    public boolean isPushMktOn() {
        return rows.isOn(PrefItem.KEY_PUSH_MKT);
    }

    public boolean isMktConfigChanged() {
        return rows.isMktConfigChanged();
    }

    public boolean isMktConfigOn() {
        return rows.isOn(PrefItem.KEY_MKT_CONFIG);
    }

    @Override
    public PrefViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.pref_item, parent, false);
        return new PrefViewHolder(row);
    }

    @Override
    public void onBindViewHolder(PrefViewHolder holder, int position) {
        rows.bind(holder.itemView, rows.shown().get(position));
    }

    @Override
    public int getItemCount() {
        return rows.shown().size();
    }

    static class PrefViewHolder extends RecyclerView.ViewHolder {
        PrefViewHolder(View itemView) {
            super(itemView);
        }
    }
}
