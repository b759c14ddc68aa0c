/*
 * Binds the boarding pass search form and routes clicks on its two image buttons and its search
 * button to the view holder given to setHolder. The constructor fills the three button fields from
 * one id-based tree walk. All three buttons share one listener, so the holder's onClick must tell
 * them apart by the view it receives. No expressions or observed fields exist, so the binding
 * overrides are empty.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.boardingpass.adapter.BoardingPassListAdapter;

/**
 * Hand-written binding of layout/boardingpass_list_search.xml (data binding 1.3.1 runtime).
 * The date, clear and search buttons call holder.onClick.
 */
public class BoardingpassListSearchBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.boardingpass_list_search_boardingdate_btn, 1);
        sViewsWithIds.put(R.id.boardingpass_list_search_ticketno_btn, 2);
        sViewsWithIds.put(R.id.boardingpass_list_search_view_btn, 3);
    }

    public final ImageButton boardingpassListSearchBoardingdateBtn;
    public final ImageButton boardingpassListSearchTicketnoBtn;
    public final AppCompatButton boardingpassListSearchViewBtn;

    private BoardingPassListAdapter.BoardingPassSearchViewHolder mHolder;

    public BoardingpassListSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4: the root plus three buttons at slots 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.boardingpassListSearchBoardingdateBtn = (ImageButton) bindings[1];
        this.boardingpassListSearchTicketnoBtn = (ImageButton) bindings[2];
        // The search button is an AppCompatButton rather than an ImageButton, and the inflated
        // view must match or the cast throws.
        this.boardingpassListSearchViewBtn = (AppCompatButton) bindings[3];
        setRootTag(root);
    }

    /** Sets the layout variable "holder": the date, clear and search buttons call its onClick(View). */
    public void setHolder(final BoardingPassListAdapter.BoardingPassSearchViewHolder holder) {
        this.mHolder = holder;
        // One listener object serves all three buttons; when holder is null it is null too, which
        // clears the listeners on all three at once.
        View.OnClickListener listener = holder == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onClick(v);
            }
        };
        boardingpassListSearchBoardingdateBtn.setOnClickListener(listener);
        boardingpassListSearchTicketnoBtn.setOnClickListener(listener);
        // Any new clickable view in this form must be given the same listener here as well, or its
        // clicks are not forwarded.
        boardingpassListSearchViewBtn.setOnClickListener(listener);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
