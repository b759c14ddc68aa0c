/*
 * Shows the FlyFun main list from a private copy of FlyFunMainItem rows, each choosing its own
 * layout through getViewType. City rows show a name and item count and, on tap, add the city's
 * list fragment, passing the city id and network flag. Info rows hide their bottom line when they
 * have a next item. Link rows open the FlyFun page. setItems only replaces the data; refresh must
 * follow for the list to redraw.
 */
package com.renvevik.gcm.vp.flyfun.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.databinding.FlyfunMainItemInfoBinding;
import com.renvevik.gcm.databinding.FlyfunMainItemInfoItemBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.flyfun.FlyFunListFragment;
import com.renvevik.gcm.vp.flyfun.model.FlyFunMainItem;
import com.renvevik.gcm.vp.main.BXMainActivity;

import java.util.ArrayList;

/**
 * The FlyFun main list: one row per city (a tap opens that city's list), then, offline, the info
 * row and the link row that opens the FlyFun page.
 */
public class FlyFunMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final ArrayList<FlyFunMainItem> items = new ArrayList<>();
    private boolean networkConnected;
    private View.OnClickListener onItemClickListener;

    public FlyFunMainAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Does not notify the list; the caller calls refresh once the network flag and items are set.
     */
    public void setItems(ArrayList<FlyFunMainItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row picks its own layout, which onCreateViewHolder matches against the TYPE_
        // constants.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case FlyFunMainItem.TYPE_CITY:
                return new CityViewHolder(inflater.inflate(R.layout.flyfun_main_item, parent, false));
            case FlyFunMainItem.TYPE_INFO:
                FlyfunMainItemInfoBinding info = DataBindingUtil.inflate(inflater, R.layout.flyfun_main_item_info, parent, false);
                return new InfoViewHolder(info);
            case FlyFunMainItem.TYPE_LINK:
                FlyfunMainItemInfoItemBinding link = DataBindingUtil.inflate(inflater, R.layout.flyfun_main_item_info_item, parent, false);
                return new LinkViewHolder(link);
            // Any view type other than the three row kinds stops with an exception instead of
            // showing an empty row.
            default:
                throw new IllegalStateException("unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlyFunMainItem item = items.get(position);
        // Binding goes by holder class. Link rows have nothing to bind, since their click handler
        // is set when the holder is created.
        if (holder instanceof CityViewHolder) {
            CityViewHolder city = (CityViewHolder) holder;
            city.cityTv.setText(item.getCityName());
            // The item count is formatted into a string resource, e.g. 12 becomes that resource
            // with 12 filled in.
            city.countTv.setText(activity.getString(R.string.flyfun_main_item_count, item.getItemCount()));
        } else if (holder instanceof InfoViewHolder) {
            // The info row and the row linked to it read as one block, without a line between.
            ((InfoViewHolder) holder).binding.flyfunMainItemInfoBottomLine
                    .setVisibility(item.getNextItem() != null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The outside listener is told before the city list fragment is added under the tag
     * "flyfun_list".
     */
    private void openCity(View v, FlyFunMainItem item) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v);
        }
        Bundle args = new Bundle();
        args.putInt("init_cityid", item.getCityId());
        args.putBoolean("init_network_connected", networkConnected);
        Navigator.addFragment((BXMainActivity) activity, R.id.frame_layout, FlyFunListFragment.newInstance(args), "flyfun_list", true);
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        final TextView cityTv;
        final TextView countTv;

        CityViewHolder(View itemView) {
            super(itemView);
            cityTv = itemView.findViewById(R.id.flyfun_main_item_city_tv);
            countTv = itemView.findViewById(R.id.flyfun_main_item_count_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored while the row has no adapter position, e.g. during a
                    // data change.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        openCity(v, items.get(position));
                    }
                }
            });
        }
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that onBindViewHolder can show or hide the bottom line on each bind.
         */
        final FlyfunMainItemInfoBinding binding;

        InfoViewHolder(FlyfunMainItemInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class LinkViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is only needed to attach the button's click handler, so it is not kept.
         */
        LinkViewHolder(FlyfunMainItemInfoItemBinding binding) {
            super(binding.getRoot());
            binding.flyfunMainItemInfoItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openFlyFunPage((BXMainActivity) activity);
                }
            });
        }
    }
}
