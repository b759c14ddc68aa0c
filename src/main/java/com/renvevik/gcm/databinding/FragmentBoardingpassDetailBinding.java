/*
 * Exposes the go-to-list row of the boarding pass detail layout and forwards clicks on it to the
 * fragment. setFragment builds one listener, or null, and attaches it to the row. The binding
 * keeps no state that needs rebinding.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.boardingpass.BoardingPassDetailFragment;

/**
 * Hand-written binding of layout/fragment_boardingpass_detail.xml (data binding 1.3.1 runtime).
 * The go-to-list row calls fragment.onClick.
 */
public class FragmentBoardingpassDetailBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.boardingpass_detail_go_to_list_layout, 1);
    }

    public final LinearLayout boardingpassDetailGoToListLayout;

    private BoardingPassDetailFragment mFragment;

    public FragmentBoardingpassDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 holds the row at index 1; a missing id leaves the field null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.boardingpassDetailGoToListLayout = (LinearLayout) bindings[1];
        setRootTag(root);
    }

    /** Sets the layout variable "fragment": the clickable views call its onClick(View). */
    public void setFragment(final BoardingPassDetailFragment fragment) {
        this.mFragment = fragment;
        // A null fragment gives a null listener, which clears the row's click handling instead of
        // leaving a handler bound to the old fragment.
        View.OnClickListener listener = fragment == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onClick(v);
            }
        };
        boardingpassDetailGoToListLayout.setOnClickListener(listener);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No binding work is ever pending, so executePendingBindings does nothing.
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
        // Refuses every id, so the fragment must be set through setFragment.
        return false;
    }
}
