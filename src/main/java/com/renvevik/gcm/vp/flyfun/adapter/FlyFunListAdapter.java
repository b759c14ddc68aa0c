/*
 * Lists a city's FlyFun items in a RecyclerView and keeps a selection of adapter positions for
 * delete mode. Row clicks either toggle that selection or open the item's detail fragment through
 * Navigator. Every selection change reports the new count to the SelectionListener. setItems,
 * setDeleteMode and removeItem each reset or reshape the selection so that it keeps pointing at
 * the right items.
 */
package com.renvevik.gcm.vp.flyfun.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.flyfun.FlyFunDetailFragment;
import com.renvevik.gcm.vp.flyfun.model.FlyFunContentsData;
import com.renvevik.gcm.vp.main.BXMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A city's FlyFun items. A tap opens the item's detail; in delete mode a tap (or the row's check
 * box) selects the item instead, and the selection is reported to the SelectionListener.
 */
public class FlyFunListAdapter extends RecyclerView.Adapter<FlyFunListAdapter.ContentsViewHolder> {

    public interface SelectionListener {
        void onSelectionChanged(int selectionCount);
    }

    private final Activity activity;
    /**
     * Private copy of the items; adapter positions index straight into it.
     */
    private final ArrayList<FlyFunContentsData> items = new ArrayList<>();
    /** Selected adapter positions; only true entries are kept. */
    private final SparseBooleanArray selected = new SparseBooleanArray();
    private boolean networkConnected;
    private boolean deleteMode;
    private View.OnClickListener onItemClickListener;
    private SelectionListener selectionListener;

    public FlyFunListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The selection is cleared because its positions belong to the old list. Nothing is redrawn
     * until the caller calls refresh.
     */
    public void setItems(ArrayList<FlyFunContentsData> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        selected.clear();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** Entering or leaving delete mode starts with nothing selected. */
    public void setDeleteMode(boolean deleteMode) {
        // Redraws every row, so the check boxes appear or disappear along with the mode.
        this.deleteMode = deleteMode;
        selected.clear();
        notifyDataSetChanged();
    }

    /** Selects or clears every item; the rows are redrawn by the caller's refresh. */
    public void selectAll(boolean select) {
        // Clearing first keeps the array limited to true entries. For example, with 4 items,
        // select true stores positions 0 to 3 and reports a count of 4.
        selected.clear();
        if (select) {
            for (int i = 0; i < items.size(); i++) {
                selected.put(i, true);
            }
        }
        notifySelection();
    }

    /**
     * Clearing removes the entry instead of storing false, so the array size stays equal to the
     * number of selected items. Only the changed row is redrawn, then the new count is reported.
     */
    public void setItemSelected(int position, boolean select) {
        if (select) {
            selected.put(position, true);
        } else {
            selected.delete(position);
        }
        notifyItemChanged(position);
        notifySelection();
    }

    public int getSelectedCount() {
        // This count is only correct because the array never holds false entries.
        return selected.size();
    }

    /** The selected items in ascending position order (the order of getSelectedPositions). */
    public List<FlyFunContentsData> getSelectedItems() {
        List<FlyFunContentsData> list = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            // keyAt walks the keys in ascending order, so the list follows row order.
            list.add(items.get(selected.keyAt(i)));
        }
        return list;
    }

    public SparseBooleanArray getSelectedPositions() {
        // Hands out a copy, so callers cannot change the adapter's selection through it.
        return selected.clone();
    }

    /** Drops the row; selections after it move up with their items. */
    public void removeItem(int position) {
        // Example: with {1, 3, 5} selected, removing 3 drops that entry and shifts 5 down to 4,
        // leaving {1, 4}.
        items.remove(position);
        // The shifted keys go into a new array, because moving keys inside the one being walked
        // would change what keyAt returns partway through the loop.
        SparseBooleanArray moved = new SparseBooleanArray();
        for (int i = 0; i < selected.size(); i++) {
            int key = selected.keyAt(i);
            if (key != position) {
                moved.put(key > position ? key - 1 : key, true);
            }
        }
        selected.clear();
        for (int i = 0; i < moved.size(); i++) {
            selected.put(moved.keyAt(i), true);
        }
        // Removes and animates only that row; the SelectionListener is not called here.
        notifyItemRemoved(position);
    }

    private void notifySelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getSelectedCount());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ContentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flyfun_list_item, parent, false);
        return new ContentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentsViewHolder holder, int position) {
        FlyFunContentsData item = items.get(position);
        holder.titleTv.setText(item.getTitle());
        holder.benefitTv.setText(item.getBenefit());
        holder.checkBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // A position with no entry reads as false, which leaves the box unchecked.
        holder.checkBox.setChecked(selected.get(position));
    }

    private void openDetail(FlyFunContentsData item) {
        Bundle args = new Bundle();
        args.putParcelable("init_contentsdata", item);
        args.putBoolean("init_network_connected", networkConnected);
        Navigator.addFragment((BXMainActivity) activity, R.id.frame_layout, FlyFunDetailFragment.newInstance(args), "flyfun_detail", true);
    }

    class ContentsViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView titleTv;
        final TextView benefitTv;

        ContentsViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.flyfun_list_item_contents_delete_checkbox);
            titleTv = itemView.findViewById(R.id.flyfun_list_item_title_tv);
            benefitTv = itemView.findViewById(R.id.flyfun_list_item_benefit_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be NO_POSITION while the list is changing, e.g. right after
                    // removeItem; the click is ignored then.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (deleteMode) {
                        // Toggles the row's current state, which also updates the check box and
                        // the reported count.
                        setItemSelected(position, !selected.get(position));
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(v);
                        }
                        // The outside listener runs first, then the detail fragment is added,
                        // carrying the item and the network flag.
                        openDetail(items.get(position));
                    }
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // By the time this runs the check box has already toggled itself, so its
                        // new checked state is copied into the selection.
                        setItemSelected(position, checkBox.isChecked());
                    }
                }
            });
        }
    }
}
