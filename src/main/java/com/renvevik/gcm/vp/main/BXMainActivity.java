package com.renvevik.gcm.vp.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.data.JsonModelParser;
import com.renvevik.gcm.model.login.UserInfo;
import com.renvevik.gcm.data.version.MarketVersionInfo;
import com.renvevik.gcm.databinding.ActivityBxmainBinding;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.FavoriteItems;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.PermissionUtils;
import com.renvevik.gcm.util.PushNotificationHelper;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.util.thread.ThreadManager;
import com.renvevik.gcm.util.network.HttpRequester;
import com.renvevik.gcm.util.network.NetworkUtils;
import com.renvevik.gcm.util.version.MarketVersionChecker;
import com.renvevik.gcm.util.version.VersionUtils;
import com.renvevik.gcm.util.version.listener.JsonResponseListener;
import com.renvevik.gcm.vp.airplane.AirplaneMainFragment;
import com.renvevik.gcm.vp.airplane.AirplaneNavFragment;
import com.renvevik.gcm.vp.airplane.AirplaneWebviewFragment;
import com.renvevik.gcm.vp.airplane.presenter.AirplaneMainPresenter;
import com.renvevik.gcm.vp.airplane.presenter.AirplaneNavPresenter;
import com.renvevik.gcm.vp.airplane.presenter.AirplaneWebviewPresenter;
import com.renvevik.gcm.vp.attendance.AttendanceCheckFragment;
import com.renvevik.gcm.vp.base.BaseActivity;
import com.renvevik.gcm.vp.boardingpass.BoardingPassListFragment;
import com.renvevik.gcm.vp.flyfun.FlyFunMainFragment;
import com.renvevik.gcm.vp.main.helper.ExitConfirmHelper;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.vp.main.listener.MainMenuItemListener;
import com.renvevik.gcm.vp.main.presenter.BXMainPresenter;
import com.renvevik.gcm.vp.main.presenter.BXNavPresenter;
import com.renvevik.gcm.vp.settings.SettingsCustomFragment;
import com.renvevik.gcm.vp.splash.SplashFragment;
import com.renvevik.gcm.vp.splash.presenter.SplashPresenter;
import com.renvevik.gcm.vp.tms.PushNewMsgFragment;
import com.renvevik.gcm.vp.tms.TmsMsgApi;
import com.renvevik.gcm.webkit.listener.WebBridgeListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tms.sdk.common.util.TMSUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BX메인 액티비티
 *
 */
public class BXMainActivity extends BaseActivity implements MainActivityListener, MainMenuItemListener {

    // 스플래시 화면 프래그먼트
    private SplashFragment mSplashFragment;

    // 스플래시 화면 프리젠터
    private SplashPresenter mSplashPresenter;

    // 웹뷰 프래그먼트
    private BXMainFragment mMainFragment;

    // 웹뷰 프리젠터
    private BXMainPresenter mMainPresenter;

    // 네비게이션 프래그먼트
    private BXNavFragment mNavFragment;

    // 네비게이션 프리젠터
    private BXNavPresenter mNavPresenter;

    // 설정 프래그먼트
    private SettingsCustomFragment mSettingsFragment;

    ActivityBxmainBinding mBinding;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.nav_frame_layout)
    FrameLayout mNavFrameLayout;
    @BindView(R.id.frame_layout_main)
    FrameLayout mFrameLayoutMain;

    // 기내서비스 메인 프래그먼트
    private AirplaneMainFragment mAirplaneMainFragment;

    // 기내서비스 메인 프리젠터
    private AirplaneMainPresenter mAirplaneMainPresenter;

    // 기내서비스 웹뷰 프래그먼트
    private AirplaneWebviewFragment mAirplaneWebviewFragment;

    // 기내서비스 웹뷰 프리젠터
    private AirplaneWebviewPresenter mAirplaneWebviewPresenter;

    // 기내서비스 네비게이션 프래그먼트
    private AirplaneNavFragment mAirplaneNavFragment;

    // 기내서비스 네비게이션 프리젠터
    private AirplaneNavPresenter mAirplaneNavPresenter;

    // 네비게이션 토글
    private ActionBarDrawerToggle mDrawerToggle;

    // 러너블 실행 헬퍼
    private ThreadManager mThreadManager;

    // 네트워크 연결 여부
    private boolean mNetworkConnected = true;

    // 핸들러
    private Handler mHandler;

    // common app
    private BXApplication mApplication = null;

    // TMS API
    private TmsMsgApi mTmsMsgApi;

    // receiver
    private BroadcastReceiver mPushReceiver = null;

    // 서랍 열기 토글 버튼 활성화 여부
    private boolean mDrawerLockEnabled = true;

    // 서랍 잠금 해제 여부
    private boolean mDrawerUnlocked = false;

    // activation helper
    private ExitConfirmHelper mExitConfirmHelper;

    // 설치된 버전
    private String mInstalledVersion;

    // 스토어 버전
    private String mMarketVersion;

    // 리퀘스터
    private HttpRequester mHttpRequester;

    // 스플래시 표시 상태 (setSplashShowing)
    private boolean mSplashShowing = false;

    /**
     * 앱 업데이트를 위한 json 응답 리스너
     */
    protected JsonResponseListener mMarketVersionListener = new JsonResponseListener() {
        // The version check reads three things from the response: the market version, the
        // compulsory level (the lowest version that may keep running) and a marker string that
        // stands for a failed store read. A dialog can only appear when the installed version is
        // below the market version and also below the compulsory level.
        @Override
        public void onResponse(JSONObject responseObj) {
            MarketVersionInfo marketVerInfo = new MarketVersionInfo();
            JsonModelParser.parse(responseObj, marketVerInfo);
            String newMarketVer = marketVerInfo.getMarketVersion();
            String levelCompulsory = marketVerInfo.getCompulsoryLevel();
            // The default level is "S". showUpdateDialog acts only on a level starting with "F" or
            // "f", so an update that is merely available never shows a dialog.
            String newLevelCompulsory = "S";

            mMarketVersion = newMarketVer;

            // An empty market version skips the whole check. Nothing is stored and no dialog
            // appears.
            if (!StringUtils.isEmpty(mMarketVersion)) {
                //버전번호 저장
                if (!"market_ver_not_load_failed".equals(mMarketVersion)) {
                    // The failure marker is never stored, so a failed store read keeps the last
                    // good version and level in place.
                    DeviceUtils.setMarketVersion(mContext, mMarketVersion);
                    DeviceUtils.setCompulsoryLevel(mContext, levelCompulsory);
                }

                // 버전번호 읽기 실패일 경우 저장된 버전번호 읽기
                if ("market_ver_not_load_failed".equals(mMarketVersion)) {
                    // On a failed read, the stored values are used, with mInstalledVersion passed
                    // as the second argument. Both comparisons below then run on whatever these
                    // calls return.
                    mMarketVersion = DeviceUtils.getMarketVersion(mContext, mInstalledVersion);
                    levelCompulsory = DeviceUtils.getCompulsoryLevel(mContext, mInstalledVersion);
                }

                // 현재 버전과 강제 업데이트 기준 버전을 비교하여 강제 업데이트 여부 판단
                int result = VersionUtils.compare(mInstalledVersion, levelCompulsory);
                // If compare is below zero for installed 2.1.0 against compulsory 2.3.0, the level
                // becomes "F". Installed 2.3.0 against the same level stays "S".
                if (result < 0) {
                    newLevelCompulsory = "F";
                }

                // 새로운 버전이 있는 경우 업데이트 권고
                result = VersionUtils.compare(mInstalledVersion, mMarketVersion);
                // For example, installed 2.1.0 against market 2.4.0 with level "F" shows the
                // compulsory dialog. Installed 2.3.5 against market 2.4.0 keeps "S", so no dialog
                // appears.
                if (result < 0) {
                    // 업데이트 권고
                    showUpdateDialog(newLevelCompulsory);
                }
            }
        }

        // A failed version request is ignored. The stored values stay as they were and no dialog
        // appears.
        @Override
        public void onError(VolleyError e) {
        }
    };

    /**
     * 알림 다이얼로그 리스너
     */
    protected DialogButtonListener mDialogListener = new DialogButtonListener() {
        @Override
        public void onPositiveClick(int id) {
            // 257 is the dialog id that showUpdateDialog uses. Both buttons finish the activity,
            // so the app cannot be used past a compulsory update. The neutral and cancel callbacks
            // do nothing.
            if (id == 257) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivityForResult(intent, 8);
                finish();
            }
        }

        @Override
        public void onNegativeClick(int id) {
            if (id == 257) {
                finish();
            }
        }

        @Override
        public void onNeutralClick(int id) {
        }

        @Override
        public void onCancel(int id) {
        }
    };

    /**
     * 홈 화면 이동 러너블
     */
    private Runnable mHomeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each navigation runnable makes two hops. mHandler applies the delay on its
            // background looper, and the actual screen change is handed on to mThreadManager.post.
            // The runnables for home, login, attendance, fly fun and boarding pass all follow this
            // pattern.
            mThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    onUnderMenuClick(0, "/mc/common/home", 0, 0);
                }
            });
        }
    };

    /**
     * 로그인 화면 이동 러너블
     */
    private Runnable mLoginRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    onUnderMenuClick(0, "/mw/common/login?noExpire=on", 0, 0);
                }
            });
        }
    };

    /**
     * 출석체크 화면 이동 러너블
     */
    private Runnable mAttendanceRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    showAttendanceCheck();
                }
            });
        }
    };

    /**
     * 플라이펀 화면 이동 러너블
     */
    private Runnable mFlyFunRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    showFlyFun();
                }
            });
        }
    };

    /**
     * 탑승권 화면 이동 러너블
     */
    private Runnable mBoardingPassRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    showBoardingPass();
                }
            });
        }
    };

    /**
     * The transition override and setTheme must come before super.onCreate and setContentView, or
     * the theme would not apply to the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 엑티비티 전환 애니메이션 사용하지 않음
        overridePendingTransition(0, 0);
        setTheme(R.style.AppTheme_NoActionBar);

        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bxmain);
        mBinding.setActivity(this);

        // 러너블 실행 헬퍼 생성
        mThreadManager = new ThreadManager(this);

        // Main페이지 핸들러 스레드
        HandlerThread oThread = new HandlerThread("MainActivity thread", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread has to be started before getLooper is called below.
        oThread.start();

        // 기내서비스 웹뷰 표시 및 메뉴 접근성 포커스 처리 핸들러 초기화
        mHandler = new Handler(oThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 carries an airplane webview url as obj and is sent from
                // openAirplaneUrl. Message 2 moves accessibility focus and is sent 500 ms after
                // the drawer-opened callback. It targets the navigation fragment that matches the
                // current network mode. Like the navigation runnables, both apply their delay on
                // this background looper and hand the fragment and view work to mThreadManager.post.
                switch (msg.what) {
                    case 1:
                        final String url = (String) msg.obj;
                        mThreadManager.post(new Runnable() {
                            @Override
                            public void run() {
                                showAirplaneWebview(url);
                            }
                        });
                        break;

                    case 2:
                        mThreadManager.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNetworkConnected) {
                                    if (mNavFragment != null) {
                                        mNavFragment.focusHomeButton();
                                    }
                                } else {
                                    if (mAirplaneNavFragment != null) {
                                        mAirplaneNavFragment.requestHomeFocus();
                                    }
                                }
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        };

        // mApplication and mNetworkConnected must be set before initViews. loadMainFragment and
        // loadNavFragment read the counter and choose the online or offline fragments from the
        // network flag.
        mApplication = (BXApplication) getApplication();
        // 현재 네트워크 상태 갖고 오기
        mNetworkConnected = NetworkUtils.isNetworkConnected(this);
        // The network state is sampled once, here. Later, only onNetworkDisconnected changes
        // mNetworkConnected, and only to false.
        mApplication.setFirstRun(mNetworkConnected);

        // The counter is set on exactly one of two paths: here, or earlier in attachBaseContext.
        // Either way it is ready before loadMainFragment builds the home url from it.
        if (!AppConfig.isCounterOnAttachEnabled()) {
            int counter = DeviceUtils.getLanguageIndex(this);
            mApplication.setCounter(counter);
        }

        // View bind
        initViews();

        if (AppConfig.isPermissionCheckEnabled()) {
            PermissionUtils.checkPermissions(this);
        }

        // 푸시 브로드캐스트 리시버 등록
        if (AppConfig.isTmsEnabled()) {
            registerPushReceiver();
        }

        // 액티베이션 핼퍼
        if (AppConfig.isActivationEnabled()) {
            mExitConfirmHelper = new ExitConfirmHelper(this);
        }

        // 설치된 앱 버전
        mInstalledVersion = VersionUtils.getVersionName(mContext);
        // mInstalledVersion is set during onCreate, so it is ready before the version listener
        // runs after the first onResume.
        mHttpRequester = new HttpRequester(this);

        if (AppConfig.isTmsEnabled()) {
            // MessageBox 초기화
            mTmsMsgApi = new TmsMsgApi(mContext);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so it has to reach the application through
        // BXApplication.getInstance instead of mApplication.
        if (AppConfig.isCounterOnAttachEnabled()) {
            int languageIndex = DeviceUtils.getLanguageIndex(base);
            BXApplication.getInstance().setCounter(languageIndex);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // CookieSyncManager is only created and used below Lollipop. From Lollipop on, WebView
        // syncs cookies itself, and the same guard is repeated in onResume and onPause.
        if (AppConfig.isCookieSyncEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppConfig.isCookieSyncEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }

        // Both checks are skipped while the splash is showing. They run when the splash reports
        // that it is gone (setSplashShowing(false)) and on every later onResume.
        if (!isSplashShowing()) {
            // 앱 마켓 버전 확인
            checkAppUpdate();
        }

        // 로그인 상태 확인
        if (!isSplashShowing() && AppConfig.isUserNoCheckEnabled()) {
            checkUserNo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (AppConfig.isCookieSyncEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, while mContext is still usable.
        if (AppConfig.isTmsEnabled()) {
            unregisterPushReceiver();
        }

        // mThreadManager is released here, so runnables posted to it are not expected to run after
        // this point.
        mThreadManager.release();
        // Ends the handler thread; its pending messages and navigation runnables are dropped.
        mHandler.getLooper().quit();
        super.onDestroy();
    }

    /**
     * 윈도우 포커스가 설정된 경우
     *
     * @param hasFocus has focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 윈도우 포커스 상태 저장
        if (AppConfig.isWindowFocusSaveEnabled()) {
            // The focus state is stored before the superclass handles the change.
            DeviceUtils.setWindowFocused(this, hasFocus);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // mDrawerToggle is created in initViews during onCreate, so it exists by the time this
        // runs.
        super.onPostCreate(savedInstanceState);

        // 네비게이션 토글 상태 싱크
        mDrawerToggle.syncState();
    }

    /**
     * View bind
     */
    private void initViews() {
        // 네비게이션 드로어
        mDrawer = mBinding.drawerLayout;

        // 네비게이션 서랍
        mNavFrameLayout = mBinding.navFrameLayout;

        // 메인/오버레이 레이아웃
        mFrameLayoutMain = mBinding.frameLayoutMain;
        mFrameLayout = mBinding.frameLayout;

        // 네비게이션 토글 생성
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // This callback locks the drawer in the closed state, subject to the rules in
            // updateDrawerLock.
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                updateDrawerLock(true);
            }

            // This callback unlocks the drawer. With accessibility touch on, focus is moved into
            // the menu 500 ms later through message 2.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                updateDrawerLock(false);

                if (AppConfig.isAccessibilityEnabled() && mApplication.isAccessibilityTouchEnabled()) {
                    Message msg = mHandler.obtainMessage(2);
                    mHandler.sendMessageDelayed(msg, 500);
                }
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);

        // A full-width drawer starts locked closed, and its width is set to the screen width in
        // pixels. For example, a 1080-pixel-wide display gives a 1080-pixel drawer.
        if (AppConfig.isFullWidthDrawer()) {
            updateDrawerLock(true);
            // 드로워의 폭을 디바이스 크기에 맞게 조정하기 위해 드로워의 너비를 재설정 함
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = mNavFrameLayout.getLayoutParams();
            params.width = dm.widthPixels;
            mNavFrameLayout.setLayoutParams(params);
        }

        // 메인 프레그먼트 로드
        loadMainFragment();

        // 네비게이션 프레그먼트 로드
        loadNavFragment();

        // 스플래시 화면 로드
        if (AppConfig.isSplashEnabled()) {
            // The splash is added last, so it is placed above the main fragment that has just been
            // loaded.
            loadSplashFragment();
        }
    }

    /**
     * 액티비티의 기본 뒤로가기 버튼 처리
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Online, it then handles the fragment back stack, then
        // webview history, then leaving the activity, which with activation enabled happens only
        // when mExitConfirmHelper allows it.
        if (isDrawerOpen()) {
            closeDrawer();
        } else if (mNetworkConnected) {
            if (!Navigator.hasBackStack(this)) {
                if (mMainFragment.canGoBack()) {
                    mMainFragment.goBack();
                } else {
                    //액티베이션 관련 베너표시 상태에서 뒤누를때
                    if (AppConfig.isActivationEnabled()) {
                        if (mExitConfirmHelper.canFinish()) super.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }
                }
            } else {
                super.onBackPressed();
            }
        } else {
            // 기내 서비스 웹뷰 프레그먼트가 열려 있을 경우
            if (Navigator.findFragment(this, "airplane_webview") != null) {
                // Offline, an open airplane webview goes back through its own history before the
                // fragment is popped.
                if (mAirplaneWebviewFragment.canGoBack()) {
                    mAirplaneWebviewFragment.goBack();
                } else {
                    super.onBackPressed();
                }
            } else {
                // With activation enabled, leaving the activity requires
                // mExitConfirmHelper.canFinish. Popping a fragment off the back stack does not.
                if (AppConfig.isActivationEnabled()) {
                    if (!Navigator.hasBackStack(this)) {
                        if (mExitConfirmHelper.canFinish()) super.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * 뒤로가기 처리
     */
    private void performBackPressed() {
        onBackPressed();
    }

    /**
     * true - 네비게이션 열림
     * false - 네비게이션 닫힘
     *
     * @return 네비게이션 열림 여부
     */
    private boolean isDrawerOpen() {
        // 드로워 위치 설정
        if (AppConfig.isDrawerAtEnd()) {
            return mDrawer.isDrawerOpen(Gravity.END);
        } else {
            return mDrawer.isDrawerOpen(Gravity.START);
        }
    }

    /**
     * 네비게이션 열기
     */
    private void openDrawer() {
        // 드로워 위치 설정
        if (AppConfig.isDrawerAtEnd()) {
            mDrawer.openDrawer(Gravity.END);
        } else {
            mDrawer.openDrawer(Gravity.START);
        }
    }

    /**
     * 네비게이션 닫기
     */
    private void closeDrawer() {
        closeDrawerWithAnimation(true);
    }

    /**
     * 네비게이션 닫기
     *
     * @param animate animate
     */
    private void closeDrawerWithAnimation(final boolean animate) {
        // 드로워 위치 설정
        if (AppConfig.isDrawerAtEnd()) {
            mDrawer.closeDrawer(Gravity.END, animate);
        } else {
            mDrawer.closeDrawer(Gravity.START, animate);
        }
    }

    /**
     * 메인 액티비티 리스너
     *
     * @param url url
     */
    @Override
    public void onUrlChanged(String url) {
        // 네트워크 상태에 따른 네비게이션 선택적 표시
        if (mNetworkConnected) {
            // The navigation menu is updated only online, because the offline mode uses a separate
            // navigation fragment.
            boolean isPersonal = mNavPresenter.updateMenu(url);

            if (AppConfig.isMainColorChangeEnabled()) {
                // main frame layout 색상 변경
                mMainFragment.setPersonalColor(isPersonal);
            }

            mThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    mNavPresenter.refresh();
                }
            });
        }

        int gravity = Gravity.START;
        // 드로워 위치 설정
        if (AppConfig.isDrawerAtEnd()) {
            gravity = Gravity.END;
        }

        // 네비게이션 서랍이 닫힌 상태일 때만 웹뷰 갱신
        if (!mDrawer.isDrawerOpen(gravity)) {
            // The webview is invalidated only while the drawer is closed. Online this targets the
            // main webview, offline the airplane webview.
            mThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mNetworkConnected) {
                        mMainFragment.invalidateWebView();
                    } else {
                        mAirplaneWebviewFragment.invalidateWebView();
                    }
                }
            });
        }
    }

    /**
     * 메인액티비티 리스너 - 뒤로가기
     */
    @Override
    public void requestBack() {
        // performBackPressed is deferred through mThreadManager instead of being run inside the
        // caller.
        mThreadManager.post(new Runnable() {
            @Override
            public void run() {
                performBackPressed();
            }
        });
    }

    /**
     * 메인액티비티 리스너
     *
     * @return 네트워크 연결 여부
     */
    @Override
    public boolean isNetworkConnected() {
        return mNetworkConnected;
    }

    /**
     * 메인액티비티 리스너 - 네비게이션 열기/닫기
     */
    @Override
    public void toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    /**
     * 메인액티비티 리스너
     * 네비게이션 잠금 해제 설정
     *
     * @param unlocked true - 잠금 해제
     */
    @Override
    public void setDrawerUnlocked(boolean unlocked) {
        mDrawerUnlocked = unlocked;
    }

    /**
     * 메인액티비티 리스너
     * 토글 버튼 설정
     *
     * @param enabled true - enabled
     */
    @Override
    public void setDrawerLockEnabled(boolean enabled) {
        mDrawerLockEnabled = enabled;
    }

    /**
     * 네비게이션 LOCK 설정
     *
     * @param lockClosed true - 닫힘 상태로 잠금
     */
    @Override
    public void updateDrawerLock(final boolean lockClosed) {
        // An unlock request allowed by config overrides everything. When lockClosed is true and
        // mDrawerLockEnabled is false, the lock mode is left unchanged.
        if (AppConfig.isDrawerUnlockEnabled() && mDrawerUnlocked) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            if (lockClosed) {
                if (mDrawerLockEnabled) {
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            } else {
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    /**
     * 페이지 로딩 시작
     *
     * @param url url
     */
    @Override
    public void onPageStarted(String url) {
        // While the splash is showing, page events go to the splash fragment. Otherwise the
        // loading indicator is shown only when it is enabled and not suppressed.
        if (isSplashShowing()) {
            mSplashFragment.onPageStarted();
        } else {
            if (AppConfig.isLoadingEnabled()) {
                if (!AppConfig.isLoadingSuppressed()) {
                    showLoading();
                }
            }
        }
    }

    /**
     * 페이지 로딩 종료
     *
     * @param url url
     */
    @Override
    public void onPageFinished(String url) {
        if (isSplashShowing()) {
            mSplashFragment.onPageFinished();
        } else {
            if (AppConfig.isLoadingEnabled()) {
                if (!AppConfig.isLoadingSuppressed()) {
                    hideLoading();
                }
            }
        }
    }

    /**
     * 페이지 에러 발생 리스너
     *
     * @param errorCode  코드
     * @param desc       메시지
     * @param failingUrl 실패한 url
     */
    @Override
    public void onReceivedError(int errorCode, String desc, String failingUrl) {
        // An error ends loading the same way a finished page does.
        if (isSplashShowing()) {
            mSplashFragment.onReceivedError(errorCode, desc, failingUrl);
        } else {
            if (AppConfig.isLoadingEnabled()) {
                if (!AppConfig.isLoadingSuppressed()) {
                    hideLoading();
                }
            }
        }
    }

    /**
     * 오프라인 상태로 전환 후 화면 다시 로드
     */
    @Override
    public void onNetworkDisconnected() {
        // The flag is cleared before reloading, so both loaders choose the offline fragments.
        mNetworkConnected = false;
        loadMainFragment();
        loadNavFragment();
    }

    /**
     * 네트워크 에러 발생 시 메뉴 처리 콜백
     *
     * @param menuType   메뉴 타입
     * @param subMenuId  서브앱 ID
     * @param menuLevel1 첫번째 메뉴 레벨
     * @param scrId      스크린 ID
     */
    @Override
    public void onErrorMenuClick(int menuType, String subMenuId, int menuLevel1, int scrId) {
        onNavMenuClick(menuType, subMenuId, menuLevel1, scrId);
    }

    /**
     * 플라이펀 화면 갱신
     */
    @Override
    public void reloadFlyFun() {
        FlyFunMainFragment fragment = (FlyFunMainFragment) Navigator.findFragment(this, "flyfun_main");

        if (fragment != null) {
            fragment.reloadList();
        }
    }

    /**
     * 메인 웹뷰 페이지 로드
     */
    @Override
    public void loadPage(String url, boolean needUpdateBackStack, boolean hide, WebBridgeListener listener) {
        mMainFragment.loadPage(url, needUpdateBackStack, hide, listener);
    }

    /**
     * 저장된 url 로드
     *
     * @param savedUrl 저장된 url
     * @param listener 로그인 체크 리스너
     */
    @Override
    public void loadSavedUrl(String savedUrl, WebBridgeListener listener) {
        mMainFragment.loadSavedUrl(savedUrl, listener);
    }

    /**
     * 스플래시 화면 표시 여부 반환
     *
     * @return true - 스플래시 화면 표시 중
     */
    @Override
    public boolean isSplashShowing() {
        // mSplashFragment stays null when the splash is disabled or the app starts offline, which
        // reads as not showing.
        return mSplashFragment != null && !mSplashFragment.isFinished();
    }

    /**
     * 로그인 path 로드 - 웹 브릿지
     *
     * @param url path
     */
    @Override
    public void loadLoginUrl(String url, WebBridgeListener listener) {
        mMainFragment.loadLoginUrl(url, listener);
    }

    /**
     * 서비스 path 로드 - 웹 브릿지
     *
     * @param path path
     */
    @Override
    public void loadServiceUrl(String path, WebBridgeListener listener) {
        mMainFragment.loadServiceUrl(path, listener);
    }

    /**
     * 네비게이션 갱신
     */
    @Override
    public void updateNavigation() {
        mNavFragment.refreshMenu();
    }

    /**
     * 메인 웹뷰 갱신
     */
    @Override
    public void refreshMainPage() {
        mMainFragment.refreshPage();
    }

    /**
     * 홈으로 이동.
     */
    @Override
    public void goHome() {
        // 기내 모드: 홈(기내서비스 메인)만 남기고 닫기
        if (!mNetworkConnected) {
            Navigator.clearBackStack(this);
            Fragment webview = Navigator.findFragment(this, "airplane_webview");
            if (webview != null) {
                Navigator.removeFragment(this, webview);
            }
            closeDrawer();
            return;
        }
        String initUrl = FavoriteItems.getHomeUrl(mApplication.getCounter());
        mMainFragment.loadUrl(initUrl);
    }

    /**
     * 웹 페이지 이동
     *
     * @param json json
     */
    @Override
    public void movePage(JSONObject json) {
        mMainFragment.movePage(json);
    }

    /**
     * 웹뷰 old pop action
     */
    @Override
    public void popPage() {
        mMainFragment.popPage();
    }

    /**
     * 메인 레이아웃 VISIBILITY 설정
     *
     * @param visibility 0 - visible, 8 - gone
     */
    @Override
    public void setMainVisibility(int visibility) {
        // Visibility requests are honoured only with accessibility touch on. Otherwise the main
        // layout is kept visible.
        if (mApplication.isAccessibilityTouchEnabled()) {
            mFrameLayoutMain.setVisibility(visibility);
        } else {
            mFrameLayoutMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 네비게이션 리스너
     * 메뉴 인터페이스 함수.
     *
     * @param menuType   메뉴 타입 - 0: 웹 메뉴
     * @param subMenuId  서브앱 ID
     * @param menuLevel1 첫번째 메뉴 레벨
     * @param scrId      스크린 ID
     */
    @Override
    public void onNavMenuClick(int menuType, String subMenuId, int menuLevel1, int scrId) {
        if (mNetworkConnected) {
            String uri;
            if (menuType == 0) {
                uri = FavoriteItems.getMenuUrl(mApplication.getCounter(), subMenuId, scrId);
                // A screen id of 0 or 2 loads inside the main webview. Any other value opens the
                // url through an ACTION_VIEW intent.
                if (scrId == 0 || scrId == 2) {
                    mMainFragment.loadUrl(uri);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                }

                // The back stack is cleared after every online web menu, including those opened
                // outside the app.
                Navigator.clearBackStack(this);
            } else {
                if ("attendance_check".equals(subMenuId)) {
                    Navigator.clearBackStack(this);
                    // The 200 ms delay runs on the handler thread, and the guard in
                    // showAttendanceCheck rechecks the network state when it fires.
                    mHandler.postDelayed(mAttendanceRunnable, 200);
                } else if ("fly_fun".equals(subMenuId)) {
                    Navigator.clearBackStack(this);
                    mHandler.postDelayed(mFlyFunRunnable, 200);
                }
            }
        } else {
            // 앱에서 처리
            if (menuType == 0) {
                // Offline web menus open the airplane url. Only fly fun and boarding pass have
                // offline screens; other ids do nothing.
                openAirplaneUrl(FavoriteItems.getAirplaneUrl(mApplication.getCounter(), subMenuId), menuLevel1);
            } else if ("fly_fun".equals(subMenuId)) {
                Navigator.clearBackStack(this);
                mHandler.postDelayed(mFlyFunRunnable, 200);
            } else if ("boarding_pass".equals(subMenuId)) {
                Navigator.clearBackStack(this);
                mHandler.postDelayed(mBoardingPassRunnable, 200);
            }
        }

        // The drawer is closed after every menu click, whether or not the id matched anything.
        closeDrawer();
    }

    /**
     * 언더 메뉴 리스너
     *
     * @param menuType   메뉴 타입
     * @param subMenuId  서브앱 ID
     * @param menuLevel1 첫번째 메뉴 레벨
     * @param scrId      스크린 ID
     */
    @Override
    public void onUnderMenuClick(int menuType, String subMenuId, int menuLevel1, int scrId) {
        if (mNetworkConnected) {
            String uri = "";

            if (menuType == 0) {
                uri = FavoriteItems.getMenuUrl(mApplication.getCounter(), subMenuId, scrId);

                // Unlike onNavMenuClick, only a screen id of 0 loads in the webview here. An id of
                // 2 opens through an intent.
                if (scrId == 0) {
                    mMainFragment.loadUrl(uri);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                }
            }

            // Online, the back stack is cleared even when menuType is not 0 and nothing is loaded.
            Navigator.clearBackStack(this);
        } else {
            // 앱에서 처리
            if (menuType == 0) {
                openAirplaneUrl(FavoriteItems.getAirplaneUrl(mApplication.getCounter(), subMenuId), menuLevel1);
            } else {
                Navigator.clearBackStack(this);

                if ("fly_fun".equals(subMenuId)) {
                    // The offline under-menu shows the screen right away, without the 200 ms delay
                    // used by the drawer menu.
                    showFlyFun();
                } else if ("boarding_pass".equals(subMenuId)) {
                    showBoardingPass();
                }
            }
        }

        closeDrawer();
    }

    /**
     * 통합설정 화면으로 이동
     */
    @Override
    public void openSettings() {
        showSettings();
        closeDrawerWithAnimation(true);
    }

    /**
     * 웹뷰 스택을 비우고 홈 화면으로 이동
     */
    @Override
    public void resetToHome() {
        // The webview history is emptied synchronously before the home load. Offline, only the
        // fragment back stack is cleared.
        if (mNetworkConnected) {
            // fragment stack 처리
            while (mMainFragment.canGoBack()) {
                mMainFragment.goBack();
            }
            // Home loads after 100 ms, login after 300 ms. Both go through onUnderMenuClick with
            // menuType 0 and scrId 0, so both stay inside the main webview.
            mHandler.postDelayed(mHomeRunnable, 100);
        }

        Navigator.clearBackStack(this);
        closeDrawer();
    }

    /**
     * 네비게이션 열기/닫기
     */
    @Override
    public void onDrawerButtonClick() {
        toggleDrawer();
    }

    /**
     * 서비스 path 로드 후 애니메이션 없이 네비게이션 닫기
     *
     * @param url url
     */
    @Override
    public void openServiceUrl(final String url, WebBridgeListener listener) {
        mMainFragment.loadServiceUrl(url, listener);

        closeDrawerWithAnimation(false);
    }

    /**
     * 웹뷰 스택을 비우고 로그인 화면으로 이동
     */
    @Override
    public void resetToLogin() {
        if (mNetworkConnected) {
            // fragment stack 처리
            while (mMainFragment.canGoBack()) {
                mMainFragment.goBack();
            }

            mHandler.postDelayed(mLoginRunnable, 300);
        }

        Navigator.clearBackStack(this);

        closeDrawer();
    }

    /**
     * BX메인프레그먼트
     */
    private void loadMainFragment() {
        // A fresh main fragment and presenter are created on each call. onNetworkDisconnected
        // relies on this to switch modes.
        if (mNetworkConnected) {
            String initUrl = FavoriteItems.getHomeUrl(mApplication.getCounter());

            Bundle bundle = new Bundle();
            bundle.putString("init_url", initUrl);

            mMainFragment = BXMainFragment.newInstance(bundle);
            Navigator.replaceFragment(this, R.id.frame_layout_main, mMainFragment, true);
            mMainPresenter = new BXMainPresenter(mMainFragment);
        } else {
            mAirplaneMainFragment = AirplaneMainFragment.newInstance();
            Navigator.replaceFragment(this, R.id.frame_layout_main, mAirplaneMainFragment, true);
            mAirplaneMainPresenter = new AirplaneMainPresenter(mAirplaneMainFragment);
        }
    }

    /**
     * 기내서비스 웹뷰 생성
     *
     * @param url url
     */
    private void showAirplaneWebview(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("init_url", url);
        mAirplaneWebviewFragment = AirplaneWebviewFragment.newInstance(bundle);
        // The "airplane_webview" tag has to match the lookups in onBackPressed and
        // openAirplaneUrl. It goes on the back stack, so back pops it once its history is done.
        if (AppConfig.isAccessibilityEnabled()) {
            Navigator.addFragment(this, R.id.frame_layout, mAirplaneWebviewFragment, "airplane_webview", true);
        } else {
            Navigator.addFragmentWithOption(this, R.id.frame_layout, mAirplaneWebviewFragment, true, "airplane_webview", true);
        }
        mAirplaneWebviewPresenter = new AirplaneWebviewPresenter(mAirplaneWebviewFragment);
    }

    /**
     * 스플래시 화면
     */
    private void loadSplashFragment() {
        // The splash is loaded only online.
        if (mNetworkConnected) {
            mSplashFragment = SplashFragment.newInstance();
            Navigator.replaceFragment(this, R.id.frame_layout, mSplashFragment, false);
            mSplashPresenter = new SplashPresenter(mSplashFragment);
        }
    }

    /**
     * 네비게이션 화면
     */
    private void loadNavFragment() {
        if (mNetworkConnected) {
            mNavFragment = BXNavFragment.newInstance();
            Navigator.replaceFragment(this, R.id.nav_frame_layout, mNavFragment, false);
            mNavPresenter = new BXNavPresenter(mNavFragment);
        } else {
            mAirplaneNavFragment = AirplaneNavFragment.newInstance();
            Navigator.replaceFragment(this, R.id.nav_frame_layout, mAirplaneNavFragment, false);
            mAirplaneNavPresenter = new AirplaneNavPresenter(mAirplaneNavFragment);
        }
    }

    /**
     * 플라이펀 화면
     */
    @Override
    public void showFlyFun() {
        Bundle bundle = new Bundle();
        // The fly fun screen receives the network state at the moment it is opened.
        bundle.putBoolean("init_network_connected", mNetworkConnected);
        Navigator.addFragment(this, R.id.frame_layout, FlyFunMainFragment.newInstance(bundle), "flyfun_main", true);
    }

    /**
     * 기내서비스 - 탑승권 화면
     */
    private void showBoardingPass() {
        // The boarding pass screen exists only offline. Settings and attendance check exist only
        // online.
        if (!mNetworkConnected) {
            Navigator.addFragment(this, R.id.frame_layout, BoardingPassListFragment.newInstance(), "boardingpass_list", true);
        }
    }

    /**
     * 설정 화면
     */
    private void showSettings() {
        if (mNetworkConnected) {
            mSettingsFragment = (SettingsCustomFragment) SettingsCustomFragment.newInstance();
            Navigator.addFragment(this, R.id.frame_layout, mSettingsFragment, null, true);
        }
    }

    /**
     * 출석체크 화면으로 이동
     */
    private void showAttendanceCheck() {
        if (mNetworkConnected) {
            Navigator.addFragment(this, R.id.frame_layout, AttendanceCheckFragment.newInstance(), "attendancecheck", true);
        }
    }

    /**
     * 기내서비스 웹화면 호출
     *
     * @param url       url
     * @param menuLevel 첫번째 메뉴 레벨
     */
    private void openAirplaneUrl(String url, int menuLevel) {
        if (AppConfig.isAirplaneWebviewReuseEnabled()) {
            // When webview reuse is enabled, a top-level menu reuses an open airplane webview and
            // only creates one when none is found. Deeper levels clear the back stack and create a
            // new webview through message 1 after 200 ms.
            if (menuLevel == 0) {
                if (Navigator.findFragment(this, "airplane_webview") == null) {
                    Navigator.clearBackStack(this);
                    showAirplaneWebview(url);
                } else {
                    mAirplaneWebviewFragment.loadUrl(url);
                }
            } else {
                Navigator.clearBackStack(this);

                Message msg = mHandler.obtainMessage(1, url);
                mHandler.sendMessageDelayed(msg, 200);
            }
        } else {
            // When reuse is disabled, each call adds a new airplane webview on top.
            showAirplaneWebview(url);
        }
    }

    /**
     * App 업데이트 API 호출
     */
    private void checkAppUpdate() {
        if (AppConfig.isAppUpdateCheckEnabled()) {
            requestMarketVersion(this, mMarketVersionListener);
        }
    }

    /**
     * 앱 버전 업데이트 API 호출
     *
     * @param activity activity
     * @param listener listener
     */
    private void requestMarketVersion(Activity activity, JsonResponseListener listener) {
        MarketVersionChecker checker = new MarketVersionChecker(activity, listener);
        checker.request();
    }

    /**
     * 버전 업데이트 알림 다이얼로그 표시
     *
     * @param responseLevel response level
     */
    private void showUpdateDialog(String responseLevel) {
        if (!StringUtils.isEmpty(responseLevel)) {
            // Only a level starting with "F" or "f" opens the compulsory update dialog. Any other
            // level shows nothing.
            if (responseLevel.startsWith("F")
                    || responseLevel.startsWith("f")) {
                dialogManager.showDialog(257,
                        getString(R.string.compulsory_update), false,
                        mDialogListener);
            }
        }
    }

    /**
     * 푸시 브로드 캐스트 리시버 등록
     */
    private void registerPushReceiver() {
        // The null check keeps the receiver from being registered twice.
        if (mPushReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("foreground_push_broadcast");
            filter.addAction("background_push_broadcast");
            mPushReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    String action = intent.getAction();
                    // Intents without an action are ignored.
                    if (action == null) return;
                    if ("foreground_push_broadcast".equals(action)) {

                        // While the splash is showing, a foreground push is recorded and shown as
                        // a notification instead of refreshing the page.
                        if (AppConfig.isPushOnSplashEnabled()) {
                            if (isSplashShowing()) {
                                DeviceUtils.setPushReceived(context, true);
                                PushNotificationHelper.notifyPush(context);
                            } else {
                                mMainFragment.refreshPage();
                            }
                        } else {
                            mMainFragment.refreshPage();
                        }

                    } else if ("background_push_broadcast"
                            .equals(action)) {
                        // 스플래시 화면 표시 중이면 스플래시 화면 제거
                        if (isSplashShowing()) {
                            // A background push removes the splash fragment, after which
                            // isSplashShowing reads false.
                            Navigator.removeFragment(mActivity, mSplashFragment);
                        }
                    }
                }
            };
            mContext.registerReceiver(mPushReceiver, filter);
        }
    }

    /**
     * 푸시 브로드 캐스트 리시버 해제
     */
    private void unregisterPushReceiver() {
        if (mPushReceiver != null) {
            mContext.unregisterReceiver(mPushReceiver);
            // The field is cleared, so registerPushReceiver can register a new receiver later.
            mPushReceiver = null;
        }
    }

    /**
     * 회원번호 조회로 로그인 상태 확인
     */
    private void checkUserNo() {
        String cookieStr = PushNotificationHelper.getCookie(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("Accept", "application/json");
        // The Cookie header is sent only when a cookie string exists.
        if (!StringUtils.isEmpty(cookieStr)) {
            params.put("Cookie", cookieStr);
        }

        mHttpRequester.request(PushNotificationHelper.getServerUrl("/mw/common/memberApi/userNo"),
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleUserNoResponse(response != null ? response.toString() : null);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error is passed on as null, so it never logs the user out.
                        handleUserNoResponse(null);
                    }

                }, params);
    }

    /**
     * 회원번호 조회 결과로 로그인 판단
     * @param responseUserNo responseUserNo
     */
    private void handleUserNoResponse(String responseUserNo) {
        // An empty or missing response leaves the login state unchanged.
        if (!StringUtils.isEmpty(responseUserNo)) {
            UserInfo resultVal = new UserInfo();
            JsonModelParser.parse(responseUserNo, resultVal);

            boolean isVerified = mApplication.isVerified();
            boolean hasUserNo = resultVal.hasUserNo();
            //로그인 된상태이지만 회원번호가 없는 경우 로그아웃 처리
            if (isVerified && !hasUserNo) {
                // Logout happens only when the app believes it is verified but the server returns
                // no user number. The order is: reset the application state, persist the
                // logged-out flag, log out of TMS, then clear the listeners.
                mApplication.reset();

                DeviceUtils.setLoginState(mContext, false);

                // 메세지 함 로그아웃
                if (AppConfig.isTmsEnabled()
                        && !StringUtils.isEmpty(TMSUtil.getCustId(mContext))) {
                    // TMS logout is attempted only when TMS is enabled and a customer id is
                    // present.
                    mThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            mTmsMsgApi.logout(null);
                        }
                    });
                }

                mApplication.clearListeners();
            }
        }
    }

    /**
     * 메인 웹뷰 또는 기내서비스 웹뷰에 url 로드 (웹 문서의 url 요청)
     *
     * @param url url
     */
    @Override
    public void loadUrl(String url) {
        if (mNetworkConnected) {
            mMainFragment.loadUrl(url);
        } else if (mAirplaneWebviewFragment != null) {
            mAirplaneWebviewFragment.loadUrl(url);
        }
    }

    /**
     * 웹 화면(프래그먼트) 닫기
     */
    @Override
    public void closeWebView() {
        Navigator.popFragment(this);
    }

    /**
     * 화면 제목 설정
     *
     * @param title 제목
     */
    @Override
    public void setHeaderTitle(String title) {
        setTitle(title);
    }

    /**
     * 푸시 설정을 웹 페이지로 전달 - 웹 브릿지
     *
     * @param action      브릿지 이름
     * @param notiEnabled 알림 수신 여부
     * @param marketing   마케팅 수신 여부
     * @param listener    응답 리스너
     */
    @Override
    public void sendPushSettings(String action, boolean notiEnabled, boolean marketing, WebBridgeListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("notiEnabled", notiEnabled);
            params.put("marketing", marketing);
        } catch (JSONException e) {
            // boolean 값은 항상 들어간다
        }
        mMainFragment.callBridge(action, params, listener);
    }

    /**
     * 선택한 탑승객 정보를 웹 페이지로 전달 - 웹 브릿지
     *
     * @param json 탑승객 정보
     */
    @Override
    public void onPassengersSelected(JSONObject json) {
        mMainFragment.callBridge("passengers_selected", json, null);
    }

    /**
     * 푸시 메시지 화면 열기
     */
    @Override
    public void openPushMessage() {
        Navigator.addFragment(this, R.id.frame_layout, PushNewMsgFragment.newInstance(), "push_new_msg", true);
    }

    /**
     * 스플래시 화면 표시 상태 - 표시 중에는 서랍을 닫힌 상태로 잠그고, 사라지면 잠금을 풀고
     * 시작 점검(업데이트, 로그인 상태)을 실행한다.
     *
     * @param showing true - 표시 중
     */
    @Override
    public void setSplashShowing(boolean showing) {
        // 상태가 바뀔 때만 처리 (스플래시 종료는 여러 경로로 알려진다)
        if (showing == mSplashShowing) {
            return;
        }
        mSplashShowing = showing;

        if (showing) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (!isFinishing()) {
            updateDrawerLock(false);

            checkAppUpdate();
            if (AppConfig.isUserNoCheckEnabled()) {
                checkUserNo();
            }
        }
    }

    /**
     * 전체 화면 설정
     *
     * @param fullScreen true - 전체 화면
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 메인 화면 터치 설정 - 위에 열린 화면이 터치를 모두 받아 메인 화면으로 넘기지 않는다
     *
     * @param enabled false - 메인 화면 터치 막기
     */
    @Override
    public void setMainTouchEnabled(boolean enabled) {
        mFrameLayout.setClickable(!enabled);
    }

    /**
     * 메인 화면 포커스(접근성) 설정
     *
     * @param enabled false - 메인 화면 포커스 막기
     */
    @Override
    public void setMainFocusEnabled(boolean enabled) {
        if (enabled) {
            mFrameLayoutMain.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            mFrameLayoutMain.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        } else {
            mFrameLayoutMain.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mFrameLayoutMain.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * 톡백 포커스 해제
     */
    @Override
    public void clearTalkBackFocus() {
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        getWindow().getDecorView().performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
    }
}
