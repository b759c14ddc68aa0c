/*
 * Holds the views of one boarding pass page, found by id in a single constructor walk and kept in
 * final fields for the code that fills them. It maps eight TextViews, one ImageView and two
 * LinearLayout containers. Nothing is computed here; data flows only from the caller into these
 * views. For that reason the binding overrides do nothing and report no pending work.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renvevik.gcm.R;

/**
 * Hand-written binding of layout/boardingpass_detail_item.xml (data binding 1.3.1 runtime).
 * One page of the boarding pass pager; the adapter fills the views.
 */
public class BoardingpassDetailItemBinding extends ViewDataBinding {

    /**
     * Eleven ids map to slots 1 to 11, and slot 0 is reserved for the page root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.boardingpass_detail_item_boarding_date_tv, 1);
        sViewsWithIds.put(R.id.boardingpass_detail_item_boarding_time_tv, 2);
        sViewsWithIds.put(R.id.boardingpass_detail_item_depcity_tv, 3);
        sViewsWithIds.put(R.id.boardingpass_detail_item_arrcity_tv, 4);
        sViewsWithIds.put(R.id.boardingpass_detail_item_flightno_tv, 5);
        sViewsWithIds.put(R.id.boardingpass_detail_item_deptime_tv, 6);
        sViewsWithIds.put(R.id.boardingpass_detail_item_name_tv, 7);
        sViewsWithIds.put(R.id.boardingpass_detail_item_seat_no_tv, 8);
        sViewsWithIds.put(R.id.boardingpass_detail_item_qrcode_iv, 9);
        sViewsWithIds.put(R.id.boardingpass_detail_item_seat_no_layout, 10);
        sViewsWithIds.put(R.id.boardingpass_detail_item_infant_layout, 11);
    }

    public final TextView boardingpassDetailItemBoardingDateTv;
    public final TextView boardingpassDetailItemBoardingTimeTv;
    public final TextView boardingpassDetailItemDepcityTv;
    public final TextView boardingpassDetailItemArrcityTv;
    public final TextView boardingpassDetailItemFlightnoTv;
    public final TextView boardingpassDetailItemDeptimeTv;
    public final TextView boardingpassDetailItemNameTv;
    public final TextView boardingpassDetailItemSeatNoTv;
    public final ImageView boardingpassDetailItemQrcodeIv;
    public final LinearLayout boardingpassDetailItemSeatNoLayout;
    public final LinearLayout boardingpassDetailItemInfantLayout;

    public BoardingpassDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 12 is one root plus eleven mapped views; a further id at slot 12 would need count
        // 13, or it would fall outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 12, null, sViewsWithIds);
        // Each cast must match the widget declared in the layout; a TextView swapped for another
        // widget type throws ClassCastException when the page is bound.
        this.boardingpassDetailItemBoardingDateTv = (TextView) bindings[1];
        this.boardingpassDetailItemBoardingTimeTv = (TextView) bindings[2];
        this.boardingpassDetailItemDepcityTv = (TextView) bindings[3];
        this.boardingpassDetailItemArrcityTv = (TextView) bindings[4];
        this.boardingpassDetailItemFlightnoTv = (TextView) bindings[5];
        this.boardingpassDetailItemDeptimeTv = (TextView) bindings[6];
        this.boardingpassDetailItemNameTv = (TextView) bindings[7];
        this.boardingpassDetailItemSeatNoTv = (TextView) bindings[8];
        // Slots 9 to 11 hold the non-text views: the ImageView and the two LinearLayout
        // containers.
        this.boardingpassDetailItemQrcodeIv = (ImageView) bindings[9];
        this.boardingpassDetailItemSeatNoLayout = (LinearLayout) bindings[10];
        this.boardingpassDetailItemInfantLayout = (LinearLayout) bindings[11];
        // setRootTag stores this binding on the root view so it can be fetched from that view
        // later; it runs after every field is assigned.
        setRootTag(root);
    }

    /**
     * Text and images are pushed in by the caller, so there is nothing to evaluate here.
     */
    @Override
    protected void executeBindings() {
    }

    /**
     * Always false, because no variable or observed field exists that could mark this binding
     * dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
