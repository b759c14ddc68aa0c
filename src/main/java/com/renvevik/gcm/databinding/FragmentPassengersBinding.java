/*
 * Binds the passenger-count screen. The constructor fetches twenty-one views into public final
 * fields: ten row layouts, seven NumberPickers, a guide container, a text view and two buttons.
 * setFragment connects the two buttons and all seven pickers to a PassengersFragment. Click,
 * value-change and scroll events each go through one shared listener per kind, so the fragment
 * receives the source widget and must branch on it. No data is observed and the binding overrides
 * do nothing, so the screen stays inert until setFragment is called with a non-null fragment.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.selectschedule.PassengersFragment;

/**
 * Hand-written binding of layout/fragment_passengers.xml (data binding 1.3.1 runtime).
 * The header (txt_title, btn_close) is bound by ButterKnife.
 */
public class FragmentPassengersBinding extends ViewDataBinding {

    /**
     * Ids 1 to 21 give each view its slot in the mapBindings array, and the constructor's 22 is
     * that top slot plus one. Adding a view means adding an entry here, raising that count, and
     * reading the new slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_normal, 1);
        sViewsWithIds.put(R.id.layout_company, 2);
        sViewsWithIds.put(R.id.layout_adult, 3);
        sViewsWithIds.put(R.id.layout_child, 4);
        sViewsWithIds.put(R.id.layout_infant, 5);
        sViewsWithIds.put(R.id.layout_cor, 6);
        sViewsWithIds.put(R.id.layout_company_adult, 7);
        sViewsWithIds.put(R.id.layout_company_child, 8);
        sViewsWithIds.put(R.id.layout_company_infant, 9);
        sViewsWithIds.put(R.id.layout_infant_help, 10);
        sViewsWithIds.put(R.id.picker_adult, 11);
        sViewsWithIds.put(R.id.picker_child, 12);
        sViewsWithIds.put(R.id.picker_infant, 13);
        sViewsWithIds.put(R.id.picker_company_adult, 14);
        sViewsWithIds.put(R.id.picker_company_child, 15);
        sViewsWithIds.put(R.id.picker_company_infant, 16);
        sViewsWithIds.put(R.id.picker_cor, 17);
        sViewsWithIds.put(R.id.layout_guide_container, 18);
        sViewsWithIds.put(R.id.txt_select_schedules, 19);
        sViewsWithIds.put(R.id.btn_age_calculator, 20);
        sViewsWithIds.put(R.id.btn_confirm, 21);
    }

    public final LinearLayout layoutNormal;
    public final LinearLayout layoutCompany;
    public final LinearLayout layoutAdult;
    public final LinearLayout layoutChild;
    public final LinearLayout layoutInfant;
    public final LinearLayout layoutCor;
    public final LinearLayout layoutCompanyAdult;
    public final LinearLayout layoutCompanyChild;
    public final LinearLayout layoutCompanyInfant;
    public final LinearLayout layoutInfantHelp;
    public final NumberPicker pickerAdult;
    public final NumberPicker pickerChild;
    public final NumberPicker pickerInfant;
    public final NumberPicker pickerCompanyAdult;
    public final NumberPicker pickerCompanyChild;
    public final NumberPicker pickerCompanyInfant;
    public final NumberPicker pickerCor;
    public final LinearLayout layoutGuideContainer;
    public final TextView txtSelectSchedules;
    public final Button btnAgeCalculator;
    public final Button btnConfirm;

    private PassengersFragment mFragment;

    public FragmentPassengersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ids the layout lacks leave null slots. A cast below throws if the layout's widget class
        // differs, for example a TextView where a NumberPicker is expected.
        Object[] bindings = mapBindings(bindingComponent, root, 22, null, sViewsWithIds);
        this.layoutNormal = (LinearLayout) bindings[1];
        this.layoutCompany = (LinearLayout) bindings[2];
        this.layoutAdult = (LinearLayout) bindings[3];
        this.layoutChild = (LinearLayout) bindings[4];
        this.layoutInfant = (LinearLayout) bindings[5];
        this.layoutCor = (LinearLayout) bindings[6];
        this.layoutCompanyAdult = (LinearLayout) bindings[7];
        this.layoutCompanyChild = (LinearLayout) bindings[8];
        this.layoutCompanyInfant = (LinearLayout) bindings[9];
        this.layoutInfantHelp = (LinearLayout) bindings[10];
        this.pickerAdult = (NumberPicker) bindings[11];
        this.pickerChild = (NumberPicker) bindings[12];
        this.pickerInfant = (NumberPicker) bindings[13];
        this.pickerCompanyAdult = (NumberPicker) bindings[14];
        this.pickerCompanyChild = (NumberPicker) bindings[15];
        this.pickerCompanyInfant = (NumberPicker) bindings[16];
        this.pickerCor = (NumberPicker) bindings[17];
        this.layoutGuideContainer = (LinearLayout) bindings[18];
        this.txtSelectSchedules = (TextView) bindings[19];
        this.btnAgeCalculator = (Button) bindings[20];
        this.btnConfirm = (Button) bindings[21];
        // Tags the root with this binding so later lookups from the view return it.
        setRootTag(root);
    }

    /**
     * Sets the layout variable "fragment": the age calculator and confirm buttons call its
     * onClick(View), every picker its onPickerValueChanged and onPickerScrollChanged.
     */
    public void setFragment(final PassengersFragment fragment) {
        this.mFragment = fragment;
        // All three listeners stay null for a null fragment, so setFragment(null) detaches every
        // handler set by an earlier call.
        View.OnClickListener listener = null;
        NumberPicker.OnValueChangeListener valueListener = null;
        NumberPicker.OnScrollListener scrollListener = null;
        if (fragment != null) {
            // The anonymous listeners capture the final parameter, not mFragment. A later
            // setFragment call therefore installs new listeners rather than redirecting these.
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClick(v);
                }
            };
            // oldVal and newVal are passed through unchanged, together with the picker, so the
            // fragment can tell which passenger group changed.
            valueListener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fragment.onPickerValueChanged(picker, oldVal, newVal);
                }
            };
            // scrollState is forwarded as is; it is one of NumberPicker's scroll state constants
            // (idle, touch scroll or fling).
            scrollListener = new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker picker, int scrollState) {
                    fragment.onPickerScrollChanged(picker, scrollState);
                }
            };
        }
        // Only the age calculator and confirm buttons receive clicks. The row layouts, the guide
        // container and the text view get no listener here.
        btnAgeCalculator.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
        // Every picker gets both listeners from the same pair of instances. A picker left out of
        // this list would change value without the fragment being told.
        pickerAdult.setOnValueChangedListener(valueListener);
        pickerAdult.setOnScrollListener(scrollListener);
        pickerChild.setOnValueChangedListener(valueListener);
        pickerChild.setOnScrollListener(scrollListener);
        pickerInfant.setOnValueChangedListener(valueListener);
        pickerInfant.setOnScrollListener(scrollListener);
        pickerCompanyAdult.setOnValueChangedListener(valueListener);
        pickerCompanyAdult.setOnScrollListener(scrollListener);
        pickerCompanyChild.setOnValueChangedListener(valueListener);
        pickerCompanyChild.setOnScrollListener(scrollListener);
        pickerCompanyInfant.setOnValueChangedListener(valueListener);
        pickerCompanyInfant.setOnScrollListener(scrollListener);
        pickerCor.setOnValueChangedListener(valueListener);
        pickerCor.setOnScrollListener(scrollListener);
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
