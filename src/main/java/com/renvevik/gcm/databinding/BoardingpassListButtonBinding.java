/*
 * Binds the boarding pass list's search toggle row and forwards its clicks to the view holder
 * given to setHolder. The constructor reaches the one clickable LinearLayout by id. There are no
 * expressions, so the framework overrides do nothing and setVariable refuses every id.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.boardingpass.adapter.BoardingPassListAdapter;

/**
 * Hand-written binding of layout/boardingpass_list_button.xml (data binding 1.3.1 runtime).
 * The search toggle row calls holder.onClick.
 */
public class BoardingpassListButtonBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.boardingpass_list_condition_search_layout, 1);
    }

    public final LinearLayout boardingpassListConditionSearchLayout;

    private BoardingPassListAdapter.BoardingPassButtonViewHolder mHolder;

    public BoardingpassListButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2: the root at slot 0 and the toggle row at slot 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.boardingpassListConditionSearchLayout = (LinearLayout) bindings[1];
        setRootTag(root);
    }

    /** Sets the layout variable "holder": the toggle row calls its onClick(View). */
    public void setHolder(final BoardingPassListAdapter.BoardingPassButtonViewHolder holder) {
        this.mHolder = holder;
        // Passing null detaches the listener, and a new non-null holder replaces the old listener,
        // so clicks go only to the most recent holder.
        boardingpassListConditionSearchLayout.setOnClickListener(holder == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onClick(v);
            }
        });
    }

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

    /**
     * Returns false for every id, so the holder can only be connected through setHolder, not
     * through the generic variable call.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
