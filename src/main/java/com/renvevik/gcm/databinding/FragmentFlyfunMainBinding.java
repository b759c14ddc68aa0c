/*
 * Finds the FlyFun main layout's RecyclerView and no-list button by id. The only click wiring
 * sends the button's clicks to the fragment's onClick(View). No data is bound, so the rebinding
 * overrides are empty.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.flyfun.FlyFunMainFragment;

/**
 * Hand-written binding of layout/fragment_flyfun_main.xml (data binding 1.3.1 runtime).
 * The list is the one RecyclerView of the layout (id flyfun_main_recycler_view, also bound by
 * ButterKnife); the no-list button calls fragment.onClick.
 */
public class FragmentFlyfunMainBinding extends ViewDataBinding {

    /**
     * Indices 1 and 2 must match the casts in the constructor and stay below the count of 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flyfun_main_recycler_view, 1);
        sViewsWithIds.put(R.id.flyfun_main_no_list_btn, 2);
    }

    /**
     * Named recyclerView although its id is flyfun_main_recycler_view.
     */
    public final RecyclerView recyclerView;
    public final AppCompatButton flyfunMainNoListBtn;

    private FlyFunMainFragment mFragment;

    public FragmentFlyfunMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An id not in the layout leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[1];
        this.flyfunMainNoListBtn = (AppCompatButton) bindings[2];
        setRootTag(root);
    }

    /** Sets the layout variable "fragment": the clickable views call its onClick(View). */
    public void setFragment(final FlyFunMainFragment fragment) {
        this.mFragment = fragment;
        // A null fragment yields a null listener, which clears the button's click handling.
        View.OnClickListener listener = fragment == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onClick(v);
            }
        };
        // Only the no-list button calls the fragment; the RecyclerView gets no listener.
        flyfunMainNoListBtn.setOnClickListener(listener);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending.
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
        // All ids are refused.
        return false;
    }
}
