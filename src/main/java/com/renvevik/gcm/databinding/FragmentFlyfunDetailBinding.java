/*
 * Fills the FlyFun detail layout's info rows and sends its navigation clicks to the fragment. The
 * constructor finds three clickable views and eight info rows by id, then writes each row's fixed
 * label once. setFragment attaches a shared click listener to the arrows and the go-to-list row.
 * setContents stores the data, marks the binding dirty and asks for a rebind; executeBindings
 * later copies the data's eight strings into the rows' value text views and clears the flag. The
 * flag is the only pending state, and hasPendingBindings reports it.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.flyfun.FlyFunDetailFragment;
import com.renvevik.gcm.vp.flyfun.model.FlyFunContentsData;

/**
 * Hand-written binding of layout/fragment_flyfun_detail.xml (data binding 1.3.1 runtime).
 * The arrows and the go-to-list row call fragment.onClick; the info rows (included
 * flyfun_detail_info_item layouts) show the "contents" variable.
 */
public class FragmentFlyfunDetailBinding extends ViewDataBinding {

    /**
     * Indices 1 to 3 are the clickable views and 4 to 11 the info rows; the count 12 passed to
     * mapBindings must stay one above the highest index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flyfun_detail_image_prev_btn, 1);
        sViewsWithIds.put(R.id.flyfun_detail_image_next_btn, 2);
        sViewsWithIds.put(R.id.flyfun_detail_go_to_list_layout, 3);
        sViewsWithIds.put(R.id.flyfun_detail_benefit_layout, 4);
        sViewsWithIds.put(R.id.flyfun_detail_phonenumber_layout, 5);
        sViewsWithIds.put(R.id.flyfun_detail_address_layout, 6);
        sViewsWithIds.put(R.id.flyfun_detail_operationtime_layout, 7);
        sViewsWithIds.put(R.id.flyfun_detail_note_layout, 8);
        sViewsWithIds.put(R.id.flyfun_detail_ticket_layout, 9);
        sViewsWithIds.put(R.id.flyfun_detail_usingperiod_layout, 10);
        sViewsWithIds.put(R.id.flyfun_detail_url_layout, 11);
    }

    public final ImageButton flyfunDetailImagePrevBtn;
    public final ImageButton flyfunDetailImageNextBtn;
    public final LinearLayout flyfunDetailGoToListLayout;
    public final LinearLayout flyfunDetailBenefitLayout;
    public final LinearLayout flyfunDetailPhonenumberLayout;
    public final LinearLayout flyfunDetailAddressLayout;
    public final LinearLayout flyfunDetailOperationtimeLayout;
    public final LinearLayout flyfunDetailNoteLayout;
    public final LinearLayout flyfunDetailTicketLayout;
    public final LinearLayout flyfunDetailUsingperiodLayout;
    public final LinearLayout flyfunDetailUrlLayout;

    private FlyFunDetailFragment mFragment;
    private FlyFunContentsData mContents;
    /**
     * True from setContents until executeBindings runs; it is the only thing hasPendingBindings
     * reports.
     */
    private boolean mDirty;

    public FragmentFlyfunDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Any id absent from the layout leaves its field null, and the label call on that row
        // below would then fail.
        Object[] bindings = mapBindings(bindingComponent, root, 12, null, sViewsWithIds);
        this.flyfunDetailImagePrevBtn = (ImageButton) bindings[1];
        this.flyfunDetailImageNextBtn = (ImageButton) bindings[2];
        this.flyfunDetailGoToListLayout = (LinearLayout) bindings[3];
        this.flyfunDetailBenefitLayout = (LinearLayout) bindings[4];
        this.flyfunDetailPhonenumberLayout = (LinearLayout) bindings[5];
        this.flyfunDetailAddressLayout = (LinearLayout) bindings[6];
        this.flyfunDetailOperationtimeLayout = (LinearLayout) bindings[7];
        this.flyfunDetailNoteLayout = (LinearLayout) bindings[8];
        this.flyfunDetailTicketLayout = (LinearLayout) bindings[9];
        this.flyfunDetailUsingperiodLayout = (LinearLayout) bindings[10];
        this.flyfunDetailUrlLayout = (LinearLayout) bindings[11];
        // Labels are constant, so they are written once here and not in executeBindings; this must
        // come after the fields are assigned because label reads them.
        label(flyfunDetailBenefitLayout, R.string.flyfun_detail_label_benefit);
        label(flyfunDetailPhonenumberLayout, R.string.flyfun_detail_label_phonenumber);
        label(flyfunDetailAddressLayout, R.string.flyfun_detail_label_address);
        label(flyfunDetailOperationtimeLayout, R.string.flyfun_detail_label_operationtime);
        label(flyfunDetailNoteLayout, R.string.flyfun_detail_label_note);
        label(flyfunDetailTicketLayout, R.string.flyfun_detail_label_ticket);
        label(flyfunDetailUsingperiodLayout, R.string.flyfun_detail_label_usingperiod);
        label(flyfunDetailUrlLayout, R.string.flyfun_detail_label_url);
        setRootTag(root);
    }

    /** Sets the layout variable "fragment": the clickable views call its onClick(View). */
    public void setFragment(final FlyFunDetailFragment fragment) {
        this.mFragment = fragment;
        View.OnClickListener listener = fragment == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onClick(v);
            }
        };
        // The info rows get no listener; only the two arrows and the go-to-list row call the
        // fragment.
        flyfunDetailImagePrevBtn.setOnClickListener(listener);
        flyfunDetailImageNextBtn.setOnClickListener(listener);
        flyfunDetailGoToListLayout.setOnClickListener(listener);
    }

    /** Sets the layout variable "contents": its texts fill the info rows at the next rebind. */
    public void setContents(FlyFunContentsData contents) {
        // Stores the data first, so the scheduled rebind reads the newest value even if
        // setContents is called twice before it runs.
        this.mContents = contents;
        mDirty = true;
        // Schedules executeBindings rather than running it now; call executePendingBindings to
        // apply the texts at once.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reads the field once, so all eight rows are filled from the same object.
        FlyFunContentsData contents = mContents;
        // Cleared before the null check, so a null contents still ends the pending state.
        mDirty = false;
        // A null contents leaves the rows showing whatever texts they had before.
        if (contents == null) {
            return;
        }
        // Each getter's string goes to the value text view of its row; a null string shows as
        // empty text.
        value(flyfunDetailBenefitLayout, contents.getBenefit());
        value(flyfunDetailPhonenumberLayout, contents.getPhoneNumber());
        value(flyfunDetailAddressLayout, contents.getAddress());
        value(flyfunDetailOperationtimeLayout, contents.getOperationTime());
        value(flyfunDetailNoteLayout, contents.getNote());
        value(flyfunDetailTicketLayout, contents.getTicket());
        value(flyfunDetailUsingperiodLayout, contents.getUsingPeriod());
        value(flyfunDetailUrlLayout, contents.getUrl());
    }

    /**
     * Each row is an included layout with the same child ids, so searching inside row finds that
     * row's own label view and not another row's.
     */
    private static void label(View row, int textId) {
        ((TextView) row.findViewById(R.id.flyfun_detail_info_label_tv)).setText(textId);
    }

    /**
     * Same lookup as label but for the value text view.
     */
    private static void value(View row, String text) {
        ((TextView) row.findViewById(R.id.flyfun_detail_info_value_tv)).setText(text);
    }

    @Override
    public boolean hasPendingBindings() {
        // For example, it is true right after setContents and false once executeBindings has run.
        return mDirty;
    }

    /**
     * Does not set mDirty, so this call does not re-apply the current contents.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id; contents and fragment are set only through their typed setters.
        return false;
    }
}
