/*
 * Binds the drawer menu. The constructor looks up nine views by id and stores them in public final
 * fields. setView then attaches one shared click listener to eight of them, which passes each
 * click on to the given BXNavFragment. The binding tracks no observable fields or layout
 * variables, so its lifecycle overrides are empty or return false. All of its behaviour comes from
 * calling setView after construction.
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
import com.renvevik.gcm.vp.main.BXNavFragment;

/**
 * Binding of layout fragment_nav (the drawer menu).
 */
public class FragmentNavBinding extends ViewDataBinding {

    /**
     * Maps each layout id to its slot in the array that mapBindings returns. These slot numbers
     * must match the indices the constructor reads. The highest slot, 9, sets the array size there
     * to 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_menu_home_btn, 1);
        sViewsWithIds.put(R.id.main_menu_title_btn, 2);
        sViewsWithIds.put(R.id.main_menu_close_btn, 3);
        sViewsWithIds.put(R.id.main_menu_login_btn, 4);
        sViewsWithIds.put(R.id.main_menu_settings_layout, 5);
        sViewsWithIds.put(R.id.main_menu_member_revision_layout, 6);
        sViewsWithIds.put(R.id.main_menu_mypage_btn, 7);
        sViewsWithIds.put(R.id.main_menu_join_membership_layout, 8);
        sViewsWithIds.put(R.id.main_menu_recycler_view, 9);
    }

    public final ImageButton mainMenuHomeBtn;
    public final AppCompatButton mainMenuTitleBtn;
    public final ImageButton mainMenuCloseBtn;
    public final AppCompatButton mainMenuLoginBtn;
    public final LinearLayout mainMenuSettingsLayout;
    public final LinearLayout mainMenuMemberRevisionLayout;
    public final ImageButton mainMenuMypageBtn;
    public final LinearLayout mainMenuJoinMembershipLayout;
    public final RecyclerView mainMenuRecyclerView;

    public FragmentNavBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is not read here. A view whose id is missing from the layout leaves its slot
        // null. A view of a different class than the cast expects makes the cast throw
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 10, null, sViewsWithIds);
        this.mainMenuHomeBtn = (ImageButton) bindings[1];
        this.mainMenuTitleBtn = (AppCompatButton) bindings[2];
        this.mainMenuCloseBtn = (ImageButton) bindings[3];
        this.mainMenuLoginBtn = (AppCompatButton) bindings[4];
        this.mainMenuSettingsLayout = (LinearLayout) bindings[5];
        this.mainMenuMemberRevisionLayout = (LinearLayout) bindings[6];
        this.mainMenuMypageBtn = (ImageButton) bindings[7];
        this.mainMenuJoinMembershipLayout = (LinearLayout) bindings[8];
        this.mainMenuRecyclerView = (RecyclerView) bindings[9];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
    }

    /**
     * The layout's clickable views call view.onClick(v).
     */
    public void setView(final BXNavFragment view) {
        // One listener serves all eight views and passes along the view that was clicked, so
        // BXNavFragment must work out the source from v. A null fragment gives a null listener,
        // which removes any handlers set by an earlier call.
        View.OnClickListener listener = view == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.onClick(v);
            }
        };
        mainMenuHomeBtn.setOnClickListener(listener);
        mainMenuTitleBtn.setOnClickListener(listener);
        mainMenuCloseBtn.setOnClickListener(listener);
        mainMenuLoginBtn.setOnClickListener(listener);
        mainMenuSettingsLayout.setOnClickListener(listener);
        mainMenuMemberRevisionLayout.setOnClickListener(listener);
        mainMenuMypageBtn.setOnClickListener(listener);
        // mainMenuRecyclerView is left without a click listener.
        mainMenuJoinMembershipLayout.setOnClickListener(listener);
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
