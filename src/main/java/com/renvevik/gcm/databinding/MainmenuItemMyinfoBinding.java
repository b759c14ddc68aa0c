/*
 * Binds the drawer's my-info row, made of the member revision layout and the mypage button, both
 * found by id. setHolder gives both views one shared listener that forwards clicks to the holder's
 * onClick(View). No data is observed, so the remaining overrides do nothing.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.main.adapter.MainMenuAdapter;

/**
 * Binding of layout mainmenu_item_myinfo (the drawer's my-info row).
 */
public class MainmenuItemMyinfoBinding extends ViewDataBinding {

    /**
     * Slots 1 and 2 of the mapBindings array, which the constructor sizes as 3. The same two ids
     * are also mapped, separately, by the drawer menu binding.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_menu_member_revision_layout, 1);
        sViewsWithIds.put(R.id.main_menu_mypage_btn, 2);
    }

    public final LinearLayout mainMenuMemberRevisionLayout;
    public final ImageButton mainMenuMypageBtn;

    public MainmenuItemMyinfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.mainMenuMemberRevisionLayout = (LinearLayout) bindings[1];
        this.mainMenuMypageBtn = (ImageButton) bindings[2];
        // Tags the root so the binding can later be found from the view.
        setRootTag(root);
    }

    /**
     * The revision row and the mypage button call holder.onClick(v).
     */
    public void setHolder(final MainMenuAdapter.MyinfoViewHolder holder) {
        // One instance serves both views, so the holder must tell them apart by the view it
        // receives. A null holder clears both listeners.
        View.OnClickListener listener = holder == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onClick(v);
            }
        };
        mainMenuMemberRevisionLayout.setOnClickListener(listener);
        mainMenuMypageBtn.setOnClickListener(listener);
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
