/*
 * Binds the drawer's favourites row: four TextViews found by id. setHolder makes a click on
 * favourite i call the holder's openPage with i. No data is observed, so the remaining overrides
 * do nothing.
 */
package com.renvevik.gcm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.main.adapter.MainMenuAdapter;

/**
 * Binding of layout mainmenu_item_favorite (the drawer's favourites row).
 */
public class MainmenuItemFavoriteBinding extends ViewDataBinding {

    /**
     * Ids map to slots 1 to 4 in the same order as the favourite numbers. The constructor's array
     * size of 5 is the top slot plus one.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_menu_favorite_0, 1);
        sViewsWithIds.put(R.id.main_menu_favorite_1, 2);
        sViewsWithIds.put(R.id.main_menu_favorite_2, 3);
        sViewsWithIds.put(R.id.main_menu_favorite_3, 4);
    }

    public final TextView mainMenuFavorite0;
    public final TextView mainMenuFavorite1;
    public final TextView mainMenuFavorite2;
    public final TextView mainMenuFavorite3;

    public MainmenuItemFavoriteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.mainMenuFavorite0 = (TextView) bindings[1];
        this.mainMenuFavorite1 = (TextView) bindings[2];
        this.mainMenuFavorite2 = (TextView) bindings[3];
        this.mainMenuFavorite3 = (TextView) bindings[4];
        setRootTag(root);
    }

    /**
     * Favourite i calls holder.openPage(i).
     */
    public void setHolder(final MainMenuAdapter.FavoriteViewHolder holder) {
        // The array order fixes the index each view reports: mainMenuFavorite0 passes 0 and
        // mainMenuFavorite3 passes 3. Reordering this array changes which page each favourite
        // opens.
        TextView[] views = {mainMenuFavorite0, mainMenuFavorite1, mainMenuFavorite2, mainMenuFavorite3};
        for (int i = 0; i < views.length; i++) {
            // Copied to a final local because the anonymous listener can only capture effectively
            // final values, and the loop variable i changes.
            final int index = i;
            // A null holder clears all four listeners.
            views[i].setOnClickListener(holder == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.openPage(index);
                }
            });
        }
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
