/*
 * Finds the FlyFun list layout's RecyclerView and its no-list, delete, delete-help and
 * delete-selected views by id. setFragment gives the four action views one shared listener, which
 * forwards the clicked view to the fragment's onClick. The RecyclerView is only exposed as a
 * field. No variables or observables are bound, so the rebinding overrides do nothing.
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
import com.renvevik.gcm.vp.flyfun.FlyFunListFragment;

/**
 * Hand-written binding of layout/fragment_flyfun_list.xml (data binding 1.3.1 runtime).
 * The list is the one RecyclerView of the layout (id flyfun_list_recycler_view, also bound by
 * ButterKnife); the no-list, delete, info and delete-selected views call fragment.onClick.
 */
public class FragmentFlyfunListBinding extends ViewDataBinding {

    /**
     * The RecyclerView takes index 1 and the action views 2 to 5, read in the same order in the
     * constructor; indices must stay below 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flyfun_list_recycler_view, 1);
        sViewsWithIds.put(R.id.flyfun_list_no_list_btn, 2);
        sViewsWithIds.put(R.id.flyfun_list_delete_btn, 3);
        sViewsWithIds.put(R.id.flyfun_list_delete_question_btn, 4);
        sViewsWithIds.put(R.id.flyfun_list_with_list_delete_selected_layout, 5);
    }

    /**
     * The field is named recyclerView although its id is flyfun_list_recycler_view.
     */
    public final RecyclerView recyclerView;
    public final AppCompatButton flyfunListNoListBtn;
    public final AppCompatButton flyfunListDeleteBtn;
    public final ImageButton flyfunListDeleteQuestionBtn;
    public final LinearLayout flyfunListWithListDeleteSelectedLayout;

    private FlyFunListFragment mFragment;

    public FragmentFlyfunListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A missing id leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[1];
        this.flyfunListNoListBtn = (AppCompatButton) bindings[2];
        this.flyfunListDeleteBtn = (AppCompatButton) bindings[3];
        this.flyfunListDeleteQuestionBtn = (ImageButton) bindings[4];
        this.flyfunListWithListDeleteSelectedLayout = (LinearLayout) bindings[5];
        setRootTag(root);
    }

    /** Sets the layout variable "fragment": the clickable views call its onClick(View). */
    public void setFragment(final FlyFunListFragment fragment) {
        this.mFragment = fragment;
        // Null clears all four listeners at once.
        View.OnClickListener listener = fragment == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onClick(v);
            }
        };
        // The same instance is set on each view, so the fragment tells them apart by the clicked
        // view's id.
        flyfunListNoListBtn.setOnClickListener(listener);
        flyfunListDeleteBtn.setOnClickListener(listener);
        flyfunListDeleteQuestionBtn.setOnClickListener(listener);
        flyfunListWithListDeleteSelectedLayout.setOnClickListener(listener);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No binding work is ever queued.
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
        // Every id is refused; the fragment is set through setFragment.
        return false;
    }
}
