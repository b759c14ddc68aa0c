/*
 * Fills the ten view fields of the search row holder with views found by id under the source view,
 * and sets the same ten fields back to null on unbind. The holder reads these fields in its
 * constructor and click handler, so they must be filled by this constructor first. Until then they
 * are null, and the holder's focus listeners and date handling would fail. The binding keeps the
 * holder as its only state. unbind clears that reference before it clears the fields, so the
 * binding can be released once and a second call throws.
 */
package com.renvevik.gcm.vp.boardingpass.adapter;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvevik.gcm.R;

public class BoardingPassListAdapter$BoardingPassSearchViewHolder_ViewBinding implements
    Unbinder {
  private BoardingPassListAdapter.BoardingPassSearchViewHolder target;

  public BoardingPassListAdapter$BoardingPassSearchViewHolder_ViewBinding(
      BoardingPassListAdapter.BoardingPassSearchViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class than the one passed, makes
    // ButterKnife throw. The quoted string names the field in that error.
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchViewBtn = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_view_btn, "field 'mSearchViewBtn'", AppCompatButton.class);
    target.mBoardingdateTv = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_boardingdate_tv, "field 'mBoardingdateTv'", TextView.class);
    target.mBoardingdateBtn = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_boardingdate_btn, "field 'mBoardingdateBtn'", ImageButton.class);
    target.mBoardingdateBottomlineIv = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_boardingdate_bottomline, "field 'mBoardingdateBottomlineIv'", ImageView.class);
    target.mTicketNoEditView = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_ticketno_editview, "field 'mTicketNoEditView'", EditText.class);
    target.mTicketNoEditBtn = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_ticketno_btn, "field 'mTicketNoEditBtn'", ImageButton.class);
    target.mTicketNoBottomlineIv = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_ticketno_bottomline, "field 'mTicketNoBottomlineIv'", ImageView.class);
    target.mNameEditView = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_name_editview, "field 'mNameEditView'", EditText.class);
    target.mNameBottomlineIv = Utils.findRequiredViewAsType(source, R.id.boardingpass_list_search_name_bottomline, "field 'mNameBottomlineIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared. Any later
    // unbind then finds null and fails at once instead of clearing twice.
    BoardingPassListAdapter.BoardingPassSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mSearchViewBtn = null;
    target.mBoardingdateTv = null;
    target.mBoardingdateBtn = null;
    target.mBoardingdateBottomlineIv = null;
    target.mTicketNoEditView = null;
    target.mTicketNoEditBtn = null;
    target.mTicketNoBottomlineIv = null;
    target.mNameEditView = null;
    target.mNameBottomlineIv = null;
  }
}
