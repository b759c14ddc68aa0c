/*
 * Runs the splash screen from the intro animation to the hand-over to the main screen. It starts
 * with a root check and a version check, then walks the location, push, permission and language
 * steps, and then shows a tutorial pager or goes straight on. Login state arrives from a native
 * HTTP request or from a web bridge call after the host page loads, and when auto login is on a
 * fingerprint dialog sits between login and entry. Boolean fields shared by the callbacks record
 * progress, and enterRunnable polls on the main-thread handler, navigating only once
 * isReadyToEnter holds. onPause cancels the timers and onResume re-arms them, until entry has
 * happened.
 */
package com.renvevik.gcm.vp.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.component.dialog.listener.DialogListener;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.component.viewpager.CircleAnimIndicator;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.config.SecurityUtils;
import com.renvevik.gcm.config.MemberTypes;
import com.renvevik.gcm.databinding.FragmentSplashBinding;
import com.renvevik.gcm.data.JsonModelParser;
import com.renvevik.gcm.model.config.ConfigResult;
import com.renvevik.gcm.model.login.UserInfo;
import com.renvevik.gcm.model.result.CommonResult;
import com.renvevik.gcm.data.version.MarketVersionInfo;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.FavoriteItems;
import com.renvevik.gcm.util.FeatureChecker;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.PermissionUtils;
import com.renvevik.gcm.util.PushNotificationHelper;
import com.renvevik.gcm.util.RootChecker;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.util.network.HttpRequester;
import com.renvevik.gcm.util.version.MarketVersionChecker;
import com.renvevik.gcm.util.version.VersionUtils;
import com.renvevik.gcm.util.version.listener.JsonResponseListener;
import com.renvevik.gcm.util.version.listener.MarketVersionListener;
import com.renvevik.gcm.vp.base.BaseMvpFragment;
import com.renvevik.gcm.vp.fingerprint.FingerprintDialog;
import com.renvevik.gcm.vp.fingerprint.listener.FingerprintListener;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.vp.settings.LanguageSettings;
import com.renvevik.gcm.vp.splash.adapter.TutorialAdapter;
import com.renvevik.gcm.vp.splash.mvp.contract.SplashListener;
import com.renvevik.gcm.vp.splash.presenter.SplashPresenter;
import com.renvevik.gcm.vp.tms.TmsMsgApi;
import com.renvevik.gcm.webkit.listener.WebBridgeListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tms.sdk.TMS;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.common.util.TMSUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Splash screen fragment that also receives fingerprint and splash callbacks. It is Serializable,
 * and the two SDK helpers are transient, so serialization leaves them out.
 */
public class SplashFragment extends BaseMvpFragment<SplashPresenter, FragmentSplashBinding> implements FingerprintListener, SplashListener, Serializable {

    /**
     * Set in onAttach by casting the host activity. It is used to finish the app, to show the
     * fingerprint dialog, to navigate and to build the HTTP requester.
     */
    protected BXMainActivity mainActivity;
    private Handler handler;
    /**
     * Only assigned when the progress image option is on; showProgressIvRunnable starts it.
     */
    private AnimationDrawable progressAnimation;
    /**
     * Taken from the logo view's background and started 500 ms after the intro begins.
     */
    private AnimationDrawable logoAnimation;
    private Animation flowAnimation;
    /**
     * Created in onCreate only when TMS is enabled. The shown call sites that use it directly are
     * behind the same AppConfig.isTmsEnabled() check, or run inside its own API callbacks.
     */
    private TmsMsgApi tmsMsgApi;

    private transient Prefs prefs = null;
    private transient TMS tms = null;

    /**
     * One of the five entry conditions. onPageFinished sets it, while onPageStarted and a language
     * change clear it.
     */
    private boolean pageLoaded;
    /**
     * Parsed from the login response and possibly forced back to false. It decides between the
     * fingerprint dialog and direct entry.
     */
    private boolean loggedIn;
    /**
     * Set when a login or logout response has been handled, including empty or failed responses.
     */
    private boolean configLoaded;
    private boolean readyToEnter;
    private boolean tutorialDone;
    /**
     * Set by the first run of enterRunnable or restartRunnable, by onPause, and when the tutorial
     * or logout finishes. It picks between the 500 ms and 2500 ms delays.
     */
    private boolean minDelayPassed;
    /**
     * True while logoutCheckRunnable waits for the page to load, so that onResume can re-post that
     * check after a pause.
     */
    private boolean waitingLogout;
    /**
     * Set at the end of handleLoginState. waitForDataRunnable polls this flag.
     */
    private boolean dataLoaded;
    /**
     * The five flags below are read from storage once in onCreate. The step methods branch on
     * these copies.
     */
    private boolean setupDone;
    private boolean locationAsked;
    private boolean pushAsked;
    private boolean permissionAsked;
    private boolean languageSet;
    /**
     * True only when the stored auto-login setting and fingerprint login are both on. Without it,
     * tryEnterMain never shows the fingerprint dialog.
     */
    private boolean autoLogin;
    /**
     * True while tryEnterMain waits for login data, so that onResume can re-post
     * waitForDataRunnable and the timeout.
     */
    private boolean checkPending;
    /**
     * Set once navigation to the main screen has happened. Lifecycle callbacks check it before
     * they touch the timers.
     */
    private boolean entered;
    /**
     * In delayed-start mode this is true from initViews until restartRunnable runs. While it is
     * true, onResume re-posts restartRunnable instead of scheduling entry.
     */
    private boolean delayedEnter;
    /**
     * Parse targets reused on each response. userNoResult only receives the "usr_no" bridge value.
     */
    private UserInfo userInfo;
    private UserInfo userNoResult;

    /**
     * Installed version name, set in checkAppVersion before either version listener compares
     * against it.
     */
    private String appVersion;
    private String marketVersion;
    /**
     * Taken from the login response or the "usr_no" bridge call. deviceCertCallback uses it to log
     * in to TMS when it is non-empty.
     */
    private String userNo;

    private MainActivityListener mainListener;
    /**
     * Kept between calls. A later handleLogout call with an empty response still reads the result
     * parsed earlier.
     */
    private CommonResult logoutResult;
    private HttpRequester requestHelper;
    private FingerprintDialog fingerprintDialog;
    private FingerprintManagerCompat fingerprintManager;
    private TutorialAdapter tutorialAdapter;

    /**
     * Seven tutorial images per language. Each row must have the same length as tutorialTitleIds,
     * because page positions index both arrays.
     */
    private static final Integer[] tutorialImagesKo = new Integer[] {
        R.drawable.img_tutorial_ko_01,
        R.drawable.img_tutorial_ko_02,
        R.drawable.img_tutorial_ko_03,
        R.drawable.img_tutorial_ko_04,
        R.drawable.img_tutorial_ko_05,
        R.drawable.img_tutorial_ko_06,
        R.drawable.img_tutorial_ko_07,
    };
    private static final Integer[] tutorialImagesEn = new Integer[] {
        R.drawable.img_tutorial_en_01,
        R.drawable.img_tutorial_en_02,
        R.drawable.img_tutorial_en_03,
        R.drawable.img_tutorial_en_04,
        R.drawable.img_tutorial_en_05,
        R.drawable.img_tutorial_en_06,
        R.drawable.img_tutorial_en_07,
    };
    private static final Integer[] tutorialImagesJp = new Integer[] {
        R.drawable.img_tutorial_jp_01,
        R.drawable.img_tutorial_jp_02,
        R.drawable.img_tutorial_jp_03,
        R.drawable.img_tutorial_jp_04,
        R.drawable.img_tutorial_jp_05,
        R.drawable.img_tutorial_jp_06,
        R.drawable.img_tutorial_jp_07,
    };
    private static final Integer[] tutorialImagesTw = new Integer[] {
        R.drawable.img_tutorial_tw_01,
        R.drawable.img_tutorial_tw_02,
        R.drawable.img_tutorial_tw_03,
        R.drawable.img_tutorial_tw_04,
        R.drawable.img_tutorial_tw_05,
        R.drawable.img_tutorial_tw_06,
        R.drawable.img_tutorial_tw_07,
    };
    private static final Integer[] tutorialImagesCn = new Integer[] {
        R.drawable.img_tutorial_cn_01,
        R.drawable.img_tutorial_cn_02,
        R.drawable.img_tutorial_cn_03,
        R.drawable.img_tutorial_cn_04,
        R.drawable.img_tutorial_cn_05,
        R.drawable.img_tutorial_cn_06,
        R.drawable.img_tutorial_cn_07,
    };
    /**
     * initViews picks a row with mBXApplication.getCounter(), so 0 selects the Ko images and 4 the
     * Cn ones. Any value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static final Integer[][] tutorialImagesByLanguage = new Integer[][] {
        tutorialImagesKo,
        tutorialImagesEn,
        tutorialImagesJp,
        tutorialImagesTw,
        tutorialImagesCn,
    };
    
    /**
     * Accessibility titles, indexed by the real page position in pageChangeListener and by index 0
     * in pagerAccessibilityRunnable.
     */
    private static final int[] tutorialTitleIds = {
        R.string.cd_tutorial_01_integrated_booking,
        R.string.cd_tutorial_02_age_calculator,
        R.string.cd_tutorial_03_price_watch,
        R.string.cd_tutorial_04_mobile_boarding_pass,
        R.string.cd_tutorial_05_favorite_passenger,
        R.string.cd_tutorial_06_airlog,
        R.string.cd_tutorial_07_airplane_mode,
    };

    // Tutorial screens
    @BindView(R.id.splash_tutorial_main_layout) LinearLayout mTutorialMainLayout;
    /**
     * Butter Knife views. The tutorial container stays hidden until showTutorialOrEnter makes it
     * visible.
     */
    @BindView(R.id.splash_tutorial_viewpager_layout) RelativeLayout mTutorialViewPagerLayout;
    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.splash_tutorial_circle_anim_indicator) CircleAnimIndicator mCircleAnimIndicator;
    @BindView(R.id.splash_tutorial_not_look_again_layout) LinearLayout mTutorialNotShowAgainLayout;
    /**
     * The checkbox value is stored as tutorial-hidden 1 or 0, and showTutorialOrEnter skips the
     * tutorial once that value is at least 1.
     */
    @BindView(R.id.splash_tutorial_not_look_again_checkbox) CheckBox mTutorialNotShowAgainCheckBox;
    @BindView(R.id.splash_tutorial_getting_started_btn) Button mTutorialGettingStartedBtn;
    @BindView(R.id.splash_tutorial_getting_started_layout) LinearLayout mTutorialGettingStartedLayout;

    // Intro screen
    @BindView(R.id.splash_intro_logo_iv) ImageView mIntroLogoIv;
    @BindView(R.id.splash_intro_bg_iv) ImageView mIntroBgIv;
    @BindView(R.id.splash_intro_progress_custom_color) ProgressBar mIntroProgressCustomColor;
    @BindView(R.id.splash_intro_progress_custom_iv) ImageView mIntroProgressCustomIv;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Splash timers run on the UI thread, since they show dialogs and enter the main screen.
        // Every postDelayed, removeCallbacks and re-post in this class goes through this handler.
        // Removing a runnable before posting it keeps at most one copy queued.
        handler = new Handler(Looper.getMainLooper());

        // Step state read once. Dialog listeners write the new answers to storage, but they do not
        // update these fields.
        setupDone = PermissionUtils.isSetupDone(mContext);
        locationAsked = DeviceUtils.isLocationAsked(mContext);
        pushAsked = DeviceUtils.isPushAsked(mContext);
        permissionAsked = DeviceUtils.isPermissionAsked(mContext);
        languageSet = DeviceUtils.isLanguageSelected(mContext);

        // Left null below API 23 or when fingerprint support is off in the config.
        if (AppConfig.isFingerprintEnabled() && Build.VERSION.SDK_INT >= 23) fingerprintManager = FingerprintManagerCompat.from(mActivity);

        boolean autoLoginSetting = DeviceUtils.isAutoLogin(mContext);
        // When the device lacks fingerprint support, fingerprintGranted stays false, so auto login
        // stays off whatever the stored setting.
        boolean fingerprintGranted =  false;
        if (FeatureChecker.isFingerprintSupported(mContext)) {
            fingerprintGranted = DeviceUtils.isFingerprintLogin(mContext);
        }

        if (autoLoginSetting && fingerprintGranted) autoLogin = true;

        // prefs must exist before initTmsSdk, because that method reads the "app_first"
        // preference.
        prefs = new Prefs(mContext);
        initTmsSdk();

        userInfo = new UserInfo();
        userNoResult = new UserInfo();
        // onAttach runs before onCreate in the fragment lifecycle, so mainActivity is already set
        // here.
        requestHelper = new HttpRequester(mainActivity);

        if (AppConfig.isTmsEnabled()) tmsMsgApi = new TmsMsgApi(mContext);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter may be absent, in which case starting it is skipped.
        if (presenter != null) presenter.start();

        initViews();
        // Gives the data-binding layout this fragment as its variable.
        binding.setFragment(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the main-toggle option is on, the main content is hidden while the splash shows.
        // onDestroy reverses these three calls.
        if (AppConfig.isMainToggleEnabled()) mainListener.setMainVisibility(View.GONE);

        mainListener.setSplashShowing(true);
        mainListener.setFullScreen(true);

        playIntroAnimation(true);

        // In delayed-start mode, startFlow is run instead by restartRunnable, which initViews
        // posts for 2500 ms later.
        if (!AppConfig.isDelayedStartEnabled()) startFlow();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws at attach time unless the host implements MainActivityListener. The cast below
        // also requires the host to be a BXMainActivity.
        if (!(context instanceof MainActivityListener)) throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        
        mainListener = (MainActivityListener) context;
        mainActivity = (BXMainActivity) getActivity();
        
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the application's debug flag on detach unless the hide-splash option is on. In
        // that mode onHiddenChanged clears it instead.
        if (!AppConfig.isHideSplashEnabled()) mBXApplication.setDebug(false);
        
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-arms the timers that onPause removed, and only before entry. Because onPause sets
        // minDelayPassed, the delay after any pause is 500 ms rather than 2500 ms.
        if (!entered) {
            if (AppConfig.isDelayedStartEnabled()) {
                if (delayedEnter) {
                    handler.removeCallbacks(restartRunnable);
                    if (minDelayPassed) handler.postDelayed(restartRunnable, 500);
                    else handler.postDelayed(restartRunnable, 2500);
                } else {
                    scheduleEnter();
                }
            } else {
                scheduleEnter();
            }

            // Resumes waiting for login data at a 500 ms poll, and restarts the 30000 ms load
            // timeout from zero when that option is on.
            if (checkPending) {
                handler.removeCallbacks(waitForDataRunnable);
                handler.postDelayed(waitForDataRunnable, 500);
                if (AppConfig.isLoadTimeoutEnabled()) {
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, 30000);
                }
            }

            // Continues waiting for the page before the web logout bridge is registered.
            if (waitingLogout) {
                handler.removeCallbacks(logoutCheckRunnable);
                handler.postDelayed(logoutCheckRunnable, 500);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Stops every entry, data and timeout timer while paused. Marking minDelayPassed means the
        // user does not wait the full 2500 ms again after coming back.
        if (!entered) {
            dismissDialogs();
            minDelayPassed = true;
            handler.removeCallbacks(enterRunnable);
            if (AppConfig.isDelayedStartEnabled()) {
                handler.removeCallbacks(restartRunnable);
            }
            handler.removeCallbacks(waitForDataRunnable);
            if (AppConfig.isLoadTimeoutEnabled()) {
                handler.removeCallbacks(timeoutRunnable);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Acts only when the fragment becomes hidden. Inside this block hidden is always true, so
        // the main content becomes visible and the splash and full-screen states are cleared.
        if (AppConfig.isHideSplashEnabled() && hidden) {
            mBXApplication.setDebug(false);

            if (AppConfig.isMainToggleEnabled()) {
                mainListener.setMainVisibility(hidden ? View.VISIBLE : View.GONE);
                mainListener.setSplashShowing(!hidden);
                mainListener.setFullScreen(!hidden);
            }
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(enterRunnable);
        if (AppConfig.isDelayedStartEnabled()) {
            handler.removeCallbacks(restartRunnable);
        }
        handler.removeCallbacks(waitForDataRunnable);
        if (AppConfig.isLoadTimeoutEnabled()) {
            handler.removeCallbacks(timeoutRunnable);
        }
        // The rest still queued (logout and fingerprint checks, progress, pager announcement) too.
        handler.removeCallbacksAndMessages(null);


        super.onDestroy();

        // Restores the main content and window state that onActivityCreated changed.
        if (AppConfig.isMainToggleEnabled()) {
            mainListener.setMainVisibility(View.VISIBLE);
            mainListener.setSplashShowing(false);
            mainListener.setFullScreen(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 3 is the one passed to PermissionUtils.checkPermissions below. Whatever
            // the result code, the permission step is marked as asked and the flow moves to
            // language selection.
            case 3:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    
                    default:
                        break;
                }
                DeviceUtils.setPermissionAsked(mContext, true);
                showLanguageDialog();
                break;
            // After the permission guide, the flow only continues when the guide returned OK and
            // checkPermissions reports the permissions as granted.
            case PermissionUtils.REQUEST_GUIDE:
                if (resultCode == Activity.RESULT_OK && PermissionUtils.checkPermissions(this, 3, PermissionUtils.MODE_SEVERAL, PermissionUtils.PERMISSIONS)) {
                    DeviceUtils.setPermissionAsked(mContext, true);
                    
                    showLanguageDialog();
                }
                break;
            // Request codes 7 and 8 come from the store intents started by updateDialogListener.
            // OK or cancel resumes the flow at the location step, and any other result code stops
            // here.
            case 7:
            case 8:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    case Activity.RESULT_CANCELED:
                        proceedAfterLocation();
                        return;

                    default:
                        return;
                }
            default:
                break;
        }
    }

    private void initViews() {
        initIntroAnimation(mContext);

        // The first timer. In delayed-start mode it is restartRunnable, which later calls
        // startFlow. Otherwise it is enterRunnable, which starts polling for entry after 2500 ms.
        if (AppConfig.isDelayedStartEnabled()) {
            handler.postDelayed(restartRunnable, 2500);
            delayedEnter = true;
        } else {
            handler.postDelayed(enterRunnable, 2500);
        }

        tutorialAdapter = new TutorialAdapter(getActivity());

        // The application counter selects the tutorial image row, for example 1 for the En images.
        int languageIndex = mBXApplication.getCounter();
        ArrayList<Integer> imageArray = new ArrayList<>(Arrays.asList(tutorialImagesByLanguage[languageIndex]));
        tutorialAdapter.setItems(imageArray);
        mPager.setAdapter(tutorialAdapter);
        mPager.addOnPageChangeListener(pageChangeListener);

        setupTutorialPager();

        // Force to have infinite loop
        if (AppConfig.isInfinitePagingEnabled()) {
            // With seven real pages the start item is 7000, and 7000 % 7 is 0, so the first image
            // shows and the modulo in pageChangeListener maps the page to dot 0.
            mPager.setCurrentItem(tutorialAdapter.getRealCount() * 1000);
        }

        // Setup tutorial pager size.
        Point pagerSize = new Point();
        // The helper writes the pager width and height into the Point, and they are applied to the
        // pager container.
        PushNotificationHelper.getPagerSize(mContext, pagerSize);
        ViewGroup.LayoutParams params = mTutorialViewPagerLayout.getLayoutParams();
        params.width = pagerSize.x;
        params.height = pagerSize.y;
        mTutorialViewPagerLayout.setLayoutParams(params);

        // With accessibility on, the whole row is the focusable target and toggles the checkbox
        // itself. Otherwise the checkbox reacts to its own checked changes. Both paths store 1 for
        // checked and 0 for unchecked.
        if (AppConfig.isAccessibilityEnabled()) {
            mTutorialNotShowAgainLayout.setFocusable(true);
            mTutorialNotShowAgainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = !mTutorialNotShowAgainCheckBox.isChecked();
                    mTutorialNotShowAgainCheckBox.setChecked(isChecked);
                    if (isChecked) DeviceUtils.setTutorialHidden(mContext, 1);
                    else DeviceUtils.setTutorialHidden(mContext, 0);
                }
            });
        } else {
            mTutorialNotShowAgainCheckBox.setFocusable(true);
            mTutorialNotShowAgainCheckBox.setClickable(true);
            mTutorialNotShowAgainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) DeviceUtils.setTutorialHidden(mContext, 1);
                    else DeviceUtils.setTutorialHidden(mContext, 0);
                }
            });
        }
    }

    public void onClick(View view) {
        // The start button hides the tutorial. When tryEnterMain returns true, the fingerprint
        // dialog or the data wait takes over. Otherwise the tutorial is marked done, and if the
        // minimum delay has not passed yet, the enterRunnable still queued will pick the flag up
        // on its next poll.
        if (view.equals(mTutorialGettingStartedBtn)) { 
            mTutorialMainLayout.setVisibility(View.GONE);

            if (!tryEnterMain()) {
                tutorialDone = true;
                if (minDelayPassed) scheduleEnter();
            }
        }
    }

    private void initTmsSdk() {
        // Turns the SDK's own popups off and, on a first start, applies default ring, vibrate and
        // notification modes.
        tms                     = TMS.getInstance(mContext);

        tms.setPopupSetting(false, mContext.getString(R.string.app_name));
        tms.setPopupNoti(false);

        // Initial notification settings until the app has been started once
        if (!prefs.getBoolean("app_first")) {
            tms.setRingMode(true);
            tms.setVibeMode(true);
            tms.setIsPopupActivity(false);
            tms.setNotiOrPopup(false);
        }
    }

    /**
     * Requests the login state of the web session.
     */
    private void requestUserNo() {
        // The web session cookie is forwarded so the server can answer for the logged-in web user.
        // Both success and failure go to handleLoginState, and a failure passes null, which is
        // treated as logged out.
        final String cookies = PushNotificationHelper.getCookie(mContext);
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        if (!StringUtils.isEmpty(cookies)) headers.put("Cookie", cookies);
        String fullUrl = PushNotificationHelper.getServerUrl("/mw/common/memberApi/userNo");

        requestHelper.request(fullUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String body = null;
                if (response != null) body = response.toString();
                handleLoginState(body);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleLoginState(null);
            }
        }, headers);
    }

    /**
     * Requests a logout of the web session.
     */
    private void requestLogout() {
        // The same header setup as requestUserNo. Every outcome ends in handleLogout, so entry is
        // scheduled even when the request fails.
        final String cookies = PushNotificationHelper.getCookie(mContext);
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        if (!StringUtils.isEmpty(cookies)) headers.put("Cookie", cookies);
        String fullUrl = PushNotificationHelper.getServerUrl("/mw/common/loginApi/logout");

        requestHelper.request(fullUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String body = null;
                if (response != null) body = response.toString();
                handleLogout(body);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleLogout(null);
            }
        }, headers);
    }

    private void startFlow() {
        // A rooted device, when the check is on, stops the flow at an exit dialog before any
        // request is made.
        if (isRootedAndBlocked()) return;

        // The login request is started without being awaited. Its result arrives later, while the
        // version and consent steps run.
        if (AppConfig.isNativeUserNoEnabled()) {
            requestUserNo();
        }

        // The version check ends either in proceedAfterLocation or in an update dialog whose
        // buttons continue the flow or exit.
        if (AppConfig.isVersionCheckEnabled()) {
            checkAppVersion();
        } else {
            proceedAfterLocation();
        }
    }

    private boolean isRootedAndBlocked() {
        if (AppConfig.isRootingCheckEnabled()) {
           
            if (RootChecker.isRooted(mContext)) {
                dismissDialogs();
                // Dialog 513 uses exitDialogListener, whose positive button finishes the activity.
                mDialogManager.showDialog(513, mContext.getString(R.string.rooting_detected), null, false, exitDialogListener);
                return true;
            }
            else return false;
        } else {
            return false;
        }
    }

    private void checkAppVersion() {
        // Stored before the check starts, because both version listeners compare against
        // appVersion.
        appVersion = VersionUtils.getVersionName(mContext);

        // The API variant also returns a compulsory level. The market variant only returns the
        // latest version, so it can only offer an optional update.
        if (AppConfig.useMarketVersionApi()) checkVersionByApi(getActivity(), apiVersionListener);
        else checkVersionByMarket(getActivity(), marketVersionListener);
    }

    private void checkVersionByApi(Activity activity, JsonResponseListener apiVersionListener) {
        MarketVersionChecker marketVersionChecker = new MarketVersionChecker(activity, apiVersionListener);
        marketVersionChecker.request();
    }

    private void showUpdateDialog(String forceUpdate) {
        dismissDialogs();

        // Only a value that starts with "F" or "f" gives the compulsory dialog 257. Null, empty,
        // "S" or anything else gives the selective dialog 256.
        if (StringUtils.isEmpty(forceUpdate) || !(forceUpdate.startsWith("F") || forceUpdate.startsWith("f"))) 
            mDialogManager.showDialog(256, mContext.getString(R.string.selective_update), false, updateDialogListener);
        else mDialogManager.showDialog(257, mContext.getString(R.string.compulsory_update), false, updateDialogListener);
    }


    private void checkVersionByMarket(Activity activity, MarketVersionListener marketVersionListener) {
        MarketVersionChecker marketVersionChecker = new MarketVersionChecker(activity, "com.renvevik.gcm", marketVersionListener);
        marketVersionChecker.requestByPackage();
    }

    private void showOptionalUpdate() {
        dismissDialogs();

        mDialogManager.showDialog(256, mContext.getString(R.string.selective_update), false, updateDialogListener);
    }

    private void proceedAfterLocation() {
        // The step chain is location, push, permission, language, then tutorial. Each step either
        // shows its dialog, whose listener calls the next step, or skips ahead. Once setup is
        // done, the chain jumps straight to showTutorialOrEnter. For example, with location
        // already asked and setup not done, the flow goes on to proceedAfterPush.
        if (!locationAsked) {
            dismissDialogs();

            mDialogManager.showDialog(258, mContext.getString(R.string.location_agree), false, updateDialogListener);
        } else if (!setupDone) {
            proceedAfterPush();
        } else {
            showTutorialOrEnter();
        }
    }

    private void proceedAfterPush() {
        // Dialog 259 hands the user's answer to updateDialogListener, which stores it and calls
        // proceedAfterPermission.
        if (!pushAsked) {
            dismissDialogs();

            mDialogManager.showDialog(259, mContext.getString(R.string.push_agree), false, updateDialogListener);
        } else if (!setupDone) {
            proceedAfterPermission();
        } else {
            showTutorialOrEnter();
        }
    }

    private void proceedAfterPermission() {
        // With the permission step turned off, the flow goes directly to language selection.
        if (AppConfig.isPermissionStepEnabled()) {
            if (!permissionAsked) {
                dismissDialogs();

                // When showing the guide throws IllegalStateException, the fallback opens the
                // permission settings screen instead.
                if (AppConfig.isPermissionFallbackEnabled()) {
                    try {
                        PermissionUtils.showPermissionGuide(mContext, this);
                    } catch (IllegalStateException e) {
                        Navigator.showPermissionSettings(true, mainActivity);
                    }
                } else {
                    PermissionUtils.showPermissionGuide(mContext, this);
                }
            } else if (!setupDone) {
                showLanguageDialog();
            } else {
                showTutorialOrEnter();
            }
        } else {
            showLanguageDialog();
        }
    }

    private void showLanguageDialog() {
        if (!languageSet) {
            dismissDialogs();

            // The dialog starts with the stored language index selected. Picking an item or
            // confirming is handled by languageDialogListener.
            CharSequence[] languages = mContext.getResources().getTextArray(R.array.language_entries);
            int defaultLanguage = DeviceUtils.getLanguageIndex(mContext);

            mDialogManager.showSingleChoiceDialog(1025, mContext.getResources().getString(R.string.select_language), languages, defaultLanguage, languageDialogListener);
        } else if (!setupDone) {
            showTutorialOrEnter();
        } else {
            showTutorialOrEnter();
        }
    }

    private void showTutorialOrEnter() {
        // The tutorial shows only when the stored hidden value is below 1 and no push message is
        // waiting. For example, hidden 0 with no push shows it, while hidden 1, or any waiting
        // push, skips it.
        int tutorialHidden = DeviceUtils.getTutorialHidden(mContext);
        boolean hasPushMessage = DeviceUtils.hasPushMessage(mContext);

        if (tutorialHidden < 1 && !hasPushMessage) {
            dismissDialogs();

            // The view change goes through the UI thread helper, like the other view changes here.
            mThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTutorialMainLayout.setVisibility(View.VISIBLE);
                }
            });

            // The first-page announcement is sent 300 ms after the tutorial appears, and only when
            // accessibility touch mode is on in the application.
            if (AppConfig.isAccessibilityEnabled() && mBXApplication.isAccessibilityTouchEnabled()) {
                handler.postDelayed(pagerAccessibilityRunnable, 300);
            }
        } else if (!tryEnterMain()) {
            tutorialDone = true;
            if (minDelayPassed) scheduleEnter();
        }
    }

    /**
     * Starts the fingerprint check when auto login is on; returns false when the main screen can be entered directly.
     */
    private boolean tryEnterMain() {
        // Without auto login there is no fingerprint step, so entry only waits for the other
        // flags.
        if (!autoLogin) {
            readyToEnter = true;
            return false;
        }

        // With login data already loaded, a logged-in user gets the fingerprint dialog and a
        // logged-out user enters directly.
        if (dataLoaded) {
            if (loggedIn) {
                showFingerprintDialog();
            } else {
                readyToEnter = true;
                return false;
            }
        } else {
            // The data has not arrived yet, so waitForDataRunnable polls it every 500 ms, and the
            // 30000 ms timeout is armed when that option is on. Removing the callbacks first keeps
            // at most one copy of each queued.
            handler.removeCallbacks(waitForDataRunnable);
            handler.postDelayed(waitForDataRunnable, 500);
            checkPending = true;
            if (AppConfig.isLoadTimeoutEnabled()) {
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 30000);
            }
        }

        return true;
    }

    private boolean isReadyToEnter() {
        // All five flags must be true before the main screen opens. They are set from different
        // paths: pageLoaded by onPageFinished, tutorialDone and readyToEnter by the tutorial or login
        // steps, minDelayPassed by the timers, and configLoaded by the login or logout handling.
        return pageLoaded && tutorialDone && minDelayPassed && readyToEnter && configLoaded;
    }

    private void scheduleEnter() {
        // Before the minimum delay has passed the wait is 2500 ms, and after it 500 ms.
        // enterRunnable then keeps polling until every condition holds.
        handler.removeCallbacks(enterRunnable);
        if (minDelayPassed) handler.postDelayed(enterRunnable, 500);
        else handler.postDelayed(enterRunnable, 2500);
    }

    /**
     * The host's home page started loading, so entry waits for it to finish. Ignored once the main
     * screen has been entered.
     */
    public void onPageStarted() {
        // Checked so that page loads after entry do not block later logic.
        if (!entered) {
            pageLoaded = false;
        }
    }

    /**
     * The host's home page has loaded, so the splash may hand over to it. When the user number is
     * not fetched natively, the login state is read from the page 200 ms later.
     */
    public void onPageFinished() {
        if (!entered) {
            // Once the page has loaded, onResume and the polling timers can complete entry.
            pageLoaded = true;

            if (!AppConfig.isNativeUserNoEnabled()) {
                handler.postDelayed(loginCheckRunnable, 200);
            }
        }
    }

    /**
     * Leaves pageLoaded as it is.
     */
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    private void registerLoginListener() {
        // Asks the host to load the login-state page. The result comes back through
        // loginStateListener under the "login_state" key.
        mainListener.loadLoginUrl("login_state", loginStateListener);
    }

    private void registerLogoutListener() {
        // Asks the host to run the logout service. The result comes back under the "logout" key
        // and reaches handleLogout.
        mainListener.loadServiceUrl("logout", loginStateListener);
    }

    private void notifyMainReady() {
        mainListener.updateNavigation();
    }

    private void showFingerprintDialog() {
        dismissDialogs();

        // setCancelable(false) keeps back presses and outside taps from closing the dialog. It
        // reports to this fragment through the listener set here.
        fingerprintDialog = new FingerprintDialog();
        fingerprintDialog.setListener(this);
        fingerprintDialog.setCancelable(false);
        fingerprintDialog.show(mainActivity.getSupportFragmentManager(), "fingerprint_fragment");
    }

    /**
     * Sets all three flags together, so only pageLoaded and configLoaded can still hold entry
     * back.
     */
    @Override
    public void onTutorialFinished() {
        // Setting minDelayPassed as well makes scheduleEnter use the 500 ms delay.
        readyToEnter = true;
        tutorialDone = true;
        minDelayPassed = true;
        scheduleEnter();
    }

    @Override
    public void onSplashSkipped() {
        // The logout result arrives in handleLogout, either from the native request or from the
        // web bridge. That method sets the remaining flags and schedules entry.
        readyToEnter = true;
        if (AppConfig.isNativeLogoutEnabled()) {
            requestLogout();
        } else {
            registerLogoutListener();
        }
    }

    public boolean isFinished() {
        // Reports whether the main screen has been entered.
        return entered;
    }

    private void setupTutorialPager() {
        // Dot spacing and the selection animation length for the indicator.
        mCircleAnimIndicator.setItemMargin(15);
        mCircleAnimIndicator.setAnimDuration(300);

        if (AppConfig.isIndicatorClickEnabled()) {
            mCircleAnimIndicator.setIndicatorDotListener(new CircleAnimIndicator.OnDotClickListener() {
                @Override
                public void onDotClick(int position) {
                    // Moves to the page of the tapped dot with animation. In infinite mode the
                    // page is taken from the loop the pager is in, not from the first one.
                    if (AppConfig.isInfinitePagingEnabled()) {
                        // For example, with seven pages, the current item 7012 and a tap on dot 3:
                        // 7012 % 7 is 5, so the loop starts at 7007 and the target page is 7010.
                        int current = mPager.getCurrentItem();
                        position += current - current % tutorialAdapter.getRealCount();
                    }
                    mPager.setCurrentItem(position, true);
                }
            });
        }

        // Creates one dot per real page, not one per item of the infinite adapter.
        mCircleAnimIndicator.createDots(tutorialAdapter.getRealCount(), R.drawable.ico_paging_tutorial_off, R.drawable.ico_paging_tutorial_on);
    }

    private void initIntroAnimation(Context context) {
        // setFillAfter keeps the background at its end position after the flow animation finishes.
        flowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.flow);
        flowAnimation.setFillAfter(true);


        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        Drawable drawable = context.getResources().getDrawable(R.drawable.intro_bg);
        int originalWidth = drawable.getIntrinsicWidth();
        int originalHeight = drawable.getIntrinsicHeight();

        // Scale the background width to the screen height, keeping its aspect ratio
        ViewGroup.LayoutParams params = mIntroBgIv.getLayoutParams();
        // The float cast avoids integer division. For example, a screen height of 1920 and a 2000
        // by 1000 image give a width of 3840.
        params.width = (int) ((float) screenHeight * originalWidth / originalHeight);
        mIntroBgIv.setLayoutParams(params);

        // Returning true consumes every touch on the background.
        mIntroBgIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true; 
            }
        });

        // The logo background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        logoAnimation = (AnimationDrawable) mIntroLogoIv.getBackground();

        if (AppConfig.isProgressBarEnabled()) {
            // With a progress indicator on, the logo animation plays once instead of looping.
            logoAnimation.setOneShot(true);

            if (mIntroProgressCustomColor != null) {
                mIntroProgressCustomColor.setIndeterminate(true);
                // Tints the indeterminate spinner with the MULTIPLY mode. The null check covers a
                // layout without this view.
                mIntroProgressCustomColor.getIndeterminateDrawable().setColorFilter(0xff508ef4, android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }

        if (AppConfig.isProgressImageEnabled()) {
            logoAnimation.setOneShot(true);
            progressAnimation = (AnimationDrawable) mIntroProgressCustomIv.getBackground();
        }
    }

    private void playIntroAnimation(boolean start) {
        if (start) {
            mIntroBgIv.startAnimation(flowAnimation);

            // The logo appears 500 ms after the background starts moving. Any progress view
            // follows 2500 ms after that, about 3000 ms from the start.
            mIntroLogoIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIntroLogoIv.setVisibility(View.VISIBLE);
                    logoAnimation.start();

                    if (AppConfig.isProgressBarEnabled()) handler.postDelayed(showProgressRunnable, 2500);
                    if (AppConfig.isProgressImageEnabled()) handler.postDelayed(showProgressIvRunnable, 2500);
                }
            }, 500);
        } else {
            mIntroBgIv.clearAnimation();
        }
    }

    
    private void handleLoginState(String response) {
        // An empty or null response, including a failed request, resets the session and still
        // marks the config as loaded, so entry is not held back.
        if (!StringUtils.isEmpty(response)) {
            JsonModelParser.parse(response, userInfo);

            loggedIn = userInfo.isLogin();
            mBXApplication.setVerified(loggedIn);

            if (loggedIn) {
                boolean isAutoLoggedIn = DeviceUtils.isAutoLogin(mContext);
                boolean isDebug = mBXApplication.isDebug();
                int qualification = FavoriteItems.parseMemberType(userInfo.getQualification());
                // The ternary binds last, so its condition is grade-check on, qualification 3 and
                // debug mode all true. In that case the value is the negation of
                // SecurityUtils.isValid. Otherwise it is just isDebug; for example, qualification
                // 2 in debug mode gives true.
                boolean compulsoryCheck = (AppConfig.isGradeCheckEnabled() && qualification == 3) && isDebug ?
                    !SecurityUtils.isValid(mBXApplication.getLoadingCount(), mBXApplication.getCounter()) : isDebug;
                
                // A logged-in web session is logged out when the user turned auto login off, no
                // compulsory check applies, and the auto-login check is on.
                if(!isAutoLoggedIn && !compulsoryCheck && AppConfig.isAutoLoginCheckEnabled()) {
                    loggedIn = false;
                    mBXApplication.reset();

                    // The native path marks the config as loaded right away. The web path leaves
                    // configLoaded to handleLogout after the bridge call returns.
                    if (AppConfig.isNativeLogoutEnabled()) {
                        requestLogout();
                        configLoaded = true;
                    } else {
                        handler.removeCallbacks(logoutCheckRunnable);
                        handler.postDelayed(logoutCheckRunnable, 500);
                        waitingLogout = true;
                    }
                } else {
                    // A kept login copies the member mode, user number, token and, for
                    // qualification 3, the last error into the application.
                    mBXApplication.setMode(qualification);
                    notifyMainReady();

                    userNo = userInfo.getUserNo();
                    mBXApplication.setUserId(userNo);

                    String token = userInfo.getToken();
                    mBXApplication.setToken(token);

                    String lastError = userInfo.getLastError();
                    if (qualification == 3) {
                        // An empty last error is passed to MemberTypes.fromName as "".
                        if (StringUtils.isEmpty(lastError)) lastError = "";
                        mBXApplication.setLastError(MemberTypes.fromName(lastError));
                    }

                    configLoaded = true;
                }
            } else {
                mBXApplication.reset();
                DeviceUtils.setLoginState(mContext, false);
                configLoaded = true;
            }
        } else {
            mBXApplication.reset();
            configLoaded = true;
        }

        // Listener cleanup and the TMS certificate request run for every outcome above.
        mBXApplication.clearListeners();

        // Get device cert of TMS SDK
        if (AppConfig.isTmsEnabled()) {
            mThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tmsMsgApi.deviceCert(deviceCertCallback);
                }
            });
        }

        // Set last, so a waitForDataRunnable that sees it also sees the final loggedIn value.
        dataLoaded = true;
    }

    private void handleLogout(String response) {
        // An empty response leaves logoutResult from any earlier call in place.
        if (!StringUtils.isEmpty(response)) {
            logoutResult = new CommonResult();
            JsonModelParser.parse(response, logoutResult);
            logoutResult.getResult();
        }

        if (AppConfig.isTmsEnabled() && logoutResult != null && !StringUtils.isEmpty(logoutResult.getResult())) { 
            // A TMS logout is sent only when the server answered "ok" and the SDK holds a customer
            // id.
            if ("ok".equals(logoutResult.getResult()) && !StringUtils.isEmpty(TMSUtil.getCustId(mContext))) {
                mThreadManager.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tmsMsgApi.logout(null);
                    }
                });
            }
        }

        mBXApplication.reset(); 

        // Either session-reset option also clears the stored last error.
        if (AppConfig.isSessionResetEnabled() || AppConfig.isSessionResetAllEnabled()) {
            mBXApplication.setLastError(null);
        }

        DeviceUtils.setLoginState(mContext, false);

        mBXApplication.clearListeners();

        // Sets three of the five entry flags, so only pageLoaded and readyToEnter can still hold
        // entry back.
        tutorialDone = true;
        configLoaded = true;
        minDelayPassed = true;
        scheduleEnter();

        // Returns the host web view to its home page after the logout.
        if (mainListener != null) {
            mainListener.resetToHome();
        }
    }

    private void dismissDialogs() {
       
    }

    /**
     * Runs on the splash handler. Its first run marks the minimum delay as passed. Until
     * isReadyToEnter holds, it re-posts itself every 500 ms. The entered flag makes sure
     * navigation happens only once.
     */
    private Runnable enterRunnable = new Runnable() {
        @Override
        public void run() {
            minDelayPassed = true;

            if (isReadyToEnter()) {
                if (!entered) {
                    // A waiting push message is opened before navigation, and only when TMS is
                    // enabled.
                    if (AppConfig.isTmsEnabled() && DeviceUtils.hasPushMessage(mContext)) {
                        mainListener.openPushMessage();
                    }

                    // Picks Navigator.showMainOver in hide-splash mode, which matches
                    // onHiddenChanged handling the splash being hidden rather than removed.
                    if (AppConfig.isHideSplashEnabled()) {
                        Navigator.showMainOver(mainActivity, mFragment);
                    } else {
                        Navigator.showMain(mainActivity, mFragment);
                    }
                    // Once entered is true, onResume, onPause and onPageFinished stop re-arming
                    // timers and stop changing pageLoaded.
                    entered = true;
                }
            } else {
                // Not ready yet, so it polls again in 500 ms. Each run also refreshes
                // minDelayPassed.
                handler.postDelayed(enterRunnable, 500);
            }
        }
    };

    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            // Used only in delayed-start mode. Clearing delayedEnter makes later onResume calls
            // use scheduleEnter, and startFlow then begins the version and step chain.
            minDelayPassed = true;
            delayedEnter = false;

            startFlow();
        }
    };

    private Runnable waitForDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 500 ms until handleLoginState has finished, then stops the load timeout.
            if (dataLoaded) {
                checkPending = false;

                if (AppConfig.isLoadTimeoutEnabled()) {
                    handler.removeCallbacks(timeoutRunnable);
                }

                // A logged-in auto-login user must pass the fingerprint dialog. Anyone else is
                // marked ready, and entry is scheduled once the minimum delay has passed.
                if (loggedIn) {
                    showFingerprintDialog();
                } else {
                    readyToEnter = true;
                    tutorialDone = true;
                    if (minDelayPassed) scheduleEnter();
                }
            } else {
                handler.postDelayed(waitForDataRunnable, 500);
            }
        }
    };

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires 30000 ms after data waiting started, if it was not removed first. It stops the
            // entry and data polling and, before entry, shows dialog 515, whose positive button
            // exits.
            dismissDialogs();
            handler.removeCallbacks(enterRunnable);
            handler.removeCallbacks(waitForDataRunnable);

            if (!entered) {
                mDialogManager.showDialog(515, mContext.getString(R.string.network_failed_try_agin), null, false, exitDialogListener);
            }
        }
    };

    /**
     * Reads the login state from the web layer once the home page has loaded.
     */
    private Runnable loginCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // pageLoaded is checked again because it may have changed during the 200 ms delay.
            if (pageLoaded && !AppConfig.isNativeUserNoEnabled()) {
                registerLoginListener();
            }
        }
    };

    /**
     * The web logout action is only registered once the home page has loaded. Otherwise
     * this re-checks every 500 ms. It does nothing when native logout is on.
     */
    private Runnable logoutCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AppConfig.isNativeLogoutEnabled()) {
                if (pageLoaded) {
                    waitingLogout = false;
                    registerLogoutListener();
                } else {
                    handler.postDelayed(logoutCheckRunnable, 500);
                }
            }
        }
    };

    private Runnable pagerAccessibilityRunnable = new Runnable() {
        @Override
        public void run() {
        
            // Announces the first tutorial page, passing the page count and page number 1 as
            // format arguments.
            String pagerContentDescription = String.format(mContext.getString(R.string.cd_tutorial)
                    + mContext.getString(R.string.cd_viewpager) + mContext.getString(tutorialTitleIds[0]), tutorialAdapter.getRealCount(), 1);
            mPager.setContentDescription(pagerContentDescription);
            mPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    };

    private WebBridgeListener loginStateListener = new WebBridgeListener() {
        @Override
        public void onBridgeCall(String key, String value) {
            // Routes bridge results by key. "usr_no" only updates userNo and does not mark data as
            // loaded, and an empty "usr_no" value is ignored.
            if ("login_state".equals(key)) {
                handleLoginState(value);
            } else if ("logout".equals(key)) {
                handleLogout(value);
            } else if ("usr_no".equals(key) && !StringUtils.isEmpty(value)) {
                JsonModelParser.parse(value, userNoResult);
                userNo = userNoResult.getUserNo();
            }
        }
    };


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Maps the infinite position back to a real page. For example, 7010 % 7 is 3, so dot 3
            // and title 3 are used and page 4 is announced.
            if (AppConfig.isInfinitePagingEnabled()) position %= tutorialAdapter.getRealCount();
            mCircleAnimIndicator.selectDot(position);

            if (AppConfig.isAccessibilityEnabled()) {
                String pagerContentDescription = String.format(mContext.getString(R.string.cd_viewpager) + mContext.getString(tutorialTitleIds[position]), tutorialAdapter.getRealCount(), position + 1);
                mPager.setContentDescription(pagerContentDescription);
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

    /**
     * Posted on the splash handler, then shown on the UI thread.
     */
    private Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIntroProgressCustomColor.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    /**
     * Posted on the splash handler, then shown and animated on the UI thread.
     */
    private Runnable showProgressIvRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadManager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIntroProgressCustomIv.setVisibility(View.VISIBLE);
                    progressAnimation.start();
                }
            });
        }
    };


    // Requests the TMS device certificate
    private Runnable deviceCertRunnable = new Runnable() {
        @Override
        public void run() {
            TmsMsgApi tmsManager = new TmsMsgApi(mContext);
            tmsManager.deviceCert(deviceCertCallback);
        }
    };

    protected APIManager.APICallback deviceCertCallback = new APIManager.APICallback() {
        @Override
        public void response(String code, JSONObject json) {
            // Code "000" means success. The TMS login is sent only when a user number is known.
            if ("000".equals(code)) {
                if (!StringUtils.isEmpty(userNo)) {
                    tmsMsgApi.login(userNo, null, loginCallback);
                }

                if (json != null) {
                    String body = json.toString();

                    if (!StringUtils.isEmpty(body)) {
                        ConfigResult config = new ConfigResult();
                        boolean parsed = JsonModelParser.parse(body, config);

                        if (parsed) {
                            boolean savedPush = config.isPushAgreed();
                            boolean savedExtra = config.isLocationAgreed();

                            boolean isPush = DeviceUtils.isPushAgreed(mContext);
                            boolean isExtra = DeviceUtils.isLocationAgreed(mContext);

                            // The agreement config is sent only when the server's values differ
                            // from the local ones. For example, server push true with local push
                            // false sends "N" for push.
                            if (savedPush != isPush || savedExtra != isExtra) {
                                String receivePushMsg = isPush ? "Y" : "N";
                                String receiveExtraMsg = isExtra ? "Y" : "N";
                                tmsMsgApi.setConfig(receivePushMsg, receiveExtraMsg, configCallback);
                            }
                        }
                    }
                }
            }

            // The current language is sent whatever the certificate result was.
            int language = DeviceUtils.getLanguageIndex(mContext);
            DeviceUtils.refreshSettings(mContext);
            tmsMsgApi.sendLanSet(language, lanSetCallback);
        }
    };

    protected APIManager.APICallback loginCallback = new APIManager.APICallback() {
        @Override
        public void response(String code, JSONObject json) {
            boolean success = "000".equals(code);
        }
    };

    protected APIManager.APICallback configCallback = new APIManager.APICallback() {
        @Override
        public void response(String code, JSONObject json) {
            boolean success = "000".equals(code);
        }
    };

    protected APIManager.APICallback lanSetCallback = new APIManager.APICallback() {
        @Override
        public void response(String code, JSONObject json) {
            // On success, records which language was sent: the application counter in counter
            // mode, otherwise the stored index, saved as a string.
            boolean success = "000".equals(code);
            if (success) {
                int language;
                if (AppConfig.isCounterMode()) {
                    language = mBXApplication.getCounter();
                } else {
                    language = DeviceUtils.getLanguageIndex(mContext);
                }
                DeviceUtils.setSentLanguage(mContext, String.valueOf(language));
            }
        }
    };

    protected JsonResponseListener apiVersionListener = new JsonResponseListener() {
        @Override
        public void onResponse(JSONObject response) {
            boolean updateAvailable = false;
            boolean forceUpdate = true;
            // The defaults are overwritten whenever a market version is present, and otherwise
            // unused.
            String marketVersion = null;
            String forceUpVersion = null;

            MarketVersionInfo versionInfo = new MarketVersionInfo();
            JsonModelParser.parse(response, versionInfo);
            marketVersion = versionInfo.getMarketVersion();
            forceUpVersion = versionInfo.getCompulsoryLevel();

            String myVersion = appVersion;

            SplashFragment.this.marketVersion = marketVersion;
            if (!StringUtils.isEmpty(SplashFragment.this.marketVersion)) {
                // The sentinel value marks a failed market lookup. Only real values are stored,
                // and on failure the values stored by an earlier successful check are used
                // instead.
                if (!"market_ver_not_load_failed".equals(SplashFragment.this.marketVersion)) {
                    DeviceUtils.setMarketVersion(mContext, SplashFragment.this.marketVersion);
                    DeviceUtils.setCompulsoryLevel(mContext, forceUpVersion);
                }

                if ("market_ver_not_load_failed".equals(SplashFragment.this.marketVersion)) {
                    String savedMarketVersion = DeviceUtils.getMarketVersion(mContext, appVersion);
                    forceUpVersion = DeviceUtils.getCompulsoryLevel(mContext, appVersion);
                    SplashFragment.this.marketVersion = savedMarketVersion;
                }

                // A negative compare result means the installed version is older. A force update
                // is required when the app is older than forceUpVersion. An update dialog is shown
                // when it is older than the market version, so "updateAvailable" here is true when
                // the app is outdated.
                int isForceVersion = VersionUtils.compare(myVersion, forceUpVersion);
                // For example, with app 1.2.0, market 1.3.0 and force level 1.1.0, an update is
                // available but not forced, so "S" opens dialog 256. A force level of 1.2.5 gives
                // "F" and dialog 257.
                forceUpdate = isForceVersion < 0;

                int compareVersion = VersionUtils.compare(myVersion, SplashFragment.this.marketVersion);
                updateAvailable = compareVersion < 0; 

                if (!updateAvailable) proceedAfterLocation();
                else showUpdateDialog(forceUpdate ? "F" : "S");
            } else {
                // An empty market version or a request error skips the update check and continues
                // to the location step.
                proceedAfterLocation();
            }
        }

        @Override
        public void onError(VolleyError error) {
            proceedAfterLocation();
        }
    };

    protected MarketVersionListener marketVersionListener = new MarketVersionListener() {
        @Override
        public void onVersion(String marketVersion) {
            boolean updateAvailable = false;

            SplashFragment.this.marketVersion = marketVersion;
            if (!StringUtils.isEmpty(SplashFragment.this.marketVersion)) {
                // Same sentinel handling as apiVersionListener, but with no compulsory level, so
                // only the optional dialog is offered.
                if (!"market_ver_not_load_failed".equals(SplashFragment.this.marketVersion)) {
                    DeviceUtils.setMarketVersion(mContext, SplashFragment.this.marketVersion);
                }

                if ("market_ver_not_load_failed".equals(SplashFragment.this.marketVersion)) {
                    String savedMarketVersion = DeviceUtils.getMarketVersion(mContext, appVersion);
                    SplashFragment.this.marketVersion = savedMarketVersion;
                }

                int compareVersion = VersionUtils.compare(appVersion, SplashFragment.this.marketVersion);
                updateAvailable = compareVersion < 0; 

                if (!updateAvailable) proceedAfterLocation();
                else showOptionalUpdate();
            } else {
                proceedAfterLocation();
            }
        }
    };

    protected DialogButtonListener updateDialogListener = new DialogButtonListener() {
        @Override
        public void onPositiveClick(int result) {
            // Dialog ids: 256 is the selective update, 257 the compulsory update, 258 location
            // consent and 259 push consent.
            switch (result) {
                case 256:
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("market://details?id=com.renvevik.gcm"));
                    // Request codes 7 and 8 route any result through onActivityResult, and the
                    // activity is finished right after launching the store.
                    startActivityForResult(intent1, 7);

                    mainActivity.finish();
                    break;
                case 257:
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse("market://details?id=com.renvevik.gcm"));
                    startActivityForResult(intent2, 8);

                    mainActivity.finish();
                    break;
                case 258:
                    // Accepting stores both the agreement and the asked flag, so the step does not
                    // ask again, then moves on to the push step.
                    DeviceUtils.setLocationAgreed(mContext, true);
                    DeviceUtils.setLocationAsked(mContext, true);
                    proceedAfterPush();
                    break;
                case 259:
                    DeviceUtils.setPushAgreed(mContext, true);
                    DeviceUtils.setPushAsked(mContext, true);
                    if (AppConfig.isTmsEnabled()) {
                        mThreadManager.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads both stored agreements after the setters above, so TMS
                                // receives the current values.
                                String receivePushMsg = DeviceUtils.isPushAgreed(mContext) ? "Y" : "N";
                                String receiveExtraMsg = DeviceUtils.isLocationAgreed(mContext) ? "Y" : "N";
                                tmsMsgApi.setConfig(receivePushMsg, receiveExtraMsg, configCallback);
                            }
                        });
                    }
                    proceedAfterPermission();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNegativeClick(int result) {
            // Declining the selective update continues the flow, while declining the compulsory
            // one closes the app. Declining a consent stores false but still marks it as asked.
            switch (result) {
                case 256:
                    proceedAfterLocation();
                    break;
                case 257:
                    mainActivity.finish();
                    break;
                case 258:
                    DeviceUtils.setLocationAgreed(mContext, false);
                    DeviceUtils.setLocationAsked(mContext, true);
                    proceedAfterPush();
                    break;
                case 259:
                    DeviceUtils.setPushAgreed(mContext, false);
                    DeviceUtils.setPushAsked(mContext, true);
                    proceedAfterPermission();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNeutralClick(int result) {

        }

        @Override
        public void onCancel(int result) {

        }
    };

    private DialogButtonListener exitDialogListener = new DialogButtonListener() {
        @Override
        public void onPositiveClick(int which) {
            // Both the rooting dialog 513 and the timeout dialog 515 close the app on their
            // positive button.
            if (which == 513 || which == 515) {
                mainActivity.finish();
            }
        }

        @Override
        public void onNegativeClick(int which) {

        }

        @Override
        public void onNeutralClick(int which) {

        }
    };

    protected DialogListener languageDialogListener = new DialogListener() {
        @Override
        public void onItemSelected(int currentlySelected, int selected) {
            // Any pick marks the language as chosen and setup as done, even when the language
            // stays the same.
            DeviceUtils.setLanguageSelected(mContext, true);
            PermissionUtils.setSetupDone(mContext);

            // The language is sent, stored and applied only when the selection changed.
            if (currentlySelected != selected) {
                if (AppConfig.isTmsEnabled()) {
                    mThreadManager.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // selected is captured by this runnable, which Java allows because the
                            // parameter is never reassigned.
                            tmsMsgApi.sendLanSet(selected, lanSetCallback);
                        }
                    });
                }
                
                DeviceUtils.setLanguage(mContext, Integer.toString(selected));

                if (AppConfig.isCounterMode()) {
                    BXApplication.getInstance().setCounter(selected);
                }

                // selected indexes LanguageCodes.codes, so the dialog entries must follow the same
                // order as that array.
                LanguageSettings.applyLanguage(LanguageSettings.LanguageCodes.codes[selected], true, mainActivity);

                // Clears pageLoaded so entry does not go ahead while the language change takes
                // effect. It stays false until onPageFinished is called again.
                pageLoaded = false;
            }
        }

        @Override
        public void onConfirm() {
            // Confirming completes setup and continues to the tutorial or entry.
            DeviceUtils.setLanguageSelected(mContext, true);
            PermissionUtils.setSetupDone(mContext);
            showTutorialOrEnter();
        }

        @Override
        public void onCancel() {

        }
        
        @Override
        public void onConfirm(int btn) {
            
        }

        @Override
        public void onCancel(int btn) {
            
        }
    };

}
