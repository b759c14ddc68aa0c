/*
 * Finds the offline drawer's header, home and close buttons, menu list and language spinner by id
 * and exposes them as fields. setView sends clicks on the two buttons to the fragment's own
 * onClick(View). The fragment can tell the two apart by the view it gets. The list and spinner are
 * only exposed as fields; the fragment or other callers fill them. The binding has no variables or
 * observables, so its rebinding overrides do nothing.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.airplane.AirplaneNavFragment;

/**
 * Binding of layout fragment_airplane_nav (offline drawer).
 */
public class FragmentAirplaneNavBinding extends ViewDataBinding {

    /**
     * Each id maps to the index its field reads from the array mapBindings returns; indices run 1
     * to 5 and must stay below the count of 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_menu_header_layout, 1);
        sViewsWithIds.put(R.id.main_menu_home_btn, 2);
        sViewsWithIds.put(R.id.main_menu_close_btn, 3);
        sViewsWithIds.put(R.id.main_menu_recycler_view, 4);
        sViewsWithIds.put(R.id.main_menu_language_spinner, 5);
    }

    public final LinearLayout mainMenuHeaderLayout;
    public final ImageButton mainMenuHomeBtn;
    public final ImageButton mainMenuCloseBtn;
    public final RecyclerView mainMenuRecyclerView;
    public final AppCompatSpinner mainMenuLanguageSpinner;

    private AirplaneNavFragment mView;

    public FragmentAirplaneNavBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A view whose id is missing from the layout leaves its index null, and so does its field.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.mainMenuHeaderLayout = (LinearLayout) bindings[1];
        this.mainMenuHomeBtn = (ImageButton) bindings[2];
        this.mainMenuCloseBtn = (ImageButton) bindings[3];
        this.mainMenuRecyclerView = (RecyclerView) bindings[4];
        this.mainMenuLanguageSpinner = (AppCompatSpinner) bindings[5];
        setRootTag(root);
    }

    /**
     * Only the home and close buttons get listeners; null clears both.
     */
    public void setView(final AirplaneNavFragment value) {
        this.mView = value;
        // The original clicked view is passed through, so the fragment's onClick can branch on the
        // view's id for home or close.
        mainMenuHomeBtn.setOnClickListener(value == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.onClick(v);
            }
        });
        // Uses the same target as the home button; a second call to setView replaces both
        // listeners together.
        mainMenuCloseBtn.setOnClickListener(value == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.onClick(v);
            }
        });
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No work is ever queued, so executePendingBindings returns at once.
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
        // All variable ids are refused; the fragment is set only through setView.
        return false;
    }
}
