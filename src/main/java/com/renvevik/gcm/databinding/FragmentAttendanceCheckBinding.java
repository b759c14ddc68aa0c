/*
 * Exposes the attendance-stamp layout's message panel, not-logged-in panel, month label and three
 * buttons as fields. setFragment sends clicks on the three buttons to the fragment's
 * onClick(View), which tells them apart by the view passed. The two panels and the month label get
 * no listeners; callers show them, hide them and set their text. The overrides for rebinding,
 * observing and generic variables do no work.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.attendance.AttendanceCheckFragment;

/**
 * Binding of layout fragment_attendance_check (attendance stamp calendar).
 */
public class FragmentAttendanceCheckBinding extends ViewDataBinding {

    /**
     * Index order here fixes which array slot each field reads in the constructor; keep the two in
     * step when adding a view, and raise the count passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_message, 1);
        sViewsWithIds.put(R.id.btn_confirm, 2);
        sViewsWithIds.put(R.id.layout_not_login, 3);
        sViewsWithIds.put(R.id.txt_month, 4);
        sViewsWithIds.put(R.id.btn_not_login, 5);
        sViewsWithIds.put(R.id.btn_info, 6);
    }

    public final LinearLayout layoutMessage;
    public final Button btnConfirm;
    public final LinearLayout layoutNotLogin;
    public final TextView txtMonth;
    public final Button btnNotLogin;
    public final Button btnInfo;

    private AttendanceCheckFragment mFragment;

    public FragmentAttendanceCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 covers indices 0 to 6; any id not found leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        this.layoutMessage = (LinearLayout) bindings[1];
        this.btnConfirm = (Button) bindings[2];
        this.layoutNotLogin = (LinearLayout) bindings[3];
        this.txtMonth = (TextView) bindings[4];
        this.btnNotLogin = (Button) bindings[5];
        this.btnInfo = (Button) bindings[6];
        setRootTag(root);
    }

    /**
     * Null removes the listeners from all three buttons.
     */
    public void setFragment(final AttendanceCheckFragment value) {
        this.mFragment = value;
        // A separate listener is created per button, but each forwards the clicked view to the
        // same onClick, so the fragment must tell the buttons apart by the view it receives.
        btnNotLogin.setOnClickListener(value == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.onClick(v);
            }
        });
        btnInfo.setOnClickListener(value == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value.onClick(v);
            }
        });
        btnConfirm.setOnClickListener(value == null ? null : new View.OnClickListener() {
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
        // Always false, since no binding expression is ever queued.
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
        // No id is accepted; callers must use setFragment.
        return false;
    }
}
