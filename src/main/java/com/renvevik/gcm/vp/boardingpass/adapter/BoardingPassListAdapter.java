/*
 * Feeds a RecyclerView from one flat list of boarding-pass items, where each item's own view type
 * picks the row: a pass entry, an expand/collapse button, a search form or an empty-list notice. A
 * button row collapses by taking its children out of the list and parking them in a map keyed by
 * the button item. Expanding puts them back right after the button, so list positions always match
 * what is on screen. The search row collects a date, ticket number and name and hands them to the
 * registered SearchListener. Tapping a pass row opens a detail fragment for that item. The list
 * and the parked-children map are the shared state every mutator works on.
 */
package com.renvevik.gcm.vp.boardingpass.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.databinding.BoardingpassListButtonBinding;
import com.renvevik.gcm.databinding.BoardingpassListNolistBinding;
import com.renvevik.gcm.databinding.BoardingpassListSearchBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.vp.base.BaseActivity;
import com.renvevik.gcm.vp.boardingpass.BoardingPassDetailFragment;
import com.renvevik.gcm.vp.boardingpass.model.BoardingPassItem;
import com.renvevik.gcm.vp.main.BXMainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BoardingPassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BaseActivity activity;
    private final Context context;

    /**
     * Flat list in adapter-position order. Index i here is row i on screen, and getItemViewType
     * reads the row type from the item itself.
     */
    protected List<BoardingPassItem> items;
    /**
     * Children taken out of the list while their button item is collapsed, keyed by that button
     * item through its equals and hashCode.
     */
    private HashMap<BoardingPassItem, List<BoardingPassItem>> collapsedChildren;

    // view types returned by BoardingPassItem.getViewType()
    public static final int TYPE_DATA = 0;
    public static final int TYPE_BUTTON = 1;
    public static final int TYPE_SEARCH_VIEW = 2;
    public static final int TYPE_NO_LIST = 3;

    /**
     * Gates the notify calls in addItem, insertItems, clearItems and trimToHeader. expandItem and
     * collapseItem call notifyItemChanged and notifyItemRangeRemoved regardless of it.
     */
    private boolean notifyEnabled;

    /**
     * Installed on each holder's root view when the holder is built, so it must be set before rows
     * are created. Pass rows replace it with their own listener.
     */
    private View.OnClickListener clickListener;
    /**
     * Called from the search row's button. It must be set before that button is tapped, or the
     * call dereferences null.
     */
    private SearchListener searchListener;
    public interface SearchListener {
        void onSearch(String date, String ticketNo, String nameEditView);
    }
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }
    public BoardingPassListAdapter(Activity activity) {
        // The cast throws ClassCastException for an Activity that is not a BaseActivity. Strings
        // are read through the base context.
        this.activity = (BaseActivity) activity;
        this.context = activity.getBaseContext();
        items = new ArrayList<>();
        collapsedChildren = new HashMap<>();
        notifyEnabled = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflates the layout for the type without attaching it, since RecyclerView attaches rows
        // itself. An unknown type throws rather than returning a null holder.
        switch (viewType) {
            case TYPE_DATA:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.boardingpass_list_item, parent, false);
                holder = new BoardingPassItemViewHolder(viewItem);
                break;
            case TYPE_BUTTON:
                View viewButton = LayoutInflater.from(parent.getContext()).inflate(R.layout.boardingpass_list_button, parent, false);
                holder = new BoardingPassButtonViewHolder(viewButton);
                break;
            case TYPE_SEARCH_VIEW:
                View viewSearchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.boardingpass_list_search, parent, false);
                holder = new BoardingPassSearchViewHolder(viewSearchView);
                break;
            case TYPE_NO_LIST:
                View viewNoList = LayoutInflater.from(parent.getContext()).inflate(R.layout.boardingpass_list_nolist, parent, false);
                holder = new BoardingPassNoListViewHolder(viewNoList);
                break;
            default:
                throw new IllegalStateException("unknown viewType");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only pass rows and button rows take per-item data. Search and empty-list rows keep
        // whatever state their holder set up.
        switch (getItemViewType(position)) {
            case TYPE_DATA:
                BoardingPassItemViewHolder viewHolder = (BoardingPassItemViewHolder) holder;
                final BoardingPassItem item = getItem(position);

                //예매번호 텍스트 삽입 : ex) 예매번호 : 1234567890
                String ticketNo = item.getTicketNumber();
                if (!StringUtils.isEmpty(ticketNo))
                    viewHolder.ticketNumberTv.setText(String.format(Locale.getDefault(), "%s : %s", context.getResources().getString(R.string.boarding_pass_ticket_number), ticketNo));
                else
                    viewHolder.ticketNumberTv.setText("");

                //이름 텍스트 삽입
                String name = item.getPassengerName();
                if (!StringUtils.isEmpty(name))
                    viewHolder.nameTv.setText(name);
                else
                    viewHolder.nameTv.setText("");

                //출발지 텍스트 삽입
                String departCity = item.getDepCity();
                if (!StringUtils.isEmpty(departCity))
                    viewHolder.depCityTv.setText(departCity);
                else
                    viewHolder.depCityTv.setText("");

                //도착지 텍스트 삽입
                String arrivalCity = item.getArrCity();
                if (!StringUtils.isEmpty(arrivalCity))
                    viewHolder.arrCityTv.setText(arrivalCity);
                else
                    viewHolder.arrCityTv.setText("");

                //항공편명 텍스트 삽입
                String flightNo = item.getFlightNo();
                if (!StringUtils.isEmpty(flightNo))
                    viewHolder.flightNoTv.setText(flightNo);
                else
                    viewHolder.flightNoTv.setText("");

                //출도착시간 텍스트 삽입
                String depTime = item.getDepartureTime();
                String arrTime = item.getArrivalTime();
                // A time stored as digits gets a colon after the first two characters, e.g. "1305"
                // becomes "13:05". The result is then shown as departure~arrival.
                if (!StringUtils.isEmpty(depTime)) {
                    depTime = depTime.substring(0, 2) + ":" + depTime.substring(2, depTime.length());
                }
                if (!StringUtils.isEmpty(arrTime)) {
                    arrTime = arrTime.substring(0, 2) + ":" + arrTime.substring(2, arrTime.length());
                }
                String timeText = depTime + "~" + arrTime;
                viewHolder.timeTv.setText(timeText);

                //다음날 표시 텍스트 삽입
                String depDate = item.getDepartureDate();
                String arrDate = item.getArrivalDate();
                // The next-day marker shows only when both dates are present and differ (compared
                // ignoring case). If either date is null it stays hidden.
                if (depDate != null && arrDate != null && !depDate.equalsIgnoreCase(arrDate))
                    viewHolder.plusDateTv.setVisibility(View.VISIBLE);
                else
                    viewHolder.plusDateTv.setVisibility(View.GONE);

                //탑승일자 텍스트 삽입
                if (!StringUtils.isEmpty(depDate)) {
                    // An eight-digit yyyyMMdd value is split at fixed offsets 4 and 6 and shown as
                    // yyyy-MM-dd.
                    depDate = depDate.substring(0, 4) + "-" + depDate.substring(4, 6) + "-" + depDate.substring(6, depDate.length());
                    viewHolder.depDateTv.setText(depDate);
                } else {
                    viewHolder.depDateTv.setText("");
                }

                break;
            case TYPE_BUTTON:
                BoardingPassButtonViewHolder buttonHolder = (BoardingPassButtonViewHolder) holder;
                BoardingPassItem buttonItem = getItem(position);
                boolean isExpanded = buttonItem.isExpanded();
                // The icon shows a minus while the children are listed and a plus while they are
                // parked.
                if (isExpanded)
                    buttonHolder.mConditionSearchIcon.setBackgroundResource(R.drawable.btn_minus_02);
                else
                    buttonHolder.mConditionSearchIcon.setBackgroundResource(R.drawable.btn_plus_02);

                // The spoken label is the row text, a comma, the word for button, a period, then
                // the expanded or collapsed state.
                if (AppConfig.isAccessibilityEnabled()) {
                    String contentDescription = "";
                    if (isExpanded)
                        contentDescription = buttonHolder.conditionSearchTv.getText() + context.getString(R.string.cd_mainmenu_comma) + context.getString(R.string.cd_button)+ context.getString(R.string.cd_mainmenu_period) + context.getString(R.string.cd_mainmenu_expanded);
                    else
                        contentDescription = buttonHolder.conditionSearchTv.getText() + context.getString(R.string.cd_mainmenu_comma) + context.getString(R.string.cd_button) + context.getString(R.string.cd_mainmenu_period) +  context.getString(R.string.cd_mainmenu_collapsed);
                    buttonHolder.mConditionSearchLayout.setContentDescription(contentDescription);
                }
                break;
            case TYPE_SEARCH_VIEW:
                BoardingPassSearchViewHolder searchViewHolder = (BoardingPassSearchViewHolder)holder;
                break;
            case TYPE_NO_LIST:
                BoardingPassNoListViewHolder nolistViewHolder = (BoardingPassNoListViewHolder) holder;
                break;
            default:
                throw new IllegalStateException("unknown viewType");
        }
    }

    /**
     * Null items are ignored. index must lie between 0 and the current size, or the list throws.
     */
    public void addItem(final int index, final BoardingPassItem item) {
        if (item == null)
            return;

        items.add(index, item);
        if (notifyEnabled)
            notifyItemInserted(index);
    }

    /**
     * The parameter shadows the field, so this.items is the adapter list. A null or empty
     * collection is a no-op, which lets expandItem pass a missing entry from the parked map
     * without checking.
     */
    public void insertItems(final int index, final Collection<BoardingPassItem> items) {
        if (items == null || items.size() <= 0)
            return;

        this.items.addAll(index, items);
        if (notifyEnabled)
            notifyItemRangeInserted(index, items.size());
    }

    /**
     * Inserting at size() places the items after every existing row and notifies that tail range.
     */
    public void appendItems(final Collection<BoardingPassItem> items) {
        insertItems(this.items.size(), items);
    }

    public void clearItems() {
        this.items.clear();
        if (notifyEnabled)
            notifyDataSetChanged();
    }

    /**
     * Keeps the first two rows and removes the rest, walking from the end so each removal leaves
     * lower indices in place. With five items it removes indices 4, 3 and 2. Lists of two or fewer
     * rows are left as they are.
     */
    public void trimToHeader() {
        for (int i = this.items.size() - 1; i >= 2; i--) {
            this.items.remove(i);
        }
        if (notifyEnabled)
            notifyDataSetChanged();
    }

    /**
     * Out-of-range indices throw from List.get.
     */
    public BoardingPassItem getItem(int index) {
        if (items == null) return null;
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        return count;
    }

    /**
     * Walks backwards because collapsing row i only removes rows after i. Rows still to visit keep
     * their indices.
     */
    public void collapseAll() {
        for (int i = items.size() - 1; i >= 0; i--) {
            BoardingPassItem item = items.get(i);
            if (item.getViewType() == TYPE_BUTTON) collapseItem(i);
        }
    }

    /**
     * The parked children are taken out of the map and inserted directly after the button. The
     * button row is notified first so its icon flips before the children appear. A button with
     * nothing parked just becomes expanded, because insertItems ignores null.
     */
    public void expandItem(int index) {
        BoardingPassItem item = getItem(index);
        if (item.isExpanded())
            return;
        List<BoardingPassItem> children = collapsedChildren.remove(item);
        item.setExpanded(true);
        notifyItemChanged(index);
        insertItems(index + 1, children);
    }

    /**
     * An item without children, or one already collapsed, is left as it is.
     */
    public void collapseItem(int index) {
        // The guard also skips items whose children list is null or empty, so such items never
        // enter the parked map.
        BoardingPassItem item = getItem(index);
        if (!item.isExpanded() || item.getChildren() == null || item.getChildren().isEmpty())
            return;

        List<BoardingPassItem> tempSubItems = new ArrayList<>();
        List<BoardingPassItem> tmpList = new ArrayList<>();
        // A nested expanded child is collapsed first, taking its own children off the list. Child
        // i is looked for at position index + i + 1.
        for (int i = 0; i < item.getChildren().size(); i++) {
            BoardingPassItem subItem = item.getChildren().get(i);
            if (subItem.isExpanded() && subItem.isExpandable())
                collapseItem(index + i + 1);

            tmpList.add(subItem);
        }

        // Each child is removed from the list by equality and counted. The count feeds the
        // removed-range notification, which treats the children as the rows right after the
        // button.
        int removedCount = 0;
        while (!tmpList.isEmpty()) {
            BoardingPassItem subItem = tmpList.remove(0);
            tempSubItems.add(subItem);
            removedCount += 1;
            items.remove(subItem);
        }
        // The children are parked in their original order, so expandItem restores them in the same
        // sequence.
        collapsedChildren.put(item, tempSubItems);
        item.setExpanded(false);
        notifyItemChanged(index);
        notifyItemRangeRemoved(index + 1, removedCount);
    }

    /**
     * Passes the whole item to the detail fragment as a Parcelable under "init_passdispdata". The
     * fragment is then added into R.id.frame_layout with the tag "boardingpass_detail".
     */
    private void showDetail(BoardingPassItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("init_passdispdata", item);

        BoardingPassDetailFragment detailFragment = (BoardingPassDetailFragment) BoardingPassDetailFragment.newInstance(bundle);
        Navigator.addFragment(activity, R.id.frame_layout, detailFragment, "boardingpass_detail", true);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    public class BoardingPassBaseViewHolder extends RecyclerView.ViewHolder {

        protected View rootView;
        /**
         * Set only by the button holder. onBindViewHolder reads its text to build that row's
         * spoken label.
         */
        protected TextView conditionSearchTv;

        public BoardingPassBaseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.rootView.setOnClickListener(clickListener);
        }
    }

    public class BoardingPassItemViewHolder extends BoardingPassBaseViewHolder {
        private TextView ticketNumberTv;
        private TextView nameTv;
        private TextView depCityTv;
        private TextView arrCityTv;
        private TextView flightNoTv;
        private TextView timeTv;
        private TextView plusDateTv;
        private TextView depDateTv;

        public BoardingPassItemViewHolder(View v) {
            super(v);
            ticketNumberTv = v.findViewById(R.id.boardingpass_list_item_ticket_number_tv);
            nameTv = v.findViewById(R.id.boardingpass_list_item_name_tv);
            depCityTv = v.findViewById(R.id.boardingpass_list_item_depcity_tv);
            arrCityTv = v.findViewById(R.id.boardingpass_list_item_arrcity_tv);
            flightNoTv = v.findViewById(R.id.boardingpass_list_item_flightno_tv);
            timeTv = v.findViewById(R.id.boardingpass_list_item_time_tv);
            plusDateTv = v.findViewById(R.id.boardingpass_list_item_plus_date_tv);
            depDateTv = v.findViewById(R.id.boardingpass_list_item_depdate_tv);

            v.setFocusable(true);
            // Replaces the listener the base constructor installed, so clickListener never fires
            // for pass rows. A tap opens the item's detail and hides the keyboard for the focused
            // view.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    BoardingPassItem item = getItem(position);
                    showDetail(item);
                    Navigator.hideKeyboard(context, activity.getCurrentFocus());
                }
            });
        }
    }

    /**
     * Combines data binding, which is handed this holder, with ButterKnife field binding.
     * mConditionSearchLayout and mConditionSearchIcon are valid only after ButterKnife.bind
     * returns.
     */
    public class BoardingPassButtonViewHolder extends BoardingPassBaseViewHolder {
        @BindView(R.id.boardingpass_list_condition_search_layout)
        LinearLayout mConditionSearchLayout;
        @BindView(R.id.boardingpass_list_condition_search_icon_iv)
        ImageView mConditionSearchIcon;
        private BoardingpassListButtonBinding binding;

        public BoardingPassButtonViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.setHolder(this);
            ButterKnife.bind(this, itemView);
            conditionSearchTv = itemView.findViewById(R.id.boardingpass_list_condition_search_tv);
        }

        /**
         * Only clicks on the condition layout toggle. isExpanded is read before the toggle, so a
         * row that was expanded is now collapsed and is announced as collapsed, and the reverse.
         */
        public void onClick(View v) {
            if ( v.equals(mConditionSearchLayout) ) {
                int position = getAdapterPosition();
                boolean isExpanded = getItem(position).isExpanded();

                if (isExpanded) {
                    collapseItem(position);
                } else {
                    expandItem(position);
                }

                if (AppConfig.isAccessibilityEnabled()) {
                    String contentDescription = "";
                    if (isExpanded)
                        contentDescription = context.getString(R.string.cd_mainmenu_collapsed);
                    else
                        contentDescription = context.getString(R.string.cd_mainmenu_expanded);

                    mConditionSearchLayout.setContentDescription(contentDescription);
                }
            }
        }
    }

    /**
     * Search form row. It fills its date field, styles the underlines of its two text fields by
     * focus and content, and sends the entered values to searchListener.
     */
    public class BoardingPassSearchViewHolder extends BoardingPassBaseViewHolder {
        @BindView(R.id.boardingpass_list_search_layout)
        LinearLayout mSearchLayout;
        @BindView(R.id.boardingpass_list_search_view_btn)
        AppCompatButton mSearchViewBtn;
        @BindView(R.id.boardingpass_list_search_boardingdate_tv)
        TextView mBoardingdateTv;
        @BindView(R.id.boardingpass_list_search_boardingdate_btn)
        ImageButton mBoardingdateBtn;
        @BindView(R.id.boardingpass_list_search_boardingdate_bottomline)
        ImageView mBoardingdateBottomlineIv;
        @BindView(R.id.boardingpass_list_search_ticketno_editview)
        EditText mTicketNoEditView;
        @BindView(R.id.boardingpass_list_search_ticketno_btn)
        ImageButton mTicketNoEditBtn;
        @BindView(R.id.boardingpass_list_search_ticketno_bottomline)
        ImageView mTicketNoBottomlineIv;
        @BindView(R.id.boardingpass_list_search_name_editview)
        EditText mNameEditView;
        @BindView(R.id.boardingpass_list_search_name_bottomline)
        ImageView mNameBottomlineIv;
        private BoardingpassListSearchBinding binding;

        public BoardingPassSearchViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.setHolder(this);
            ButterKnife.bind(this, itemView);

            // The date field starts as today's date in yyyy-MM-dd. One is added to Calendar.MONTH
            // because that field counts months from zero. A date already in the field is written
            // back unchanged.
            Calendar calendar = Calendar.getInstance();


            String dateText = mBoardingdateTv.getText().toString();
            if (StringUtils.isEmpty(dateText)) {
                dateText = String.format(Locale.getDefault(),
                        "%04d-%02d-%02d",
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                mBoardingdateTv.setText(dateText);
            } else {
                mBoardingdateTv.setText(dateText);
            }

            // A focused field shows the normal underline. On losing focus the underline turns to
            // the hint color if the field is empty, and the keyboard is hidden. The name field
            // below follows the same rule.
            mTicketNoEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mTicketNoBottomlineIv.setImageResource(R.color.boardingpass_list_search_edit_text_bottomline_color);
                    } else {
                        if (StringUtils.isEmpty(mTicketNoEditView.getText().toString())) {
                            mTicketNoBottomlineIv.setImageResource(R.color.boardingpass_list_search_edit_text_bottomline_hint_color);
                        } else {
                            mTicketNoBottomlineIv.setImageResource(R.color.boardingpass_list_search_edit_text_bottomline_color);
                        }

                        Navigator.hideKeyboard(context, mTicketNoEditView);       //hide keyboard
                    }
                }
            });

            mNameEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mNameBottomlineIv.setImageResource(R.color.boardingpass_list_search_edit_text_bottomline_color);
                    } else {
                        if (StringUtils.isEmpty(mNameEditView.getText().toString())) {
                            mNameBottomlineIv.setImageResource(R.color.boardingpass_list_search_edit_text_bottomline_hint_color);
                        } else {
                            mNameBottomlineIv.setImageResource(R.color.boardingpass_list_search_edit_text_bottomline_color);
                        }

                        Navigator.hideKeyboard(context, mNameEditView);           //hide keyboard
                    }
                }
            });
        }

        public void onClick(View v) {
            if ( v.equals(mBoardingdateBtn) ) {
                Calendar currentCal = Calendar.getInstance();

                //실제 DatePicker 내에서 사용할 날짜값 calendar
                String dateText = mBoardingdateTv.getText().toString();
                // The field text is parsed by fixed offsets for yyyy-MM-dd, the format written by
                // the constructor and by onDateSet. One is subtracted from the month because
                // DatePickerDialog counts months from zero.
                int year = 0;
                int month = 0;
                int day = 0;
                if ( StringUtils.isEmpty(dateText) ) {
                    year = currentCal.get(Calendar.YEAR);
                    month = currentCal.get(Calendar.MONTH);
                    day = currentCal.get(Calendar.DAY_OF_MONTH);
                } else {
                    year = Integer.parseInt(dateText.substring(0, 4));
                    month = Integer.parseInt(dateText.substring(5, 7)) - 1;
                    day = Integer.parseInt(dateText.substring(8, 10));
                }

                final DatePickerDialog dpDialog;
                // Below Android N the dialog uses a Holo light dialog theme around the activity.
                // From N on it uses the activity's own theme.
                ContextWrapper newContext = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog);
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                    newContext = activity;
                }
                dpDialog = new DatePickerDialog(newContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dateText = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        mBoardingdateTv.setText(dateText);
                    }

                }, year, month, day);
                dpDialog.getDatePicker().setCalendarViewShown(false);
                dpDialog.getDatePicker().setSpinnersShown(true);
                // The minimum date is set before currentCal is moved forward one year. This order
                // makes the allowed range run from now to one year ahead.
                dpDialog.getDatePicker().setMinDate(currentCal.getTime().getTime());
                currentCal.add(Calendar.YEAR, 1);
                dpDialog.getDatePicker().setMaxDate(currentCal.getTime().getTime());
                dpDialog.show();

            } else if ( v.equals(mTicketNoEditBtn) ) {
                // After clearing, the underline follows the same focus rule as the focus listener:
                // normal color while focused, hint color otherwise.
                mTicketNoEditView.setText("");
                if  (mTicketNoEditView.hasFocus())
                    mTicketNoBottomlineIv.setImageResource(R.color.boardingpass_list_search_edit_text_bottomline_color);
                else
                    mTicketNoBottomlineIv.setImageResource(R.color.boardingpass_list_search_edit_text_bottomline_hint_color);
            } else if ( v.equals(mSearchViewBtn) ) {
                //hide keyboard
                Navigator.hideKeyboard(context, activity.getCurrentFocus());

                String dateText = mBoardingdateTv.getText().toString();
                // Dashes become dots before the search, so yyyy-MM-dd is passed on as yyyy.MM.dd.
                // The ticket number and name are passed as typed.
                if ( !StringUtils.isEmpty(dateText) ) dateText = dateText.replace("-", ".");
                String ticketNo = mTicketNoEditView.getText().toString();
                String nameEdittext = mNameEditView.getText().toString();
                searchListener.onSearch(dateText, ticketNo, nameEdittext);
            }
        }
    }

    /**
     * Empty-list row. It binds its layout for data binding and ButterKnife but takes no per-item
     * data.
     */
    public class BoardingPassNoListViewHolder extends BoardingPassBaseViewHolder {
        BoardingpassListNolistBinding binding;
        public BoardingPassNoListViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
            ButterKnife.bind(this, v);
        }
    }
}
