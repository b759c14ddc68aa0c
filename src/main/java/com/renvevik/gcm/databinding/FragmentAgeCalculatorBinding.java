/*
 * Binds the age calculator screen: a birth date EditText, a results LinearLayout and a confirm
 * Button. Confirm clicks are forwarded to the AgeCalculatorFragment passed to setFragment. The
 * constructor maps all three views by id in one tree walk. Only the confirm button gets the
 * listener; the date field and results area are left for the fragment to use through the public
 * fields.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.selectschedule.AgeCalculatorFragment;

/**
 * Hand-written binding of layout/fragment_age_calculator.xml (data binding 1.3.1 runtime).
 * The confirm button calls fragment.onClick; the header is bound by ButterKnife.
 */
public class FragmentAgeCalculatorBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edit_birth_date, 1);
        sViewsWithIds.put(R.id.layout_results, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }

    public final EditText editBirthDate;
    public final LinearLayout layoutResults;
    public final Button btnConfirm;

    private AgeCalculatorFragment mFragment;

    public FragmentAgeCalculatorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4: the root at slot 0 plus three views at slots 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.editBirthDate = (EditText) bindings[1];
        this.layoutResults = (LinearLayout) bindings[2];
        this.btnConfirm = (Button) bindings[3];
        setRootTag(root);
    }

    /** Sets the layout variable "fragment": the clickable views call its onClick(View). */
    public void setFragment(final AgeCalculatorFragment fragment) {
        this.mFragment = fragment;
        // A null fragment yields a null listener, which clears click handling on the confirm
        // button.
        View.OnClickListener listener = fragment == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onClick(v);
            }
        };
        // Only btnConfirm is wired; to forward clicks from another view, set the same listener on
        // it here.
        btnConfirm.setOnClickListener(listener);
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
     * Refuses every id, so setFragment is the only way to connect the fragment.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
