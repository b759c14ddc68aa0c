/*
 * Binds the airplane_main_favorite layout and exposes its four favourite rows as LinearLayout
 * fields. Their ids map to slots 1 to 4, and one tree walk in the constructor fills them; the root
 * stays unnamed at slot 0. Contents and clicks are left to whoever holds the binding, since no
 * variables exist and every binding callback is a no-op.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.renvevik.gcm.R;

/**
 * Binding of layout airplane_main_favorite (offline home favourites).
 */
public class AirplaneMainFavoriteBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers given here must match the array indices read in the constructor, or
        // fields receive the wrong rows.
        sViewsWithIds.put(R.id.airplane_main_favorite_01_airport_counter_info, 1);
        sViewsWithIds.put(R.id.airplane_main_favorite_02_fly_fun, 2);
        sViewsWithIds.put(R.id.airplane_main_favorite_03_immigration_form, 3);
        sViewsWithIds.put(R.id.airplane_main_favorite_04_basic_inflight_service, 4);
    }

    public final LinearLayout airplaneMainFavorite01AirportCounterInfo;
    public final LinearLayout airplaneMainFavorite02FlyFun;
    public final LinearLayout airplaneMainFavorite03ImmigrationForm;
    public final LinearLayout airplaneMainFavorite04BasicInflightService;

    public AirplaneMainFavoriteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 is the root plus four rows; mapBindings puts each view it finds at its mapped
        // slot.
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.airplaneMainFavorite01AirportCounterInfo = (LinearLayout) bindings[1];
        this.airplaneMainFavorite02FlyFun = (LinearLayout) bindings[2];
        this.airplaneMainFavorite03ImmigrationForm = (LinearLayout) bindings[3];
        this.airplaneMainFavorite04BasicInflightService = (LinearLayout) bindings[4];
        setRootTag(root);
    }

    /**
     * With no variables or expressions, there is nothing to apply when bindings run.
     */
    @Override
    protected void executeBindings() {
    }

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
