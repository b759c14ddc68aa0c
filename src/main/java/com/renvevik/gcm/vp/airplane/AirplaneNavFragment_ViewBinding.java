/*
 * Assigns the nav fragment's five @BindView fields from the inflated view tree, in the Butter
 * Knife style, and nulls them again in unbind. Each lookup fails with a message naming the field
 * if the id is missing or the view has another type. The fragment's setupMenu later reassigns the
 * same fields from its data binding.
 */
package com.renvevik.gcm.vp.airplane;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class AirplaneNavFragment_ViewBinding implements Unbinder {
  private AirplaneNavFragment target;

  public AirplaneNavFragment_ViewBinding(AirplaneNavFragment target, View source) {
    this.target = target;

    target.mMainMenuHeaderLayout = Utils.findRequiredViewAsType(source, R.id.main_menu_header_layout, "field 'mMainMenuHeaderLayout'", LinearLayout.class);
    target.mMainMenuHomeBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_home_btn, "field 'mMainMenuHomeBtn'", ImageButton.class);
    target.mMainMenuCloseBtn = Utils.findRequiredViewAsType(source, R.id.main_menu_close_btn, "field 'mMainMenuCloseBtn'", ImageButton.class);
    target.mMainMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_menu_recycler_view, "field 'mMainMenuRecyclerView'", RecyclerView.class);
    target.mMainMenuLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.main_menu_language_spinner, "field 'mMainMenuLanguageSpinner'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    AirplaneNavFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mMainMenuHeaderLayout = null;
    target.mMainMenuHomeBtn = null;
    target.mMainMenuCloseBtn = null;
    target.mMainMenuRecyclerView = null;
    target.mMainMenuLanguageSpinner = null;
  }
}
