/*
 * Shows one FlyFun content item passed in through fragment arguments: a title, an image pager with
 * a dot indicator and prev/next buttons, and detail rows that are hidden when their text is empty.
 * onViewCreated reads the parcelable contents and the network flag, then setupHeader and
 * loadContents fill the views bound by the matching view binding class. A background HandlerThread
 * created in onCreate drives a two-second auto-slide loop that hops to the UI thread for each page
 * change. onResume restarts that loop, onPause stops it, and onDestroy quits the thread's looper.
 */
package com.renvevik.gcm.vp.flyfun;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.component.viewpager.CircleAnimIndicator;
import com.renvevik.gcm.databinding.FragmentFlyfunDetailBinding;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.flyfun.adapter.FlyFunImageAdapter;
import com.renvevik.gcm.vp.flyfun.model.FlyFunContentsData;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;

import java.util.ArrayList;

public class FlyFunDetailFragment extends BaseFragment<FragmentFlyfunDetailBinding> {

    /**
     * Attaches the given bundle as arguments. onViewCreated later reads the keys init_contentsdata
     * and init_network_connected from it, so callers must put both there.
     */
    public static Fragment newInstance(Bundle args) {
        FlyFunDetailFragment detailFragment = new FlyFunDetailFragment();
        detailFragment.setArguments(args);

        return detailFragment;
    }

    @BindView(R.id.toolbar_layout) LinearLayout mToolbarLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.header_left_btn) ImageButton mHeaderLeftBtn;
    @BindView(R.id.header_title_tv) TextView mHeaderTitleTv;
    @BindView(R.id.header_home_layout) RelativeLayout mHeaderHomeLayout;
    @BindView(R.id.header_rigth_btn) ImageButton mHeaderRightBtn;
    @BindView(R.id.flyfun_detail_title_tv) TextView mTitleTv;
    @BindView(R.id.pager) ViewPager mPager;

    @BindView(R.id.flyfun_detail_benefit_layout) LinearLayout mBenefitLayout;
    @BindView(R.id.flyfun_detail_phonenumber_layout) LinearLayout mPhoneNumberLayout;
    @BindView(R.id.flyfun_detail_address_layout) LinearLayout mAddressLayout;
    @BindView(R.id.flyfun_detail_operationtime_layout) LinearLayout mOperationTimeLayout;
    @BindView(R.id.flyfun_detail_note_layout) LinearLayout mNoteLayout;
    @BindView(R.id.flyfun_detail_ticket_layout) LinearLayout mTicketLayout;
    @BindView(R.id.flyfun_detail_usingperiod_layout) LinearLayout mUsingPeriodLayout;
    @BindView(R.id.flyfun_detail_url_layout) LinearLayout mUrlLayout;

    @BindView(R.id.flyfun_detail_image_circle_anim_indicator) CircleAnimIndicator mCircleAnimIndicator;
    @BindView(R.id.flyfun_detail_image_prev_layout) RelativeLayout mImagePrevLayout;
    @BindView(R.id.flyfun_detail_image_prev_btn) ImageButton mImagePrevBtn;
    @BindView(R.id.flyfun_detail_image_next_layout) RelativeLayout mImageNextLayout;
    @BindView(R.id.flyfun_detail_image_next_btn) ImageButton mImageNextBtn;
    @BindView(R.id.flyfun_detail_go_to_list_layout) LinearLayout mGoToListLayout;

    /**
     * Host activity, cast in onAttach and passed to Navigator.goBack for the back and go-to-list
     * actions.
     */
    protected BXMainActivity mActivity;
    private MainActivityListener mListener;
    /**
     * Handler on the background HandlerThread. It is used only to schedule mAutoSlideRunnable,
     * which forwards each page change to the UI thread.
     */
    private Handler mHandler;
    /**
     * Number of images reported by the contents, set in loadContents. A value above one turns on
     * the arrows, the dots and auto-slide.
     */
    private int mImageCount;
    private FlyFunContentsData mContents;
    private FlyFunImageAdapter mAdapter;
    /**
     * Read from the arguments and false by default. setupHeader uses it to choose the header
     * title.
     */
    private boolean mNetworkConnected = false;

    public FlyFunDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts one background-priority thread per fragment instance. getLooper blocks until that
        // thread's looper is ready, so the Handler built below can be used at once.
        HandlerThread thread = new HandlerThread("FlyFunDetail thread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // Getting the looper from the HandlerThread
        Looper looper = thread.getLooper();
        // Constructing the Handler using that looper
        mHandler = new Handler(looper);

        // Sets the context field inherited from the base class. loadContents reads a string
        // resource through it.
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

        // Hands this fragment, and below it the contents model, to the generated data binding.
        binding.setFragment(this);

        // Fragment에 전달된 데이터 받음
        Bundle args = getArguments();
        // If the bundle lacks the contents key, mContents is null and loadContents fails on its
        // first getter call.
        mContents = args.getParcelable("init_contentsdata");
        mNetworkConnected = args.getBoolean("init_network_connected");

        binding.setContents(mContents);

        // Order matters: setupHeader needs mNetworkConnected and loadContents needs mContents, and
        // both are assigned just above.
        setupHeader();
        loadContents();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_flyfun_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainActivityListener. Otherwise attaching throws a
        // RuntimeException that names the context.
        if (context instanceof MainActivityListener) {
            mListener = (MainActivityListener) context;
        }else{
            throw new RuntimeException(context.toString()+ " must implement MainActivityListener");
        }

        // This cast succeeds only when the host activity is a BXMainActivity.
        mActivity = (BXMainActivity) getActivity();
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
        // Quitting the looper ends the background thread. Any queued auto-slide callbacks are
        // dropped.
        mHandler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadContents already posted the first slide, and onResume follows onViewCreated.
        // Removing before posting keeps a second auto-slide chain from stacking on the first.
        if(mImageCount > 1) {
            mHandler.removeCallbacks(mAutoSlideRunnable);
            mHandler.postDelayed(mAutoSlideRunnable, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mHandler.removeCallbacks(mAutoSlideRunnable);
    }

    /**
     * Picks one of two title strings by network state. It wires the left button to
     * Navigator.goBack and the right button to the listener's goHome, then passes false to the
     * drawer-lock calls.
     */
    private void setupHeader(){
        if(!mNetworkConnected) mHeaderTitleTv.setText(R.string.mainmenu_04_05);
        else mHeaderTitleTv.setText(R.string.mainmenu_04_05_02);
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.goBack(mActivity);
            }
        });

        mHeaderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.goHome();
            }
        });

        setBottomBarVisible(false);
    }

    private void loadContents(){
        mTitleTv.setText(mContents.getTitle());

        // Builds the pager's source list. With images, it holds the main URL plus each non-empty
        // deputy URL, so 1 to 3 entries. With none, it holds a single placeholder entry and
        // setHasImages is false.
        mAdapter = new FlyFunImageAdapter(getActivity());
        ArrayList<String> imageList = new ArrayList<>();
        mImageCount = mContents.getImageCount();
        if (mImageCount > 0) {
            imageList.add(mContents.getMainImageUrl());

            String deputyImage1Url = mContents.getDeputyImage1Url();
            if (!StringUtils.isEmpty(deputyImage1Url)) {
                imageList.add(deputyImage1Url);
            }

            String deputyImage2Url = mContents.getDeputyImage2Url();
            if (!StringUtils.isEmpty(deputyImage2Url)) {
                imageList.add(deputyImage2Url);
            }
            mAdapter.setHasImages(true);
        } else {
            imageList.add("default_image");
            mAdapter.setHasImages(false);
        }

        mAdapter.setImageList(imageList);
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(mPageChangeListener);

        // The dots are sized from the adapter's real count, so the indicator must be set up after
        // setImageList.
        setupIndicator();

        // Start in the middle so the pager can be scrolled endlessly in both directions
        if (AppConfig.isInfinitePagingEnabled()) {
            // Example: with a real count of 3 the pager starts at item 3000, and onPageSelected
            // maps 3000 % 3 = 0 to the first dot.
            mPager.setCurrentItem(mAdapter.getRealCount() * 1000);
        }

        // Only more than one image gets the arrows, the dots and the first auto-slide post two
        // seconds out.
        if(mImageCount > 1){
            mImagePrevLayout.setVisibility(View.VISIBLE);
            mImageNextLayout.setVisibility(View.VISIBLE);
            mCircleAnimIndicator.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mAutoSlideRunnable, 2000);
        }else{
            mImagePrevLayout.setVisibility(View.GONE);
            mImageNextLayout.setVisibility(View.GONE);
            mCircleAnimIndicator.setVisibility(View.GONE);
        }

        // Each detail row is hidden when its text is empty. Rows with text stay as inflated.
        if(StringUtils.isEmpty(mContents.getBenefit())) mBenefitLayout.setVisibility(View.GONE);
        if(StringUtils.isEmpty(mContents.getPhoneNumber())) mPhoneNumberLayout.setVisibility(View.GONE);
        if(StringUtils.isEmpty(mContents.getAddress())) mAddressLayout.setVisibility(View.GONE);
        if(StringUtils.isEmpty(mContents.getOperationTime())) mOperationTimeLayout.setVisibility(View.GONE);
        if(StringUtils.isEmpty(mContents.getNote())) mNoteLayout.setVisibility(View.GONE);
        // A non-empty ticket value is replaced by the fixed confirmation description string, so
        // the model then holds that text instead of the received value.
        if(StringUtils.isEmpty(mContents.getTicket())) mTicketLayout.setVisibility(View.GONE);
        else mContents.setTicket(mContext.getResources().getString(R.string.flyfun_detail_ticket_confirmation_description));
        if(StringUtils.isEmpty(mContents.getUsingPeriod())) mUsingPeriodLayout.setVisibility(View.GONE);
        if(StringUtils.isEmpty(mContents.getUrl())) mUrlLayout.setVisibility(View.GONE);
    }

    /**
     * The prev and next buttons move the pager one item, and the go-to-list layout navigates back.
     * Any other view does nothing.
     */
    public void onClick(View v){
        if(v.equals(mImagePrevBtn)){
            slidePage(0, mPager);
        }
        else if(v.equals(mImageNextBtn)){
            slidePage(1, mPager);
        }
        else if(v.equals(mGoToListLayout)){
            Navigator.goBack(mActivity);
        }
    }

    /**
     * Runs on the background handler but moves the page change onto the UI thread through
     * mThreadManager, since views must be changed there. It reposts itself from the UI side, so
     * the loop continues every two seconds until its callbacks are removed or the looper quits.
     */
    private Runnable mAutoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    slidePage(1, mPager);

                    mHandler.postDelayed(mAutoSlideRunnable, 2000);
                }
            });
        }
    };

    /**
     * Direction 0 steps one item back and any other value steps one item forward, with smooth
     * scrolling. Example: at item 3000, direction 1 moves to 3001.
     */
    private void slidePage(int direction, ViewPager viewPager) {
        int page = viewPager.getCurrentItem();
        if (direction == 0) {
            page--;
        } else {
            page++;
        }

        viewPager.setCurrentItem(page, true);
    }

    /**
     * Creates one dot per real adapter item with a 15 margin and a 300 ms animation, using the off
     * and on paging drawables.
     */
    private void setupIndicator() {
        mCircleAnimIndicator.setItemMargin(15);
        mCircleAnimIndicator.setAnimDuration(300);
        mCircleAnimIndicator.createDots(
                mAdapter.getRealCount(),
                R.drawable.ico_paging_off,
                R.drawable.ico_paging_on
        );
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Without infinite paging the position is used directly. With it, the large position
            // is folded back into 0 to realCount-1 so the dot matches the image.
            int index = position;

            if (AppConfig.isInfinitePagingEnabled()) {
                index = position % mAdapter.getRealCount();
            }

            mCircleAnimIndicator.selectDot(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Both listener drawer-lock calls receive the same flag, and setupHeader passes false.
     */
    private void setBottomBarVisible(boolean visible){
        mListener.setDrawerLockEnabled(visible);
        mListener.updateDrawerLock(visible);
    }
}
