/*
 * Feeds a ViewPager with one page per boarding pass, built from the adapter's own copy of the pass
 * list. When infinite paging is on and there are two or more passes, getCount multiplies the count
 * by VIRTUAL_PAGES_PER_PASS and instantiateItem folds a position back onto a pass with a modulo.
 * Otherwise positions match passes one to one. Each page's QR code is encoded on a worker thread.
 */
package com.renvevik.gcm.vp.boardingpass.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.databinding.BoardingpassDetailItemBinding;
import com.renvevik.gcm.util.QrCodeHelper;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.vp.boardingpass.model.BoardingPassItem;

import java.util.ArrayList;

/**
 * One page per stored boarding pass (boardingpass_detail_item), with its QR code. With infinite
 * paging the pager gets many virtual pages; getRealCount is the number of passes.
 */
public class BoardingPassPagerAdapter extends PagerAdapter {

    /**
     * With 3 passes and infinite paging the pager reports 6000 pages, and position 4001 shows pass
     * 4001 % 3 = 2.
     */
    private static final int VIRTUAL_PAGES_PER_PASS = 2000;

    private final Activity activity;
    private final ArrayList<BoardingPassItem> items = new ArrayList<>();

    public BoardingPassPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the given passes into the adapter's own list, so later adds or removals in the
     * caller's list do not show; null empties the adapter.
     */
    public void setItems(ArrayList<BoardingPassItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        // With no passes or one pass the plain count is returned, so a single page is not
        // repeated.
        if (AppConfig.isInfinitePagingEnabled() && items.size() > 1) {
            return items.size() * VIRTUAL_PAGES_PER_PASS;
        }
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BoardingpassDetailItemBinding page = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.boardingpass_detail_item, container, false);
        // The modulo maps a virtual position onto a real pass; with no passes getCount is 0 and
        // the pager asks for no page, so the modulo is never taken by zero.
        bind(page, items.get(position % items.size()));
        container.addView(page.getRoot());
        // The root view itself is the page key, which isViewFromObject compares by identity and
        // destroyItem removes.
        return page.getRoot();
    }

    private void bind(BoardingpassDetailItemBinding page, BoardingPassItem pass) {
        String dateTime = pass.getBoardingDateTime();
        // "yyyy.MM.dd HH:mm" is shown as "yyyy-MM-dd" and "HH:mm".
        if (!StringUtils.isEmpty(dateTime) && dateTime.length() > 11) {
            // Strings of 11 characters or fewer leave both fields as inflated; index 10, the
            // separator, is skipped between the date and the time.
            page.boardingpassDetailItemBoardingDateTv.setText(dateTime.substring(0, 10).replace(".", "-"));
            page.boardingpassDetailItemBoardingTimeTv.setText(dateTime.substring(11));
        }
        // isCityCodeDisplay chooses the city code over the city name, and the same choice applies
        // to both departure and arrival.
        page.boardingpassDetailItemDepcityTv.setText(AppConfig.isCityCodeDisplay() ? pass.getDepCity() : pass.getDepCityName());
        page.boardingpassDetailItemArrcityTv.setText(AppConfig.isCityCodeDisplay() ? pass.getArrCity() : pass.getArrCityName());
        page.boardingpassDetailItemFlightnoTv.setText(pass.getFlightNo());
        String depTime = pass.getDepartureTime();
        if (!StringUtils.isEmpty(depTime) && depTime.length() >= 2) {
            // The time is split after two characters, so "0930" shows "09:30", and a two-character
            // value shows "09:".
            page.boardingpassDetailItemDeptimeTv.setText(depTime.substring(0, 2) + ":" + depTime.substring(2));
        }
        page.boardingpassDetailItemNameTv.setText(pass.getPassengerName());

        String seatNo = pass.getSeatNo();
        // The same rule as the detail screen: an infant ("INF" seat or "IN" type) has no seat.
        boolean infant = "INF".equalsIgnoreCase(seatNo) || "IN".equalsIgnoreCase(pass.getPassengerType());
        page.boardingpassDetailItemInfantLayout.setVisibility(infant ? View.VISIBLE : View.GONE);
        // The infant and seat layouts never show together, and a non-infant with an empty seat
        // number shows neither.
        page.boardingpassDetailItemSeatNoLayout.setVisibility(!infant && !StringUtils.isEmpty(seatNo) ? View.VISIBLE : View.GONE);
        page.boardingpassDetailItemSeatNoTv.setText(seatNo);

        // The page is not measured yet at this point, so the helper falls back to its 480-pixel
        // default side; empty QR data clears the image instead.
        QrCodeHelper.showQrCode(activity, true, pass.getQrData(), page.boardingpassDetailItemQrcodeIv);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not reused: every instantiateItem inflates a new page, and the old view is
        // only removed from the container here.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
