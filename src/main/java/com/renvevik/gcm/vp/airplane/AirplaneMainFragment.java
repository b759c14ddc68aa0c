/*
 * Drives the main screen fragment that has a transparent header over a full background and a row
 * of favourite shortcuts. onAttach requires the host to implement both MainMenuItemListener and
 * MainActivityListener and to be a BXMainActivity. onViewCreated then styles the header, hides
 * favourites per AppConfig, starts the presenter and hands itself to the data binding. The
 * header's left button opens the boarding-pass pager when the repository holds passes, and
 * otherwise shows a dialog. The right button toggles the drawer, and openFavorite forwards one
 * indexed favourite link to the menu listener.
 */
package com.renvevik.gcm.vp.airplane;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.data.BoardingPassRepository;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.databinding.FragmentAirplaneMainBinding;
import com.renvevik.gcm.util.FavoriteItems;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.airplane.presenter.AirplaneMainPresenter;
import com.renvevik.gcm.vp.airplane.contract.main.AirplaneMainView;
import com.renvevik.gcm.vp.base.BaseMvpFragment;
import com.renvevik.gcm.vp.boardingpass.BoardingPassPagerFragment;
import com.renvevik.gcm.vp.boardingpass.model.BoardingPassItem;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.vp.main.listener.MainMenuItemListener;

import java.util.ArrayList;

public class AirplaneMainFragment extends BaseMvpFragment<AirplaneMainPresenter, FragmentAirplaneMainBinding> implements View.OnKeyListener, AirplaneMainView {

    @BindView(R.id.main_fragment_layout)
    LinearLayout mMainFragmentLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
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
    @BindView(R.id.header_home_btn)
    ImageView mHeaderHomeBtn;
    @BindView(R.id.header_rigth_btn)
    ImageButton mHeaderRightBtn;
    @BindView(R.id.header_bottom_line_iv)
    ImageView mHeaderBottomLineImageView;

    @BindView(R.id.airplane_main_favorite_01_airport_counter_info)
    LinearLayout mFavorite01AirportCounterInfo;
    @BindView(R.id.airplane_main_favorite_02_fly_fun)
    LinearLayout mFavorite02FlyFun;
    @BindView(R.id.airplane_main_favorite_03_immigration_form)
    LinearLayout mFavorite03ImmigrationForm;
    @BindView(R.id.airplane_main_favorite_04_basic_inflight_service)
    LinearLayout mFavorite04BasicInflightService;

    private MainMenuItemListener mainMenuItemListener;
    private MainActivityListener mainActivityListener;
    protected BXMainActivity mainActivity;
    private boolean flyingMode = true;

    public static AirplaneMainFragment newInstance() {
        return new AirplaneMainFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_airplane_main;
    }

    /**
     * Lifecycle Callbacks
     */

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Turns the application-wide debug flag off each time this fragment is created.
        mBXApplication.setDebug(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both listener checks throw a RuntimeException naming the context, so a host lacking
        // either interface fails at attach time instead of on a later click.
        if (context instanceof MainMenuItemListener) {
            mainMenuItemListener = (MainMenuItemListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainMenuItemListener");
        }

        if (context instanceof MainActivityListener) {
            mainActivityListener = (MainActivityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }

        // getActivity() is set once attached, and a host activity of another class fails here with
        // a ClassCastException.
        mainActivity = (BXMainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainMenuItemListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Safe to call here because onAttach, which sets mainActivityListener or throws, always
        // runs before the view is created.
        flyingMode = mainActivityListener.isNetworkConnected();
        // setupHeader uses mainActivity and mainActivityListener from onAttach. binding.setView
        // runs last and gives the layout's binding expressions this fragment.
        setupHeader();
        setupFavorites();
        //The MVP pattern
        if (presenter != null) presenter.start();
        binding.setView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * UI Initialize
     */

    // Setup Header
    private void setupHeader() {
        //background 결정
        mMainFragmentLayout.setBackgroundResource(R.drawable.flying_mode_bg);

        // App bar and toolbar are made transparent so the background set above shows through the
        // header.
        mAppbar.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.transparent));
        mToolbar.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.transparent));


        mHeaderLeftBtn.setImageResource(R.drawable.ico_header_top_ticket_xml);
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<BoardingPassItem> boardingPassItems = findBoardingPasses();
                // findBoardingPasses returns null for an empty list, so the null check alone would
                // cover both cases. The dialog listener ignores every button, so the dialog only
                // informs.
                if (boardingPassItems != null && !boardingPassItems.isEmpty()) {
                    //보딩패스로 이동
                    openBoardingPass();
                } else {
                    // 보딩패스 없음
                    mDialogManager.showDialog(516, getString(R.string.boarding_pass_no_mobile_boarding_pass_issued), null, false, dialogListener);
                }
            }
        });
        if(AppConfig.isAccessibilityEnabled()) {
            String contentBoardingPass = mContext.getString(R.string.cd_airplanemode_boardingpass);
            mHeaderLeftBtn.setContentDescription(contentBoardingPass);
        }
        // The title text is hidden and the home layout is shown instead.
        mHeaderTitleTv.setVisibility(View.GONE);
        mHeaderHomeLayout.setVisibility(View.VISIBLE);
        mHeaderRightBtn.setImageResource(R.drawable.ico_header_w_menu_xml);
        mHeaderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivityListener.toggleDrawer();
            }
        });
        mHeaderBottomLineImageView.setVisibility(View.GONE);

        mToolbarLayout.setVisibility(View.VISIBLE);
        // Passes false to both drawer-lock calls on the host.
        updateMainActivityBars(false);
    }

    private void setupFavorites() {
        // Only favourites 01, 03 and 04 are hidden; 02 stays visible whatever the flag.
        if (AppConfig.isFavoriteMenuEnabled() == false) {
            mFavorite01AirportCounterInfo.setVisibility(View.GONE);
            mFavorite03ImmigrationForm.setVisibility(View.GONE);
            mFavorite04BasicInflightService.setVisibility(View.GONE);
        }
    }

    /**
     * Event Handlers
     */

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Always returns false, so no key event is consumed here.
        final int action = event.getAction();

        return false;
    }

    /**
     * Action Methods
     */

    private void openBoardingPass() {
        final BoardingPassPagerFragment boardingPassPagerFragment = (BoardingPassPagerFragment) BoardingPassPagerFragment.newInstance();
        // Replaces whatever is in R.id.frame_layout with a new pager under the tag
        // "boardingpass_pager".
        Navigator.replaceFragment(mainActivity, R.id.frame_layout, boardingPassPagerFragment, "boardingpass_pager", false);
    }

    /**
     * All three handlers are empty, so dismissing the dialog has no further effect.
     */
    private DialogButtonListener dialogListener = new DialogButtonListener() {
        @Override
        public void onNegativeClick(int whichButton) {
        }

        @Override
        public void onPositiveClick(int whichButton) {
        }

        @Override
        public void onNeutralClick(int whichButton) {
        }
    };

    /**
     * The same flag goes to both host calls, keeping the drawer's lock setting and its applied
     * lock state in step.
     */
    private void updateMainActivityBars(boolean isEnable) {
        mainActivityListener.setDrawerLockEnabled(isEnable);
        mainActivityListener.updateDrawerLock(isEnable);
    }

    public void openFavorite(int index) {
        // The index must be valid in all three FavoriteItems arrays, which are read in parallel;
        // openFavorite(1) sends LINK_TYPES[1], LINK_URLS[1], LINK_FLAGS[1] and a trailing 0.
        mainMenuItemListener.onUnderMenuClick(FavoriteItems.LINK_TYPES[index], FavoriteItems.LINK_URLS[index], FavoriteItems.LINK_FLAGS[index], 0);
    }

    /**
     * Etc
     */
    private ArrayList<BoardingPassItem> findBoardingPasses() {
        final BoardingPassRepository boardingPassRepository = BoardingPassRepository.getInstance(mContext);
        final ArrayList<BoardingPassItem> boardingPassItems = boardingPassRepository.getBoardingPasses();
        // An empty list is turned into null, so callers see either null or a non-empty list.
        return boardingPassItems == null || boardingPassItems.isEmpty() ? null : boardingPassItems;
    }
}
