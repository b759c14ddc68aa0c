/*
 * Finds the boarding pass list layout's RecyclerView, its search-condition row and three search
 * buttons by id. setFragment attaches one shared listener to the four search views, and that
 * listener forwards the clicked view to the fragment's onClick. The RecyclerView is exposed but
 * not wired; the fragment fills it. No variables or observables exist, so the rebinding overrides
 * are empty.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.boardingpass.BoardingPassListFragment;

/**
 * Hand-written binding of layout/fragment_boardingpass_list.xml (data binding 1.3.1 runtime).
 * The list is the one RecyclerView of the layout (id boardingpass_list_recycler_view, which the
 * fragment's ButterKnife binding also uses); the search views call fragment.onClick.
 */
public class FragmentBoardingpassListBinding extends ViewDataBinding {

    /**
     * The RecyclerView takes index 1 and the search views 2 to 5; each index must match the cast
     * in the constructor and stay below the count of 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.boardingpass_list_recycler_view, 1);
        sViewsWithIds.put(R.id.boardingpass_list_condition_search_layout, 2);
        sViewsWithIds.put(R.id.boardingpass_list_search_boardingdate_btn, 3);
        sViewsWithIds.put(R.id.boardingpass_list_search_ticketno_btn, 4);
        sViewsWithIds.put(R.id.boardingpass_list_search_view_btn, 5);
    }

    /**
     * The field name differs from the view id it is read from (boardingpass_list_recycler_view at
     * index 1).
     */
    public final RecyclerView boardingpassListMainRecycler;
    public final LinearLayout boardingpassListConditionSearchLayout;
    public final ImageButton boardingpassListSearchBoardingdateBtn;
    public final ImageButton boardingpassListSearchTicketnoBtn;
    public final AppCompatButton boardingpassListSearchViewBtn;

    private BoardingPassListFragment mFragment;

    public FragmentBoardingpassListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An id not present in the layout leaves its index null; the cast then yields a null field
        // rather than an error.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.boardingpassListMainRecycler = (RecyclerView) bindings[1];
        this.boardingpassListConditionSearchLayout = (LinearLayout) bindings[2];
        this.boardingpassListSearchBoardingdateBtn = (ImageButton) bindings[3];
        this.boardingpassListSearchTicketnoBtn = (ImageButton) bindings[4];
        this.boardingpassListSearchViewBtn = (AppCompatButton) bindings[5];
        setRootTag(root);
    }

    /** Sets the layout variable "fragment": the clickable views call its onClick(View). */
    public void setFragment(final BoardingPassListFragment fragment) {
        this.mFragment = fragment;
        // One instance serves all four views, and onClick receives the clicked view, so the
        // fragment tells them apart by that view's id.
        View.OnClickListener listener = fragment == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onClick(v);
            }
        };
        // The RecyclerView gets no listener; only these four views call the fragment.
        boardingpassListConditionSearchLayout.setOnClickListener(listener);
        boardingpassListSearchBoardingdateBtn.setOnClickListener(listener);
        boardingpassListSearchTicketnoBtn.setOnClickListener(listener);
        boardingpassListSearchViewBtn.setOnClickListener(listener);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: nothing is ever queued.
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
        // Every id is refused; the fragment reaches the binding only through setFragment.
        return false;
    }
}
