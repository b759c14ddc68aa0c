/*
 * Shows the fly-fun main list from FlyFunRepository in the application's language, or an empty
 * layout when the repository has no items. The network flag, read from the arguments in
 * onViewCreated, selects the header title, the label and target of the empty-layout button, and
 * whether loadItems appends an info item and a link item. initHeader passes false to the
 * drawer-lock calls of the main listener, and onDestroy passes true only when the network flag is
 * set. reloadList rebuilds the list by running initList again.
 */
package com.renvevik.gcm.vp.flyfun;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.data.FlyFunRepository;
import com.renvevik.gcm.databinding.FragmentFlyfunMainBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.flyfun.adapter.FlyFunMainAdapter;
import com.renvevik.gcm.vp.flyfun.model.FlyFunMainItem;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

import java.util.ArrayList;

public class FlyFunMainFragment extends BaseFragment<FragmentFlyfunMainBinding> {

    protected BXMainActivity mainActivity;

    private MainActivityListener mainListener;

    private FlyFunMainAdapter adapter;

    @BindView(R.id.flyfun_main_recycler_view)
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

    @BindView(R.id.dummy_main_menu_launch_button)
    Button mToolbarButton;

    @BindView(R.id.flyfun_main_with_list_nested_scroll_view)
    NestedScrollView mWithListNestedScrollView;

    @BindView(R.id.flyfun_main_no_list_nested_scroll_view)
    NestedScrollView mNoListNestedScrollView;

    @BindView(R.id.flyfun_main_no_list_btn)
    AppCompatButton mFunFlyMainNoListBtn;

    /**
     * Read from the arguments in onViewCreated; Bundle yields false if the key is absent.
     */
    private boolean networkConnected = false;

    public static Fragment newInstance(Bundle args) {
        FlyFunMainFragment fragment = new FlyFunMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // region ===== FragmentFlyfunMainBinding ===== //
    @Override
    public int getLayout() {
        return R.layout.fragment_flyfun_main;
    }

    // region ===== Lifecycle ===== //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept as mContext for the layout manager and the repository.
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

        Bundle args = getArguments();

        networkConnected = args.getBoolean("init_network_connected");

        initHeader();

        initList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainActivityListener, or attaching throws; the activity is also
        // cast to BXMainActivity for navigation.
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
        super.onDestroy();

        // Only when connected are the drawer calls given true again; offline, the false set by
        // initHeader remains.
        if (networkConnected) {
            updateBottomBars(true);
        }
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
        updateBottomBars(false);
    }

    private void initList() {
        // Offline, the empty-layout button is labelled for the main page, and online with the menu
        // title; onClick follows the same split.
        if (!networkConnected) {
            mFunFlyMainNoListBtn.setText(R.string.flyfun_main_main_page);
        } else {
            mFunFlyMainNoListBtn.setText(R.string.mainmenu_04_05);
        }

        // The RecyclerView from the data binding replaces the one bound by annotation.
        mMainRecyclerView = binding.recyclerView;

        final LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Each call builds a new adapter, so reloadList discards the old one along with its items.
        adapter = new FlyFunMainAdapter(getActivity());
        adapter.setNetworkConnected(networkConnected);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ArrayList<FlyFunMainItem> itemList = loadItems();
        if (itemList != null && itemList.isEmpty() == false) {
            mWithListNestedScrollView.setVisibility(View.VISIBLE);
            mNoListNestedScrollView.setVisibility(View.GONE);
            adapter.setItems(itemList);
            // refresh is called after setItems and before the adapter is attached to the
            // RecyclerView.
            adapter.refresh();
            mMainRecyclerView.setLayoutManager(manager);
            mMainRecyclerView.setAdapter(adapter);
            mMainRecyclerView.setNestedScrollingEnabled(false);
        } else {
            mWithListNestedScrollView.setVisibility(View.GONE);
            mNoListNestedScrollView.setVisibility(View.VISIBLE);
        }
    }
    // endregion

    // endregion

    // region ===== Events ===== //
    public void onClick(View v) {
        if (v.equals(mFunFlyMainNoListBtn)) {
            // Offline, this opens the fly-fun page through Navigator; online, it asks the main
            // listener to open the menu entry for the given path.
            if (!networkConnected) {
                Navigator.openFlyFunPage(mainActivity);
            } else {
                mainListener.onNavMenuClick(0, "/mc/common/flynjoy/flyNFun/", 0, 0);
            }
        }
    }
    // endregion

    // region ===== View Handling ===== //

    public void reloadList() {
        // Runs all of initList again, including a new repository load and a new choice of which
        // layout is visible.
        initList();
    }

    // endregion

    private void updateBottomBars(boolean show) {
        mainListener.setDrawerLockEnabled(show); // 드로어 사용 여부
        mainListener.updateDrawerLock(show); // 드로어 락 동작 업데이트
    }

    // region ===== Data Handling ===== //
    private ArrayList<FlyFunMainItem> loadItems() {
        // A null or empty result returns null before the offline extras are added, so with no
        // items the empty layout shows even offline.
        ArrayList<FlyFunMainItem> list = FlyFunRepository.getInstance(mContext).getMainItems(mBXApplication.getLanguageCode());
        if (list == null || list.isEmpty()) {
            return null;
        }

        // 네트워크 상태에 따라 처리가 달라지는 부분
        if (!networkConnected) {
            // Offline, two items are appended after the repository items, and the info item is
            // linked to the link item. Example: 3 items from the repository give a list of 5,
            // ending with info, then link.
            FlyFunMainItem infoView = new FlyFunMainItem(FlyFunMainItem.TYPE_INFO);
            list.add(infoView);
            FlyFunMainItem linkView = new FlyFunMainItem(FlyFunMainItem.TYPE_LINK);
            list.add(linkView);
            infoView.setNextItem(linkView);
        }

        return list;
    }
    // endregion
    // endregion
}
