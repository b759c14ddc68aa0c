/*
 * Shows the fly-fun items saved for one city, loaded from FlyFunRepository, and lets the user
 * select items and delete them. onViewCreated reads the city id and the network flag from the
 * arguments, then builds the header and the list. The list layout is shown only when the
 * repository returns items; otherwise the empty layout is shown. The delete button toggles a
 * delete mode in which the adapter reports selection changes back through onSelectionChanged,
 * which keeps the select-all checkbox and the count text in step. A background HandlerThread,
 * started in onCreate and quit in onDestroy, is used only to delay adapter refreshes after a
 * select-all.
 */
package com.renvevik.gcm.vp.flyfun;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.data.FlyFunRepository;
import com.renvevik.gcm.component.dialog.DialogManager;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.databinding.FlyfunDeleteContainerBinding;
import com.renvevik.gcm.databinding.FragmentFlyfunListBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.flyfun.adapter.FlyFunListAdapter;
import com.renvevik.gcm.vp.flyfun.model.FlyFunContentsData;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

import java.util.ArrayList;
import java.util.List;

public class FlyFunListFragment extends BaseFragment<FragmentFlyfunListBinding> implements FlyFunListAdapter.SelectionListener{

    /**
     * Set in onAttach from getActivity() and used as the target of Navigator.goBack.
     */
    protected BXMainActivity mainActivity;

    private MainActivityListener mainListener;

    private FlyFunListAdapter adapter;

    @BindView(R.id.flyfun_list_recycler_view)
    RecyclerView mMainRecyclerView;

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

    @BindView(R.id.flyfun_list_with_list_main_layout)
    LinearLayout mWithListMainLayout;

    @BindView(R.id.flyfun_list_no_list_main_layout)
    LinearLayout mNoListMainLayout;

    @BindView(R.id.flyfun_list_with_list_nested_scroll_view)
    NestedScrollView mWithListNestedScrollView;

    @BindView(R.id.flyfun_list_no_list_nested_scroll_view)
    NestedScrollView mNoListNestedScrollView;

    @BindView(R.id.flyfun_list_no_list_btn)
    AppCompatButton mFunFlyListNoListBtn;

    @BindView(R.id.flyfun_list_all_delete_layout)
    RelativeLayout mAllDelLayout;

    @BindView(R.id.flyfun_list_all_delete_checkbox)
    CheckBox mAllDelCheckBox;

    @BindView(R.id.flyfun_list_delete_btn)
    AppCompatButton mDelBtn;

    @BindView(R.id.flyfun_list_delete_question_btn)
    ImageButton mDelQuestionBtn;

    @BindView(R.id.flyfun_list_with_list_delete_selected_layout)
    LinearLayout mDeleteSelectedLayout;

    @BindView(R.id.flyfun_list_with_list_delete_selected_tv)
    TextView mDeleteSelectedTv;

    /**
     * Both values are read from the arguments in onViewCreated; an absent key yields false or 0 by
     * Bundle's defaults.
     */
    private boolean networkConnected = false;
    private int cityId;

    /**
     * True between enterDeleteMode and exitDeleteMode; it decides which of the two a tap on the
     * delete button calls.
     */
    private boolean deleteMode;
    /**
     * Posts refreshTask to the worker thread started in onCreate; its looper is quit in onDestroy.
     */
    private Handler workerHandler;
    /**
     * One-shot flag: the next select-all handler that sees it clears it and returns without
     * touching any selection.
     */
    private boolean ignoreCheckChange;

    /**
     * The fragment expects the bundle to carry the city id and network flag keys that
     * onViewCreated reads.
     */
    public static Fragment newInstance(Bundle args) {
        FlyFunListFragment fragment = new FlyFunListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // region ===== FragmentFlyfunListBinding ===== //
    @Override
    public int getLayout() {
        return R.layout.fragment_flyfun_list;
    }

    // region ===== Lifecycle ===== //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This background thread only schedules the delayed list refresh. refreshTask hands the
        // refresh itself to the UI thread through mThreadManager.
        HandlerThread workerThread = new HandlerThread("FlyFunList thread", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        // The activity's base context is kept in mContext for inflation, strings, the layout
        // manager and the repository.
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

        // Exposes this fragment to the data-binding layout.
        binding.setFragment(this);

        Bundle args = getArguments();
        // Requires an arguments bundle, as newInstance attaches one; the city id selects which
        // items loadItems fetches.
        cityId = args.getInt("init_cityid");
        networkConnected = args.getBoolean("init_network_connected");

        initHeader();

        initList();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainActivityListener, or attaching throws, so mainListener is
        // set before any view code runs; the activity is also cast to BXMainActivity.
        if (!(context instanceof MainActivityListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement MainActivityListener");
        }
        mainListener = (MainActivityListener) context;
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
    public void onDestroy() {

        // A refresh that is still waiting is dropped before the looper quits, which ends the
        // worker thread.
        workerHandler.removeCallbacks(refreshTask);
        workerHandler.getLooper().quit();

        // 목록 전체 삭제일 수 있기에 Main화면으로 복귀할 수 있도록 처리한다.
        if (adapter.getItemCount() == 0) {
            mainListener.showFlyFun();
        }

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

    // region ===== Init ===== //
    private void initHeader() {
        // The title string is chosen by the network flag from the arguments.
        if (!networkConnected) {
            mHeaderTitleTv.setText(R.string.mainmenu_04_05);
        } else {
            mHeaderTitleTv.setText(R.string.mainmenu_04_05_02);
        }
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.goBack(mainActivity);
            }
        });
        mHeaderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainListener.toggleDrawer();
            }
        });
        // Passes false to both drawer calls of the main listener while this list is shown.
        setMainChromeVisible(false);
    }

    /**
     * Runs on the worker thread after the delay and only forwards the work to the UI thread; it
     * skips the refresh when no adapter exists yet.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            mThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.refresh();
                    }
                }
            });
        }
    };

    private void initList() {

        // Replaces the view bound by @BindView with the RecyclerView from the data binding.
        mMainRecyclerView = binding.recyclerView;

        // Select-all can be driven in two ways. In layout mode, the whole row is clickable and
        // flips the checkbox itself. Otherwise, the checkbox's own change listener does the work.
        if (AppConfig.isAllDelLayoutMode()) {
            mAllDelLayout.setFocusable(true);
            mAllDelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No change listener is set on the checkbox in this mode, so flipping it here
                    // sets off nothing further.
                    boolean newState = !mAllDelCheckBox.isChecked();
                    mAllDelCheckBox.setChecked(newState);
                    if (ignoreCheckChange) {
                        ignoreCheckChange = false;
                        return;
                    }
                    // Cancelling the pending refresh first means that rapid taps end in a single
                    // refresh, 400 ms after the last tap.
                    workerHandler.removeCallbacks(refreshTask);
                    if (adapter != null) {
                        adapter.selectAll(newState);
                        if (mMainRecyclerView != null) {
                            // Only rows currently attached to the RecyclerView are updated here,
                            // so they show the new state at once. After that, refreshTask calls
                            // adapter.refresh().
                            int count = mMainRecyclerView.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View child = mMainRecyclerView.getChildAt(i);
                                CheckBox cb = child.findViewById(R.id.flyfun_list_item_contents_delete_checkbox);
                                if (cb != null) {
                                    cb.setChecked(newState);
                                }
                            }
                            workerHandler.postDelayed(refreshTask, 400);
                        }
                    }
                }
            });
        } else {
            mAllDelCheckBox.setFocusable(true);
            mAllDelCheckBox.setClickable(true);
            mAllDelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean newState) {
                    if (ignoreCheckChange) {
                        ignoreCheckChange = false;
                        return;
                    }
                    // Same steps as the row handler above, but started by the checkbox. The flag
                    // check stops the programmatic setChecked in updateSelectedCount from
                    // rewriting the selection of every row.
                    workerHandler.removeCallbacks(refreshTask);
                    if (adapter != null) {
                        adapter.selectAll(newState);
                        if (mMainRecyclerView != null) {
                            int count = mMainRecyclerView.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View child = mMainRecyclerView.getChildAt(i);
                                CheckBox cb = child.findViewById(R.id.flyfun_list_item_contents_delete_checkbox);
                                if (cb != null) {
                                    cb.setChecked(newState);
                                }
                            }
                            workerHandler.postDelayed(refreshTask, 400);
                        }
                    }
                }
            });
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // A new adapter is created on each call, and this fragment registers itself to receive
        // selection counts.
        adapter = new FlyFunListAdapter(getActivity());
        adapter.setNetworkConnected(networkConnected);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adapter.setSelectionListener(this);

        // loadItems turns an empty result into null, so the test below covers both cases.
        ArrayList<FlyFunContentsData> itemList = loadItems();

        if (itemList != null && itemList.isEmpty() == false) {
            mWithListMainLayout.setVisibility(View.VISIBLE);
            mNoListMainLayout.setVisibility(View.GONE);
            adapter.setItems(itemList);

            // The RecyclerView gets its layout manager and adapter only when there are items; with
            // none, they stay unset.
            mMainRecyclerView.setLayoutManager(manager);
            mMainRecyclerView.setAdapter(adapter);
            mMainRecyclerView.setNestedScrollingEnabled(false);
        } else {
            mWithListMainLayout.setVisibility(View.GONE);
            mNoListMainLayout.setVisibility(View.VISIBLE);
        }
    }
    // endregion

    // endregion

    // region ===== View Handling ===== //
    public void onClick(View v) {
        // Dispatch compares the clicked view by identity against the bound views; a view that
        // matches none is ignored.
        if (v.equals(mFunFlyListNoListBtn)) {
            Navigator.goBack(mainActivity);
        } else if (v.equals(mDelBtn)) {
            if (deleteMode) {
                exitDeleteMode();
            } else {
                enterDeleteMode();
            }
        } else if (v.equals(mDelQuestionBtn)) {

            // The info layout is inflated anew on every tap, and its close button dismisses the
            // dialog shown below.
            FlyfunDeleteContainerBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(mContext), R.layout.flyfun_delete_container, null, false);
            View dialogLayout = binding.getRoot();

            ImageButton dialogCloseBtn = dialogLayout.findViewById(R.id.flyfun_list_dailog_info_close_btn);
            dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogManager.dismiss();
                }
            });
            mDialogManager.showDialog(1536, null, dialogLayout,
                    true, true, deleteDialogListener);

        } else if (v.equals(mDeleteSelectedLayout)) {
            // With nothing selected, only a message dialog appears and no deletion starts.
            if (adapter.getSelectedCount() == 0) {
                mDialogManager.showDialog(518,
                        mContext.getString(R.string.flyfun_list_select_affiliate_to_delete), null, false, selectDialogListener);
            } else {

                List<FlyFunContentsData> checkedItems = adapter.getSelectedItems();
                SparseBooleanArray positions = adapter.getSelectedPositions();

                ArrayList<Integer> positionList = new ArrayList<>();
                int count = positions.size();
                // keyAt walks the keys in ascending order. Entries stored as false mark deselected
                // positions and are skipped, so positionList holds only selected rows. Example:
                // keys 1→true, 3→false, 5→true give [1, 5].
                for (int i = 0; i < count; i++) {
                    int position = positions.keyAt(i);
                    if (positions.get(position)) {
                        positionList.add(position);
                    }
                }

                // deleteCallback completes the operation after the items have been removed.
                deleteItems(checkedItems, positionList, deleteCallback);
            }
        }
    }

    @Override
    public void onSelectionChanged(int selectionCount) {
        updateSelectedCount(selectionCount);
    }

    private void enterDeleteMode() {
        deleteMode = true;
        adapter.setDeleteMode(true);
        updateDeleteViews(true);
        // A count of 0 resets the counter text and, when there are items, unchecks select-all if
        // it was checked.
        updateSelectedCount(0);
    }

    private void exitDeleteMode() {
        adapter.setDeleteMode(false);
        updateDeleteViews(false);
        deleteMode = false;
    }

    private void updateSelectedCount(final int count) {
        // The string resource is a format pattern that receives the count.
        String text = String.format(mContext.getString(R.string.flyfun_list_delete_selected), count);
        mDeleteSelectedTv.setText(text);

        // With no items, the checkbox is left as it is.
        int totalCount = adapter.getItemCount();
        if (totalCount > 0) {
            // Example: with 3 items, a count of 3 checks select-all, and dropping to 2 unchecks
            // it. In checkbox mode, the flag is set first, so that unchecking does not reach
            // selectAll(false) and clear the 2 items still selected.
            boolean isChecked = (count == totalCount);
            // The flag is set only when the state really changes, and only in the mode whose
            // checkbox listener consumes it. CompoundButton does not notify its listener when
            // setChecked is given the current value, and in row-click mode the checkbox has no
            // listener, so a flag set there would stay set and swallow the next real tap.
            if (isChecked != mAllDelCheckBox.isChecked()) {
                ignoreCheckChange = !AppConfig.isAllDelLayoutMode();
                if (mAllDelCheckBox != null) {
                    mAllDelCheckBox.setChecked(isChecked);
                }
            }
        }
    }

    /**
     * The select-all row and the delete-selected bar are both visible only while in delete mode.
     */
    private void updateDeleteViews(boolean delMode) {
        if (delMode) {
            mDelBtn.setText(R.string.flyfun_list_cancel);
        } else {
            mDelBtn.setText(R.string.flyfun_list_delete);
        }
        if (mAllDelLayout != null) {
            mAllDelLayout.setVisibility(delMode ? View.VISIBLE : View.GONE);
        }
        if (mDeleteSelectedLayout != null) {
            mDeleteSelectedLayout.setVisibility(delMode ? View.VISIBLE : View.GONE);
        }
    }

    // 리스트 삭제
    public interface DeleteCallback {
        /**
         * Called after removeSelectedItems has removed the selected items from the repository and
         * the adapter.
         */
        void onDeleteFinished();
    }

    /**
     * Invoked at the end of removeSelectedItems, on the UI thread. It ends the progress display,
     * leaves delete mode, and shows the empty layout when no items remain.
     */
    protected DeleteCallback deleteCallback = new DeleteCallback() {
        @Override
        public void onDeleteFinished() {
            hideLoading();
            exitDeleteMode();
            if (adapter.getItemCount() == 0) {
                mWithListMainLayout.setVisibility(View.GONE);
                mNoListMainLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Every callback is empty, so closing the info dialog runs nothing here.
     */
    protected DialogButtonListener deleteDialogListener = new DialogButtonListener() {
        @Override
        public void onPositiveClick(int itemId) {
        }

        @Override
        public void onNegativeClick(int itemId) {
        }

        @Override
        public void onNeutralClick(int itemId) {
        }

        @Override
        public void onDismiss(int itemId) {
        }
    };

    /**
     * Also empty: the no-selection message needs no follow-up.
     */
    private DialogButtonListener selectDialogListener = new DialogButtonListener() {
        @Override
        public void onPositiveClick(int itemId) {
        }

        @Override
        public void onNegativeClick(int itemId) {
        }

        @Override
        public void onDismiss(int itemId) {
        }
    };

    private void deleteItems(final List<FlyFunContentsData> itemList,
                             final ArrayList<Integer> selectedPositions, final DeleteCallback callback) {
        // Showing the loader and removing the items run together in one UI-thread task. The
        // position list is cleared after removal, so the caller's list is empty afterwards.
        mThreadManager.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                removeSelectedItems(mContext, itemList, selectedPositions, callback);
                selectedPositions.clear();
            }
        });
    }

    private void removeSelectedItems(Context context, List<FlyFunContentsData> itemList,
                                     ArrayList<Integer> positions,
                                     DeleteCallback callback) {
        // A null or empty position list returns here without calling the callback.
        if (positions == null) {
            return;
        }
        int count = positions.size();
        if (count <= 0) {
            return;
        }
        // Positions are visited from the highest to the lowest. itemList holds the selected items in
        // the same ascending order, so item i sits at positions.get(i). Each one is deleted from
        // the repository, deselected and removed from the adapter.
        for (int i = count - 1; i >= 0; i--) {
            // Walking downward keeps the lower indices valid. With positions [1, 4, 7], removing
            // 7, then 4, then 1 never shifts a row still waiting, while removing 1 first would
            // move 4 to 3.
            int index = positions.get(i).intValue();
            FlyFunContentsData item = itemList.get(i);
            deleteItem(item, context);
            // Selection is cleared at the index before the row is removed from the adapter.
            adapter.setItemSelected(index, false);
            adapter.removeItem(index);
        }
        callback.onDeleteFinished();
    }

    private void deleteItem(FlyFunContentsData item, Context context) {
        // The repository instance comes from mContext, while the context argument is passed on to
        // the delete.
        FlyFunRepository.getInstance(mContext).deleteItem(item, context);
    }
    // endregion
    // region ===== Data Handling ===== //

    private ArrayList<FlyFunContentsData> loadItems() {
        // Items are fetched for the current cityId in the application's language code.
        ArrayList<FlyFunContentsData> list = FlyFunRepository.getInstance(mContext).getFlyFunList(cityId, mBXApplication.getLanguageCode());
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list;
    }
    // endregion

    // region ===== Methods ===== //
    private void setMainChromeVisible(boolean visible) {
        mainListener.setDrawerLockEnabled(visible); // 드로어 사용 여부
        mainListener.updateDrawerLock(visible); // 드로어 락 동작 업데이트
    }
    // endregion
    // endregion
}
