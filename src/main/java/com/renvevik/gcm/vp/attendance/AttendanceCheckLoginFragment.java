/*
 * Shows the server's login page in a web view for the attendance check flow and turns the page's
 * JavaScript login result into saved app state. onAttach takes the host as MainActivityListener,
 * and onCreate makes the TMS client. onViewCreated wires up the web view and loads the login URL,
 * and onDestroy tears the web view down and unlocks the drawer. The web view clients are given the
 * presenter, and this class implements WebPageView for progress, page start and finish, title and
 * fab calls. The page calls into jsCallback through BXJsInterface, and its onLoginResult saves
 * device and member data, logs in to TMS and pops this screen.
 */
package com.renvevik.gcm.vp.attendance;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.RefreshLayout;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.config.MemberTypes;
import com.renvevik.gcm.databinding.FragmentAttendanceCheckLoginBinding;
import com.renvevik.gcm.data.JsonModelParser;
import com.renvevik.gcm.parser.model.LoginJson;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.FavoriteItems;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.PushNotificationHelper;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.vp.attendance.mvp.web.WebPagePresenter;
import com.renvevik.gcm.vp.attendance.mvp.web.WebPageView;
import com.renvevik.gcm.vp.base.BaseMvpFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.vp.tms.TmsMsgApi;
import com.renvevik.gcm.webkit.BXWebView;
import com.renvevik.gcm.webkit.ChromeClient;
import com.renvevik.gcm.webkit.DownloadHandler;
import com.renvevik.gcm.webkit.JsInterface;
import com.renvevik.gcm.webkit.WebClient;
import com.renvevik.gcm.webkit.callback.JsCallback;
import com.renvevik.gcm.webkit.listener.JsListener;
import com.tms.sdk.api.APIManager;

import org.json.JSONObject;

public class AttendanceCheckLoginFragment extends BaseMvpFragment<WebPagePresenter, FragmentAttendanceCheckLoginBinding> implements WebPageView {

    /* create a new instance of this fragment. */
    public static AttendanceCheckLoginFragment newInstance(){
        return new AttendanceCheckLoginFragment();
    }

    /**
     * Filled by AttendanceCheckLoginFragment_ViewBinding. setupWebView later overwrites mWebView
     * with the data binding's webView, and the rest of the class uses that value.
     */
    @BindView(R.id.toolbar_layout)LinearLayout mToolbarLayout;
    @BindView(R.id.toolbar)Toolbar mToolbar;
    @BindView(R.id.webview_contentloading_progressbar)ProgressBar mLoadingProgressBar;
    @BindView(R.id.frame_loading_layout)RelativeLayout mFrameLoadingLayout;
    @BindView(R.id.frame_loading_iv)ImageView mFrameLoadingIv;
    @BindView(R.id.web_view)BXWebView mWebView;

    /**
     * Stays null unless AppConfig.isFabEnabled() is true, and every use of it is behind that same
     * check.
     */
    private FloatingActionButton fab;                  // fab 버튼

    /**
     * Set only when frame loading is on. showLoading(boolean) dereferences it, and each caller of
     * showLoading(boolean) checks isFrameLoadingEnabled() first.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Taken from the data binding in setupWebView. setRefreshing posts to it.
     */
    RefreshLayout swipeRefreshLayout;

    private MainActivityListener mainListener;

    /**
     * Kept so that onDestroy can call onHideCustomView on the same instance the web view uses.
     */
    private ChromeClient customViewChromeClient = null;

    /**
     * True from the first progress value below 100 until progress reaches 100. It makes the show
     * steps in onProgressChanged run once per load.
     */
    private boolean loading = false;

    /**
     * Receives the TMS login result. Only the result code "000" saves the returned JSON through
     * PushNotificationHelper, and any other code is ignored.
     */
    protected APIManager.APICallback apiCallback = new APIManager.APICallback() {
        @Override
        public void response(String s, JSONObject jsonObject) {
            if("000".equals(s)){// 성공
                PushNotificationHelper.saveTmsResult(jsonObject, mContext);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The activity's base context. DeviceUtils, TmsMsgApi and PushNotificationHelper all
        // receive this value later in the class.
        mContext = getActivity().getBaseContext();
        // tmsMsgApi exists only when TMS is on. Every later use here is inside an isTmsEnabled() check.
        if(AppConfig.isTmsEnabled()) {
            tmsMsgApi = new TmsMsgApi(mContext);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainActivityListener, and the drawer lock calls go
        // through it. The cast below also requires the host to be a BXMainActivity.
        if (context instanceof MainActivityListener) {
            mainListener = (MainActivityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }
        activity = (BXMainActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState); //super call 필요
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
        // setupWebView must run before loadUrl. WebView exposes an object added with
        // addJavascriptInterface only to pages loaded after that call, and the login page reports
        // back through BXJsInterface.
        setupWebView();

        /*
         * 로그인 화면 url Param
         * pageCheck : Attendance ( 출석체크 )
         * launcher : bxmobileapp.android
         */
        String url = "/mw/common/login?pageCheck=Attendance&launcher=bxmobileapp.android";
        // FavoriteItems.buildUrl combines the relative login path with the server URL from
        // mBXApplication before the page is loaded.
        mWebView.loadUrl(FavoriteItems.buildUrl(mBXApplication.getServerUrl(), url, 0));

        binding.setLifecycleOwner(this);
        // The drawer stays locked while this screen lives, and onDestroy releases it.
        setDrawerLocked(true);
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

    /**
     * Hide any custom view shown by the chrome client before the web view is destroyed. Then unlock
     * the main drawer again.
     */
    @Override
    public void onDestroy() {
        if (customViewChromeClient != null) {
            customViewChromeClient.onHideCustomView();
        }
        mWebView.destroy();
        super.onDestroy();
        // Runs after super.onDestroy, so it relies on mainListener still being set. mainListener
        // is assigned in onAttach and never cleared in this class.
        setDrawerLocked(false);
    }

    //==============================================================================================================
    //
    //==============================================================================================================
    private TmsMsgApi tmsMsgApi;
    private JsInterface jsInterface;
    /**
     * Set in onAttach. After a login result, Navigator.popFragment uses it to leave this screen.
     */
    protected BXMainActivity activity;

    /**
     * Hides this fragment's own toolbar and locks the main drawer closed.
     */
    private void hideToolbar() {
        mToolbarLayout.setVisibility(View.GONE);

        setDrawerLocked(true);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupWebView() {
        // 로딩 애니메이션
        if (AppConfig.isFrameLoadingEnabled()) {
            // The loading image's background must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            loadingAnimation = (AnimationDrawable) mFrameLoadingIv.getBackground();
        }

        // Replaces the value bound by Butter Knife with the data binding's view. All listeners and
        // clients below are attached to this instance.
        mWebView = binding.webView;
        swipeRefreshLayout = binding.swipeRefreshLayout;
        AppConfig.isPullToRefreshEnabled();

        if (AppConfig.isFabEnabled()) {
            // The fab belongs to the host activity's layout, not to this fragment. setFabVisible
            // depends on it being set whenever isFabEnabled() is true.
            fab = mActivity.findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fab belongs to the activity, but its click reloads this fragment's web
                    // view.
                    mWebView.reload();
                }
            });
        }

        // The presenter is the web view listener here, and below it also goes to WebClient and
        // ChromeClient, so it receives events from all three.
        mWebView.setOnWebViewListener(presenter);

        // 스크롤 처리
        mWebView.setup();

        // 웹뷰의 하드웨어 가속을 부분적으로 활성화
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The JS bridge gets this fragment, webViewListener for title and close requests, and
        // jsCallback for calls from the page such as the login result. Pages reach it under the
        // name BXJsInterface, so that name must match the web code.
        jsInterface = new JsInterface(mFragment);
        jsInterface.setJsListener(webViewListener);
        jsInterface.setJsCallback(jsCallback);
        mWebView.addJavascriptInterface(jsInterface, "BXJsInterface");

        mWebView.setWebViewClient(new WebClient(presenter));

        // Kept in a field so that onDestroy hides the custom view on this same client.
        customViewChromeClient = new ChromeClient(mActivity, presenter);
        mWebView.setWebChromeClient(customViewChromeClient);
        mWebView.setDownloadListener(new DownloadHandler(mActivity));

        // Refresh colors and the refresh listener are set only when pull-to-refresh is on;
        // otherwise the layout gets neither.
        if(AppConfig.isPullToRefreshEnabled()) {
            swipeRefreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(mActivity, R.color.colorAccent),
                    ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));

            swipeRefreshLayout.setScrollUpChild(mWebView);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mWebView.setKeepPullDownRefreshing();
                    mWebView.reload();

                }
            });
        }
    }

    /**
     * One flag drives both the drawer lock setting and the drawer's lock mode.
     */
    private void setDrawerLocked(boolean locked) {
        mainListener.setDrawerLockEnabled(locked);
        mainListener.updateDrawerLock(locked);
    }

    private void showLoading(final boolean shown) {

        // UI 표시 상태가 변경되므로 UI 스레드와 연계한다.
        mFrameLoadingIv.post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    mFrameLoadingLayout.setVisibility(View.VISIBLE);
                    loadingAnimation.start();
                } else {
                    mFrameLoadingLayout.setVisibility(View.GONE);
                    loadingAnimation.stop();
                }
            }
        });
    }

    //------ Listener
    private JsListener webViewListener = new JsListener() {
        @Override
        public void onTitleReceived(String title) {
            mainListener.setHeaderTitle(title);
        }

        @Override
        public void onCloseRequested() {
            mainListener.closeWebView();
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_attendance_check_login;
    }

    @Override
    public void showTitle(String title) {
        // When hideActionBarTitle() is true, the action bar title is left as it is.
        if (! AppConfig.hideActionBarTitle()) {
            mActivity.getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void setFabVisible(boolean visible) {
        // fab is non-null only when isFabEnabled() is true, so this guard must match the one in
        // setupWebView.
        if (AppConfig.isFabEnabled())
        {
            if(visible) {
                fab.show();
            } else {
                fab.hide();
            }
        }
    }

    /**
     * The loading flag makes the show actions run once per load. With progress 10, 40, 70, they
     * run only at 10. At 100 the bar hides, resets to 0 and the flag clears for the next load.
     * When isLoadingByProgress() is false, the dialog and frame screen are left to page
     * start/finish.
     */
    @Override
    public void onProgressChanged(int progress) {
        if (AppConfig.isProgressBarEnabled()) {
            // 로딩바 보임
            mLoadingProgressBar.setProgress(progress);
        }

        // Any progress of 100 or more ends the load. The first value below 100 starts a load.
        if(progress >= 100) {
            loading = false;

            if (AppConfig.isProgressBarEnabled()) {
                // 로딩바 감춤
                mLoadingProgressBar.setVisibility(View.GONE);
                mLoadingProgressBar.setProgress(0);
            }

            // The inherited loading dialog is hidden here only when both the dialog and
            // progress-driven loading are on.
            if (AppConfig.isProgressDialogEnabled() && AppConfig.isLoadingByProgress() ) {
               hideLoading();
            }

            if (AppConfig.isFrameLoadingEnabled() && AppConfig.isLoadingByProgress() ) {
                // 로딩화면 감춤
                showLoading(false);
            }
        } else {
            if (!loading) {
                loading = true;

                if (AppConfig.isProgressBarEnabled()) {
                    // 로딩바 보임
                    mLoadingProgressBar.setVisibility(View.VISIBLE);
                }

                if (AppConfig.isProgressDialogEnabled() && AppConfig.isLoadingByProgress() ) {
                    showLoading();
                }

                if (AppConfig.isFrameLoadingEnabled() && AppConfig.isLoadingByProgress() ) {
                    // 로딩화면 보임
                    showLoading(true);
                }
            }
        }
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        // SwipeRefreshLayout.setRefreshing() 메서드를 비동기로 동작하게끔 한다
        if(getView() == null){
            return;
        }

        // Posting defers the change to the layout's message queue. The caller returns at once, and
        // the change runs on the UI thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });


    }

    @Override
    public void onPageStarted(String url) {

        // The main activity hears of every page start first. The frame loading screen is shown
        // here only when it is not driven by progress, the opposite case to onProgressChanged.
        mainListener.onPageStarted(url);

        if(AppConfig.isFrameLoadingEnabled()){
            if(! AppConfig.isLoadingByProgress()){
                // 로딩 화면 보임
                showLoading(true);
            }
        }
    }

    @Override
    public void onPageFinished(String url) {

        // Mirrors onPageStarted: the main activity is told first, then the frame screen is hidden
        // when loading is not driven by progress.
        mainListener.onPageFinished(url);

        if(AppConfig.isFrameLoadingEnabled()){
            if(! AppConfig.isLoadingByProgress()){
                // 로딩 화면 감춤
                showLoading(false);
            }
        }
    }

    //==============================================================================================================
    // JsInterface 에서 웹문서의 js를 호출하여 처리하는 callback 로직
    //==============================================================================================================
    private JsCallback jsCallback = new JsCallback() {

        @Override
        public void onReload() {
        }

        @Override
        public void onHideLoading() {
        }

        @Override
        public void onMacAddress(String macAddress) {
        }

        @Override
        public void onEventJson(String json) {
        }

        // Parses the page's JSON into loginJson. Device info and the login state are saved only on
        // a valid parse.
        @Override
        public void onLoginResult(String json) {

            final LoginJson loginJson = new LoginJson();

            // valid is false when the JSON does not parse into loginJson. In that case nothing
            // below is saved, but the screen is still popped.
            boolean valid = JsonModelParser.parse(json, loginJson);

            if(valid) {
                //Device 정보 저장
                DeviceUtils.saveDeviceInfo(mContext, loginJson.getDeviceInfo());
            }

            if (AppConfig.isTmsEnabled() && valid) {
                // A member status of "NoMember" skips the TMS login. Any other status, including
                // null, goes ahead and logs in.
                if(! "NoMember".equals(loginJson.getMemberStatus()))  {// 비회원이 아닐 경우
                    // The TMS login runs on mThreadManager, not on the calling thread. loginJson
                    // is final so that the Runnable can read it.
                    mThreadManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            tmsMsgApi.login(loginJson.getMemberId(), null, apiCallback);
                        }
                    });
                }
            }

            // When skipLoginSave() is true, the verified flag, user id, mode, grade and carrier
            // result are all left untouched.
            if (valid && !AppConfig.skipLoginSave()) {
                mBXApplication.setVerified(true);
                mBXApplication.setUserId(loginJson.getMemberId());
                mBXApplication.setMode(loginJson.getMemberType());
                mBXApplication.setMemberGrade(loginJson.getMemberGrade());

                String carrier = loginJson.getCarrier();
                // The carrier code is set only for member type 3. A null or empty carrier is
                // turned into "" before MemberTypes.fromName.
                if(loginJson.getMemberType() == 3){
                    if (StringUtils.isEmpty(carrier)){
                        carrier = "";
                    }
                    mBXApplication.setLastError(MemberTypes.fromName(carrier));
                }
            }

            // The session login follow-up runs for any valid result, whether or not the fields
            // above were saved.
            if (valid && AppConfig.useSessionLogin()) {
                // 로그인 성공 후처리
                mBXApplication.updateSessionLogin();
            }

            // 로그인 처리 후 현재 화면을 닫는다
            Navigator.popFragment(activity);

        }

        @Override
        public void onNavigate(String navigatingJson) {
        }

        @Override
        public void onActionJson(String json) {
        }

        @Override
        public void onRecommend(String recommendJson) {
        }

        @Override
        public void onFlag(String flag) {
        }

        @Override
        public void onReact(String react) {
        }

        @Override
        public void onCloseWindow() {
        }

        @Override
        public void onGoBack() {
        }

        @Override
        public void onGoHome() {
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onOpenMenu() {
        }

        @Override
        public void onShowLoading() {
        }

        @Override
        public void onOpenSettings() {
        }

        @Override
        public void onExitApp() {
        }

        @Override
        public void onPageJson(String json) {
        }

        @Override
        public void onToken(String token) {
        }

        @Override
        public void onSsoData(String ssoData) {
        }

        @Override
        public void onMemberId(String memberId) {
        }

        @Override
        public void onDisplayMessage(String displayMessage) {
        }
    };
}
