/*
 * Binds the button row holder's condition-search layout and icon fields to views found by id under
 * the source view, and nulls them again on unbind. The target is dropped on the first unbind, so a
 * second call throws.
 */
package com.renvevik.gcm.vp.boardingpass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class BoardingPassListAdapter$BoardingPassButtonViewHolder_ViewBinding implements Unbinder {
  private BoardingPassListAdapter.BoardingPassButtonViewHolder target;

  public BoardingPassListAdapter$BoardingPassButtonViewHolder_ViewBinding(BoardingPassListAdapter.BoardingPassButtonViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error ButterKnife raises when the id is missing
    // or the view has another type.
    target.mConditionSearchLayout = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_condition_search_layout, "field 'mConditionSearchLayout'", LinearLayout.class);
    target.mConditionSearchIcon = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_condition_search_icon_iv, "field 'mConditionSearchIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoardingPassListAdapter.BoardingPassButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConditionSearchLayout = null;
    target.mConditionSearchIcon = null;
  }
}
