package com.renvevik.gcm.vp.splash.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvevik.gcm.config.AppConfig;

import java.util.ArrayList;

/**
 * Pages of the splash tutorial, one image each. With infinite paging the pager gets a large page
 * count and each position shows the image at position modulo the real count.
 */
public class TutorialAdapter extends PagerAdapter {

    /** Rounds of the images the infinite pager can go through; the splash starts in the middle. */
    private static final int INFINITE_ROUNDS = 2000;

    private final Activity activity;
    private ArrayList<Integer> items = new ArrayList<>();

    public TutorialAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<Integer> items) {
        this.items = items == null ? new ArrayList<Integer>() : items;
        notifyDataSetChanged();
    }

    /**
     * The number of tutorial images.
     */
    public int getRealCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        if (AppConfig.isInfinitePagingEnabled()) return getRealCount() * INFINITE_ROUNDS;
        return getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(items.get(position % getRealCount()));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
