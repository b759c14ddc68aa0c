/*
 * Supplies one ImageView per pager page. Each page starts on the placeholder and, when hasImages
 * is set, queues a Volley load for its URL. The request is kept in the view's tag so that
 * destroyItem can cancel it when the page leaves the pager. setImageList replaces a private copy
 * of the URLs. Under infinite paging, getCount multiplies the pages and instantiateItem folds a
 * position back onto an image with modulo.
 */
package com.renvevik.gcm.vp.flyfun.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;

import java.util.ArrayList;

/**
 * The FlyFun detail's image pages. Each page shows the placeholder until its image URL has loaded
 * (Volley); without images the single page keeps the placeholder. With infinite paging the pager
 * gets many virtual pages; getRealCount is the number of images.
 */
public class FlyFunImageAdapter extends PagerAdapter {

    /**
     * With three images and infinite paging, the pager sees 3 × 2000 = 6000 pages.
     */
    private static final int VIRTUAL_PAGES_PER_IMAGE = 2000;

    private final Activity activity;
    private final ArrayList<String> imageList = new ArrayList<>();
    private boolean hasImages;

    /** One Volley queue for the app's image loads. */
    private static RequestQueue sRequestQueue;

    /**
     * Created on first use and shared by every adapter. It uses the application context so the
     * queue does not hold on to one activity.
     */
    private static synchronized RequestQueue requestQueue(Activity activity) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        return sRequestQueue;
    }

    public FlyFunImageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setHasImages(boolean hasImages) {
        this.hasImages = hasImages;
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen. Null empties the pager.
     */
    public void setImageList(ArrayList<String> imageList) {
        this.imageList.clear();
        if (imageList != null) {
            this.imageList.addAll(imageList);
        }
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return imageList.size();
    }

    @Override
    public int getCount() {
        // Only applies with two or more images; a single image stays one page, so there is nothing
        // to swipe to.
        if (AppConfig.isInfinitePagingEnabled() && imageList.size() > 1) {
            return imageList.size() * VIRTUAL_PAGES_PER_IMAGE;
        }
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.flyfun_default_image);
        if (hasImages) {
            // Maps a virtual page to an image: with 3 images, page 4001 gives 4001 % 3 = 2, the
            // third URL. Width and height of 0 ask Volley for the full-size bitmap, and RGB_565
            // uses two bytes per pixel.
            Request<Bitmap> request = new ImageRequest(imageList.get(position % imageList.size()),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // the placeholder stays
                        }
                    });
            // add returns the queued request, which is stored on the view so destroyItem can find
            // it.
            imageView.setTag(requestQueue(activity).add(request));
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Pages built without hasImages carry no tag, so there is nothing to cancel for them.
        if (view.getTag() instanceof Request) {
            ((Request<?>) view.getTag()).cancel();
        }
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the whole check.
        return view == object;
    }
}
