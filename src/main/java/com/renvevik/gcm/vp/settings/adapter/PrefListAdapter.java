/*
 * Shows the settings rows in a ListView. Row data and binding live in the PrefRows built from the
 * activity; this adapter only maps positions to rows.shown() and recycles pref_item views.
 */
package com.renvevik.gcm.vp.settings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.settings.item.PrefItem;

import java.util.List;

/**
 * The settings rows in a ListView. Row taps come to the listener set by the fragment, which hands
 * the row's position back to onItemClick.
 */
public class PrefListAdapter extends BaseAdapter implements PrefRowsAdapter {

    private final Activity activity;
    private final PrefRows rows;

    public PrefListAdapter(Activity activity) {
        this.activity = activity;
        this.rows = new PrefRows(activity);
    }

    @Override
    public PrefRows rows() {
        return rows;
    }

    @Override
    public int getCount() {
        return rows.shown().size();
    }

    @Override
    public PrefItem getItem(int position) {
        return rows.shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the shown list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A view is inflated only when there is none to recycle; binding runs every time because a
        // recycled row still shows another item's data.
        if (row == null) row = LayoutInflater.from(activity).inflate(R.layout.pref_item, parent, false);
        rows.bind(row, getItem(position));
        return row;
    }
}
