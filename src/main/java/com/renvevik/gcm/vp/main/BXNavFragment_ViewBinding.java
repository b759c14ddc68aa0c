/*
 * Connects a fragment to the views of its inflated layout by looking up eighteen views by resource
 * id and storing each in a field of the fragment, then releases them on request. The constructor
 * does every lookup at once, and unbind clears the same fields in the same order. Both methods
 * share the target reference, which is the only state kept here. Unbinding works once per binding,
 * so it must follow construction and never be repeated.
 */
package com.renvevik.gcm.vp.main;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class BXNavFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private BXNavFragment target;

  /**
   * The source view must contain every id listed below, because each lookup is required rather
   * than optional; the quoted string names the field in the error raised when a view is missing or
   * has an unexpected type.
   */
  public BXNavFragment_ViewBinding(BXNavFragment target, View source) {
    this.target = target;

    // All lookups search the same source tree, so the order of these assignments does not matter.
    target.mMainMenuHeaderLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_header_layout, "field 'mMainMenuHeaderLayout'", RelativeLayout.class);
    target.mMainMenuLoginLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_login_layout, "field 'mMainMenuLoginLayout'", LinearLayout.class);
    target.mMainMenuLoginBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_login_btn, "field 'mMainMenuLoginBtn'", AppCompatButton.class);
    target.mMainMenuTitleLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_title_layout, "field 'mMainMenuTitleLayout'", LinearLayout.class);
    target.mMainMenuTitleBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_title_btn, "field 'mMainMenuTitleBtn'", AppCompatButton.class);
    target.mMainMenuHomeBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_home_btn, "field 'mMainMenuHomeBtn'", ImageButton.class);
    target.mMainMenuCloseBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_close_btn, "field 'mMainMenuCloseBtn'", ImageButton.class);
    target.mMainMenuMyinfoMainLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_myinfo_main_layout, "field 'mMainMenuMyinfoMainLayout'", LinearLayout.class);
    target.mMainMenuNameTv = Utils.findRequiredViewAsType(source, R.id.main_menu_name_tv, "field 'mMainMenuNameTv'", TextView.class);
    target.mMainMenuMemberRevisionLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_member_revision_layout, "field 'mMainMenuMemberRevisionLayout'", LinearLayout.class);
    target.mMainMenuMemberRevisionBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_member_revision_btn, "field 'mMainMenuMemberRevisionBtn'", ImageView.class);
    target.mMainMenuMypageBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_mypage_btn, "field 'mMainMenuMypageBtn'", ImageButton.class);
    target.mMainMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_menu_recycler_view, "field 'mMainMenuRecyclerView'", RecyclerView.class);
    target.mMainMenuSettingsLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_settings_layout, "field 'mMainMenuSettingsLayout'", LinearLayout.class);
    target.mMainMenuLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.main_menu_language_spinner, "field 'mMainMenuLanguageSpinner'", AppCompatSpinner.class);
    target.mMainMenuJoinMembershipLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_join_membership_layout, "field 'mMainMenuJoinMembershipLayout'", LinearLayout.class);
    target.mMainMenuJoinMembershipImageView = Utils.findRequiredViewAsType(source, R.id.main_menu_join_membership_imageview, "field 'mMainMenuJoinMembershipImageView'", ImageView.class);
    target.mMainMenuJoinMembershipTv = Utils.findRequiredViewAsType(source, R.id.main_menu_join_membership_tv, "field 'mMainMenuJoinMembershipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the lines below still reach the
    // fragment while this binding already counts as cleared.
    BXNavFragment target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here, so after unbinding the fragment
    // holds no view references and reading any of these fields gives null; a field added to the
    // constructor needs a matching line in this list.
    target.mMainMenuHeaderLayout = null;
    target.mMainMenuLoginLayout = null;
    target.mMainMenuLoginBtn = null;
    target.mMainMenuTitleLayout = null;
    target.mMainMenuTitleBtn = null;
    target.mMainMenuHomeBtn = null;
    target.mMainMenuCloseBtn = null;
    target.mMainMenuMyinfoMainLayout = null;
    target.mMainMenuNameTv = null;
    target.mMainMenuMemberRevisionLayout = null;
    target.mMainMenuMemberRevisionBtn = null;
    target.mMainMenuMypageBtn = null;
    target.mMainMenuRecyclerView = null;
    target.mMainMenuSettingsLayout = null;
    target.mMainMenuLanguageSpinner = null;
    target.mMainMenuJoinMembershipLayout = null;
    target.mMainMenuJoinMembershipImageView = null;
    target.mMainMenuJoinMembershipTv = null;
  }
}
