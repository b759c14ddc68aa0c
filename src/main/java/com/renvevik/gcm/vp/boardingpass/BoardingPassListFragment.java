/*
 * Lists boarding passes held in BoardingPassRepository and lets the user filter them by boarding
 * date, ticket number and name. onViewCreated sets up the header and then setupList. setupList
 * seeds today's date and builds the adapter. When AppConfig.isListHeaderDisplay is on, the first
 * rows are a button row linked to a search-form row, followed by the stored passes or a notice
 * row. Searches run through searchPasses from two places: the adapter's SearchListener, which
 * trims the list back and refills it, and onClick on the search button, which switches between the
 * list and an empty-result layout. The date stays yyyy-MM-dd on screen and is converted to dots
 * before the query.
 */
package com.renvevik.gcm.vp.boardingpass;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.data.BoardingPassRepository;
import com.renvevik.gcm.databinding.FragmentBoardingpassListBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.boardingpass.adapter.BoardingPassListAdapter;
import com.renvevik.gcm.vp.boardingpass.model.BoardingPassItem;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class BoardingPassListFragment extends BaseFragment<FragmentBoardingpassListBinding> {

    /**
     * Assigned from the layout through BindView; mMainRecyclerView is later replaced in setupList
     * by the data-binding field.
     */
    @BindView(R.id.toolbar_layout)
    LinearLayout mToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.header_left_btn)
    ImageButton mHeaderLeftBtn;
    @BindView(R.id.header_title_tv)
    TextView mHeaderTitleTv;
    @BindView(R.id.header_home_layout)
    RelativeLayout mHeaderHomeLayout;
    @BindView(R.id.header_rigth_btn)
    ImageButton mHeaderRightBtn;
    @BindView(R.id.boardingpass_list_condition_search_layout)
    LinearLayout mConditionSearchLayout;
    @BindView(R.id.boardingpass_list_condition_search_icon_iv)
    ImageView mConditionSearchIcon;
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
    @BindView(R.id.boardingpass_list_search_view_btn)
    AppCompatButton mSearchViewBtn;
    @BindView(R.id.boardingpass_list_search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.boardingpass_list_recycler_view)
    RecyclerView mMainRecyclerView;


    @BindView(R.id.boardingpass_list_no_list_main_layout)
    LinearLayout mNoListMainLayout;
    @BindView(R.id.boardingpass_list_no_list_nested_scroll_view)
    NestedScrollView mNoListNestedScrollView;

    @BindView(R.id.boardingpass_list_with_list_main_layout)
    LinearLayout mWithListMainLayout;

    @BindView(R.id.boardingpass_list_search_no_list_main_layout)
    LinearLayout mSearchNoListMainLayout;

    /**
     * True while the condition-search area is open; clicks on mConditionSearchLayout toggle it
     * through expandSearch and collapseSearch. It starts false, so the first click expands.
     */
    private boolean searchExpanded;

    protected BXMainActivity mainActivity;
    private MainActivityListener mainListener;

    private BoardingPassListAdapter adapter;

    /**
     * Posts to a background HandlerThread started in onCreate and stopped in onDestroy.
     */
    private Handler handler;

    public static Fragment newInstance() {
        return new BoardingPassListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Background-priority thread whose looper backs handler until onDestroy quits it.
        HandlerThread handlerThread = new HandlerThread("BoardingPassList thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        // Looper will be automatically use when creating a Handler
        handler = new Handler(handlerThread.getLooper());

        // Must be set before setupList, which uses mContext for the layout manager and repository
        // lookups.
        mContext = getActivity().getBaseContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);

        setupHeader();
        setupList();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof MainActivityListener)) {
            throw new RuntimeException(
                    context.toString() + " must implement MainActivityListener");
        }

        mainListener = (MainActivityListener) context;
        // The cast assumes the host is a BXMainActivity; any other activity raises
        // ClassCastException here.
        mainActivity = (BXMainActivity) getActivity();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_boardingpass_list;
    }


    @Override
    public void onDestroy() {
        // Stops the looper started in onCreate so its thread can finish.
        handler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    private void setupHeader() {

        mHeaderTitleTv.setText(R.string.airplane_mainmenu_02_02);

        /**
         *  좌측 버튼
         */
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.goBack(mainActivity);
            }
        });

        /**
         * 우측 버튼
         */
        mHeaderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainListener.openSettings();
            }
        });

        // Both drawer-lock calls receive false while this screen is set up.
        setToolbarVisible(false);

    }


    private void setupList() {

        // Boarding Date default 설정
        Calendar cal = Calendar.getInstance();
        // A date already present in the view is kept; today's date is filled in only when the view
        // is empty.
        String boardingDate = mBoardingdateTv.getText().toString();
        if (StringUtils.isEmpty(boardingDate)) {
            // Calendar.MONTH counts from 0, hence the + 1, so month index 0 is written as 01 in
            // the yyyy-MM-dd text.
            boardingDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            mBoardingdateTv.setText(boardingDate);
        } else {
            mBoardingdateTv.setText(boardingDate);
        }

        // Replaces the BindView reference with the data-binding field for the recycler; every
        // later use goes through this one.
        mMainRecyclerView = binding.boardingpassListMainRecycler;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        adapter = new BoardingPassListAdapter(getActivity());
        // Row clicks are not acted on.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // none use
            }
        });

        adapter.setSearchListener(new BoardingPassListAdapter.SearchListener() {
            @Override
            public void onSearch(String boardingdate, String ticketno, String name) {

                ArrayList<BoardingPassItem> filteredPasses = searchPasses(boardingdate, ticketno, name);

                // searchPasses returns null rather than an empty list, so both cases lead here.
                if (filteredPasses == null || filteredPasses.isEmpty()) {
                    adapter.trimToHeader();
                    // 조회한 결과가 없을때
                    if (AppConfig.isListHeaderDisplay()) {
                        // Position 2 is the slot after the search button (0) and the search form
                        // (1), so the notice row returns where it sits in an empty list. The same
                        // isListHeaderDisplay check guarantees those two rows exist.
                        BoardingPassItem item = new BoardingPassItem(BoardingPassListAdapter.TYPE_NO_LIST);
                        adapter.addItem(2, item);
                    }
                } else {
                    adapter.trimToHeader();
                    // Results follow the remaining header rows in the order the repository
                    // returned them.
                    adapter.appendItems(filteredPasses);
                }

            }
        });

        //로컬 저장
        ArrayList<BoardingPassItem> tempList = loadLocalPasses();

        // For a null or empty store, search button, search form and notice are added as positions
        // 0 to 2. For a non-empty store, only search button and search form are inserted at 0 and
        // 1, so stored passes start at index 2.
        if (tempList == null || tempList.isEmpty()) {
            // A null store is replaced with a new list so the header rows can still be added to
            // it.
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            if (AppConfig.isListHeaderDisplay()) {
                // 1. 공백 ViewItem
                BoardingPassItem item = null;
                item = new BoardingPassItem(BoardingPassListAdapter.TYPE_BUTTON);
                tempList.add(item);

                // 2. 제목
                BoardingPassItem headerItem = new BoardingPassItem(BoardingPassListAdapter.TYPE_SEARCH_VIEW);
                tempList.add(headerItem);
                // The search button row is linked to the search form row that follows it.
                item.setLinkedItem(headerItem);

                // 3. 문구 안내
                item = new BoardingPassItem(BoardingPassListAdapter.TYPE_NO_LIST);
                tempList.add(item);

            }
        } else {
            if (AppConfig.isListHeaderDisplay()) {
                // 1. 공백 ViewItem
                BoardingPassItem item = null;
                item = new BoardingPassItem(BoardingPassListAdapter.TYPE_BUTTON);
                tempList.add(0, item);

                // 2. 제목
                BoardingPassItem headerItem = new BoardingPassItem(BoardingPassListAdapter.TYPE_SEARCH_VIEW);
                tempList.add(1, headerItem);
                item.setLinkedItem(headerItem);
            }
        }
        // With header display off and an empty store, this appends an empty list.
        adapter.appendItems(tempList);

        if (AppConfig.isListHeaderDisplay()) {
            // Runs only after every row, including the linked search-form row, has been added.
            adapter.collapseAll();
        }

        mMainRecyclerView.setLayoutManager(layoutManager);
        mMainRecyclerView.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(mMainRecyclerView, false);

    }


    /**
     * click listener
     */
    public void onClick(View v) {
        // Views are told apart by comparison with the bound fields; a click on any other view does
        // nothing.
        if (v.equals(mConditionSearchLayout)) {
            // condition search click
            if (searchExpanded) {
                collapseSearch();
            } else {
                expandSearch();
            }

        } else if (v.equals(mBoardingdateBtn)) {
            // Boarding date button click
            Calendar cal = Calendar.getInstance();
            String strDate = mBoardingdateTv.getText().toString();
            int year;
            int month;
            int day;

            // The picker starts at today when the field is blank. Otherwise the date is read from
            // fixed yyyy-MM-dd positions, with 1 taken off the month because DatePickerDialog
            // counts months from 0. Text of any other shape makes substring or parseInt throw.
            if (StringUtils.isEmpty(strDate)) {
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
            } else {
                // yyyy-MM-dd

                year = Integer.parseInt(strDate.substring(0, 4));
                month = Integer.parseInt(strDate.substring(5, 7)) - 1;
                day = Integer.parseInt(strDate.substring(8, 10));
            }

            DatePickerDialog dpd = new DatePickerDialog(mainActivity, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Converts the picker's zero-based month back, so month 2 with day 5 is
                    // written as -03-05 in the yyyy-MM-dd text.
                    String pickdate = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, dayOfMonth);

                    mBoardingdateTv.setText(pickdate);

                }
            }, year, month, day);

            // Shows the spinner form of the picker instead of the calendar grid.
            dpd.getDatePicker().setCalendarViewShown(false);
            dpd.getDatePicker().setSpinnersShown(true);
            dpd.show();

        } else if (v.equals(mTicketNoEditBtn)) {
            // Ticket No edit button click
            mTicketNoEditView.setText("");

        } else if (v.equals(mSearchViewBtn)) {
            // 조회

            String tmpBoardingdate = mBoardingdateTv.getText().toString();
            if (!StringUtils.isEmpty(tmpBoardingdate)) {
                // Dashes become dots before the query, so yyyy-MM-dd turns into yyyy.MM.dd; the
                // SearchListener path passes its date on unchanged.
                tmpBoardingdate = tmpBoardingdate.replace("-", ".");
            }

            ArrayList<BoardingPassItem> filteredPasses = searchPasses(tmpBoardingdate, mTicketNoEditView.getText().toString(), mNameEditView.getText().toString());

            // 조회결과가 없을때
            if (filteredPasses == null || filteredPasses.isEmpty()) {
                // An empty result only toggles visibility; the adapter keeps its previous rows
                // until a later search with results replaces them.
                mMainRecyclerView.setVisibility(View.GONE);
                mSearchNoListMainLayout.setVisibility(View.VISIBLE);
            } else {
                mMainRecyclerView.setVisibility(View.VISIBLE);
                mSearchNoListMainLayout.setVisibility(View.GONE);

                // This path calls clearItems, where the SearchListener path calls trimToHeader.
                adapter.clearItems();
                adapter.appendItems(filteredPasses);
            }
        }

    }

    private void expandSearch() {

        // The flag is set before the views change; collapseSearch clears it after.
        searchExpanded = true;
        updateSearchVisibility(true);

    }

    private void collapseSearch() {

        updateSearchVisibility(false);

        searchExpanded = false;

    }

    private void updateSearchVisibility(boolean visible) {

        // btn_minus_02 : 열린상태 / btn_plus_02 : 닫힌상태
        if (visible) {
            mConditionSearchIcon.setBackgroundResource(R.drawable.btn_minus_02);
        } else {
            mConditionSearchIcon.setBackgroundResource(R.drawable.btn_plus_02);
        }
        // Guarded against a null search layout; the icon change above runs either way.
        if (mSearchLayout != null) {
            mSearchLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 로컬저장
     */
    private ArrayList<BoardingPassItem> loadLocalPasses() {

        // The repository is obtained on each call through getInstance with the fragment's
        // mContext.
        BoardingPassRepository localStorage = BoardingPassRepository.getInstance(mContext);
        return localStorage.getBoardingPasses();
    }

    /**
     * 로컬저장 조회, 결과가 없으면 null
     */
    private ArrayList<BoardingPassItem> searchPasses(String startDate, String barCode, String name) {
        BoardingPassRepository localStorage = BoardingPassRepository.getInstance(mContext);
        ArrayList<BoardingPassItem> localPasses = localStorage.findPasses(startDate, barCode, name);
        // An empty repository result becomes null, so callers handle both cases with one check.
        if (localPasses != null && !localPasses.isEmpty()) {
            return localPasses;
        }

        return null;
    }


    /**
     * 오른쪽 설정 창 화면을 위한 toolbar 설정
     * 1. setting_changeloginid < toolbar
     * 2. setting < toolbar
     */
    private void setToolbarVisible(boolean visible) {
        // Both listener calls receive the same flag; setupHeader passes false.
        mainListener.setDrawerLockEnabled(visible);
        mainListener.updateDrawerLock(visible);
    }

}
