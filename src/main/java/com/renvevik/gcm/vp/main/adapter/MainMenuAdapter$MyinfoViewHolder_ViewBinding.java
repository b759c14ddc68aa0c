/*
 * Binds the seven myinfo views of a MainMenuAdapter.MyinfoViewHolder into its fields and clears
 * them again. The constructor looks up each view by id in the item view and casts it to the
 * field's widget type. unbind may run once, and it drops every reference the constructor set.
 */
package com.renvevik.gcm.vp.main.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class MainMenuAdapter$MyinfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private MainMenuAdapter.MyinfoViewHolder target;

  public MainMenuAdapter$MyinfoViewHolder_ViewBinding(MainMenuAdapter.MyinfoViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so a layout
    // missing any of these seven ids fails at holder creation. The quoted string names the field
    // in that error.
    target.mMainMenuMyinfoMainLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_myinfo_main_layout, "field 'mMainMenuMyinfoMainLayout'", LinearLayout.class);
    target.mMainMenuMemberRevisionLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_member_revision_layout, "field 'mMainMenuMemberRevisionLayout'", LinearLayout.class);
    target.mMainMenuNameTv = Utils.findRequiredViewAsType(source, R.id.main_menu_name_tv, "field 'mMainMenuNameTv'", TextView.class);
    target.mMainMenuMemberRevisionBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_member_revision_btn, "field 'mMainMenuMemberRevisionBtn'", ImageView.class);
    target.mMainMenuMemberOnlyLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_member_only_layout, "field 'mMainMenuMemberOnlyLayout'", LinearLayout.class);
    target.mMainMenuNameOnlyTv = Utils.findRequiredViewAsType(source, R.id.main_menu_name_only_tv, "field 'mMainMenuNameOnlyTv'", TextView.class);
    target.mMainMenuMypageBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_mypage_btn, "field 'mMainMenuMypageBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MainMenuAdapter.MyinfoViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the views so they are no longer reachable through it.
    target.mMainMenuMyinfoMainLayout = null;
    target.mMainMenuMemberRevisionLayout = null;
    target.mMainMenuNameTv = null;
    target.mMainMenuMemberRevisionBtn = null;
    target.mMainMenuMemberOnlyLayout = null;
    target.mMainMenuNameOnlyTv = null;
    target.mMainMenuMypageBtn = null;
  }
}
