/*
 * Shows the same PrefRows in a RecyclerView. Positions map to rows.shown(), and binding is
 * delegated to PrefRows, so list and recycler rows look alike.
 */
package com.renvevik.gcm.vp.settings.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.settings.item.PrefItem;

/**
 * The settings rows in a RecyclerView. Row taps come to the listener set by the fragment, which
 * hands the row's position back to onItemClick.
 */
public class PrefRecyclerAdapter extends RecyclerView.Adapter<PrefRecyclerAdapter.PrefViewHolder> implements PrefRowsAdapter {

    private final Activity activity;
    private final PrefRows rows;

    public PrefRecyclerAdapter(Activity activity) {
        this.activity = activity;
        this.rows = new PrefRows(activity);
    }

    @Override
    public PrefRows rows() {
        return rows;
    }

    @Override
    public PrefViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.pref_item, parent, false);
        return new PrefViewHolder(row);
    }

    @Override
    public void onBindViewHolder(PrefViewHolder holder, int position) {
        // The holder keeps no view references, so each bind goes through itemView and PrefRows
        // finds the child views.
        rows.bind(holder.itemView, rows.shown().get(position));
    }

    @Override
    public int getItemCount() {
        // Counts only shown rows, the same list onBindViewHolder indexes.
        return rows.shown().size();
    }

    static class PrefViewHolder extends RecyclerView.ViewHolder {
        PrefViewHolder(View itemView) {
            super(itemView);
        }
    }
}
