/*
 * Shows the stored boarding passes as swipeable pages with a current/total counter and adjusts the
 * host window while visible. onAttach captures the host as both MainActivityListener and
 * BXMainActivity, and onCreate starts a background HandlerThread and takes the window attributes.
 * onViewCreated then configures the header and fills the pager from BoardingPassRepository. A
 * page-change listener keeps the counter and accessibility description in step with the selected
 * page, folding large adapter positions back into the real item range when infinite paging is on.
 * onResume forces full screen brightness, onPause restores the saved level, and onDestroy stops
 * the background thread.
 */
package com.renvevik.gcm.vp.boardingpass;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.data.BoardingPassRepository;
import com.renvevik.gcm.databinding.FragmentBoardingpassPagerBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.boardingpass.model.BoardingPassItem;
import com.renvevik.gcm.vp.boardingpass.adapter.BoardingPassPagerAdapter;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The view fields at the end of the class are filled by BoardingPassPagerFragment_ViewBinding; the
 * layout comes from getLayout.
 */
public class BoardingPassPagerFragment extends BaseFragment<FragmentBoardingpassPagerBinding> {
    // Instance variables
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        // With infinite paging the position is reduced modulo getRealCount; for 3 passes, position
        // 3001 becomes 1 and the counter shows 2. getRealCount is above zero here because
        // setupPager registers this listener only for a non-empty list.
        @Override
        public void onPageSelected(int position) {
            if (AppConfig.isInfinitePagingEnabled()) {
                position = position % mPagerAdapter.getRealCount();
            }

            String currentPage = String.format(Locale.getDefault(), "%d", (position + 1));
            mIndicatorCurrentTv.setText(currentPage);

            // The description is built from the cd_viewpager string with the total first and the
            // one-based page second, then a focus event is sent on the pager.
            if (AppConfig.isAccessibilityEnabled()) {
                String message = String.format(mContext.getString(R.string.cd_viewpager),
                        mPagerAdapter.getRealCount(), (position + 1));
                mPager.setContentDescription(message);
                mPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // Variables
    private BoardingPassPagerAdapter mPagerAdapter;

    /**
     * Set in onAttach from the host context; onAttach rejects any host that does not implement it.
     */
    private MainActivityListener mMainListener;
    protected BXMainActivity mActivity;

    /**
     * Brightness the window had when the fragment resumed, written back in onPause.
     */
    private float mSavedBrightness;
    /**
     * Fetched once in onCreate and reused by onResume and onPause, which change screenBrightness
     * on it and apply it with setAttributes.
     */
    private WindowManager.LayoutParams mWindowParams;

    /**
     * Posts to the background HandlerThread created in onCreate, not to the UI thread.
     */
    private Handler mHandler;

    /**
     * Runs on the background handler, so it passes the view work to runOnUiThread before touching
     * the header button.
     */
    private Runnable mHomeDescriptionUpdater = new Runnable() {
        @Override
        public void run() {
            mThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String cd = mContext.getString(R.string.cd_mainmenu_home);
                    mHeaderLeftBtn.setContentDescription(cd);
                    mHeaderLeftBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            });
        }
    };


    ////////////////////////////////////////////////////////////////////////////////////// Newer

    public BoardingPassPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Passes no arguments; the fragment gets its data from the repository in setupPager.
     */
    public static Fragment newInstance() {
        Fragment fragment = new BoardingPassPagerFragment();
        return fragment;
    }


    ////////////////////////////////////////////////////////////////////////////////////// Lifecycles

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Background-priority thread whose looper backs mHandler; it runs until onDestroy quits
        // the looper.
        HandlerThread ht = new HandlerThread("BoardingPassPager thread", Process.THREAD_PRIORITY_BACKGROUND);
        ht.start();
        mHandler = new Handler(ht.getLooper());

        mContext = getActivity().getBaseContext();
        // mActivity is already set here because onAttach runs before onCreate.
        mWindowParams = mActivity.getWindow().getAttributes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(android.view.View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Hands the fragment to the data-binding layout before the header and pager are set up.
        binding.setFragment(this);

        // Header setup comes first, so the header is still configured when there are no passes and
        // setupPager returns early.
        setupHeader();

        setupPager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time when the host cannot take the drawer lock calls made in
        // setNavigationVisible.
        if (!(context instanceof MainActivityListener)) {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }

        mMainListener = (MainActivityListener) context;

        // The cast throws ClassCastException if the hosting activity is not a BXMainActivity.
        mActivity = (BXMainActivity)getActivity();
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
        // Quitting the looper drops any mHomeDescriptionUpdater still waiting out its 300 ms
        // delay, so it does not run after the fragment is destroyed.
        mHandler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saved before overriding so onPause can put it back; 1.0f is full window brightness.
        mSavedBrightness = mWindowParams.screenBrightness;
        mWindowParams.screenBrightness = 1.0f;
        mActivity.getWindow().setAttributes(mWindowParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the value saved in the matching onResume.
        mWindowParams.screenBrightness = mSavedBrightness;
        mActivity.getWindow().setAttributes(mWindowParams);
    }

    ////////////////////////////////////////////////////////////////////////////////////// Setup


    @Override
    public int getLayout() {
        return R.layout.fragment_boardingpass_pager;
    }

    private void setupHeader() {

        mAppbar.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent));

        mToolbar.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent));

        mHeaderLeftBtn.setImageResource(R.drawable.ico_header_home_w_menu_xml);
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.goHome(mActivity);
            }
        });

        // The description update runs 300 ms later on the background handler, and only when both
        // accessibility checks pass.
        if (AppConfig.isAccessibilityEnabled() && mBXApplication.isAccessibilityTouchEnabled()) {
            mHandler.postDelayed(mHomeDescriptionUpdater, 300);
        }

        // Of the header, only the left home button and the toolbar layout stay visible.
        mHeaderTitleTv.setVisibility(View.GONE);
        mHeaderHomeLayout.setVisibility(View.GONE);
        mHeaderRightBtn.setVisibility(View.GONE);
        mHeaderBottomLineImageView.setVisibility(View.GONE);
        mToolbarLayout.setVisibility(View.VISIBLE);

        // 네비게이션바 비활성
        setNavigationVisible(false);
    }

    /**
     * The adapter is created before the empty check, but the pager gets it, the listener and the
     * counter only when at least one pass exists. With no passes the pager has no adapter and the
     * counter keeps its layout text.
     */
    private void setupPager() {
        mPagerAdapter = new BoardingPassPagerAdapter(getActivity());
        ArrayList<BoardingPassItem> list = loadBoardingPassList();
        if ( list == null || list.isEmpty() ) {
            return;
        }
        mPagerAdapter.setItems(list);
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(mPageChangeListener);
        updateIndicator();

        if (AppConfig.isInfinitePagingEnabled()) {
            // Item realCount * 1000 is a multiple of the real count, so it maps to position 0 and
            // the counter stays at 1; for 3 passes the item is 3000 and 3000 % 3 = 0.
            mPager.setCurrentItem(mPagerAdapter.getRealCount() * 1000);
        }
    }

    private void updateIndicator() {
        // Resets to the first page; for 3 passes the counter reads 1 and the total reads " /3".
        mIndicatorCurrentTv.setText("1");

        String page = String.format(Locale.getDefault(), " /%d", mPagerAdapter.getRealCount());
        mIndicatorTotalTv.setText(page);
    }

    private ArrayList<BoardingPassItem> loadBoardingPassList() {

        ArrayList<BoardingPassItem> list = BoardingPassRepository.getInstance(mContext).getBoardingPasses();

        // Null and empty results both become null, so a caller can treat either as no passes.
        if(list == null || list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////// OnClick

    public void onClick(View v) {
    }

    ////////////////////////////////////////////////////////////////////////////////////// Methods

    private void setNavigationVisible(boolean visible){
        // The same flag goes to both listener calls; setupHeader passes false.
        mMainListener.setDrawerLockEnabled(visible);
        mMainListener.updateDrawerLock(visible);
    }

    ////////////////////////////////////////////////////////////////////////////////////// Views

    @BindView(R.id.appbar)                                  AppBarLayout                mAppbar;
    @BindView(R.id.toolbar)                                 Toolbar                     mToolbar;
    @BindView(R.id.toolbar_layout)                          LinearLayout                mToolbarLayout;
    @BindView(R.id.header_left_btn)                         ImageButton                 mHeaderLeftBtn;
    @BindView(R.id.header_title_tv)                         TextView                    mHeaderTitleTv;
    @BindView(R.id.header_home_layout)                      RelativeLayout              mHeaderHomeLayout;
    @BindView(R.id.header_rigth_btn)                        ImageButton                 mHeaderRightBtn;
    @BindView(R.id.header_bottom_line_iv)                   ImageView                   mHeaderBottomLineImageView;

    /**
     * Assigned by BoardingPassPagerFragment_ViewBinding and set back to null by its unbind, so
     * these are null outside a live binding.
     */
    @BindView(R.id.pager)                                   ViewPager                   mPager;
    @BindView(R.id.boardingpass_pager_indicator_layout)     LinearLayout                mIndicatorLayout;
    @BindView(R.id.boardingpass_pager_indicator_current_tv) TextView                    mIndicatorCurrentTv;
    @BindView(R.id.boardingpass_pager_indicator_total_tv)   TextView                    mIndicatorTotalTv;

    @BindView(R.id.boardingpass_pager_main_layout)          LinearLayout                mMainFragmentLayout;
}
