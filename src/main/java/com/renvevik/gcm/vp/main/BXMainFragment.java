/*
 * Shows the home screen in one BXWebView and relays events between the page, the presenter and the
 * host activity. The web view reports to the presenter, which calls the View methods here. Those
 * methods update the header, progress bar and visibility, then forward to MainActivityListener.
 * Calls from the page arrive through jsListener and jsCallback, both attached to a JsInterface.
 * Bridge replies are matched to pending requests by name in bridgeListeners. loadPage arms
 * one-shot flags that the next onPageFinished consumes. The host must implement
 * MainActivityListener, and the presenter must be set before onViewCreated for the initial URL to
 * load.
 */
package com.renvevik.gcm.vp.main;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.data.JsonModelParser;
import com.renvevik.gcm.data.BoardingPassRepository;
import com.renvevik.gcm.data.FlyFunRepository;
import com.renvevik.gcm.databinding.FragmentMainBinding;
import com.renvevik.gcm.model.login.UserInfo;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.FavoriteItems;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.util.network.NetworkUtils;
import com.renvevik.gcm.vp.base.BaseMvpFragment;
import com.renvevik.gcm.vp.main.contract.main.MainContract;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.vp.selectschedule.PassengersFragment;
import com.renvevik.gcm.webkit.BXWebView;
import com.renvevik.gcm.webkit.ChromeClient;
import com.renvevik.gcm.webkit.DownloadHandler;
import com.renvevik.gcm.webkit.JsInterface;
import com.renvevik.gcm.webkit.WebClient;
import com.renvevik.gcm.webkit.callback.JsCallback;
import com.renvevik.gcm.webkit.listener.JsListener;
import com.renvevik.gcm.webkit.listener.WebBridgeListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 메인(홈) 웹 화면
 *
 * 웹 브릿지: 앱이 페이지에 요청을 보내면 (callBridge: BXApp.request(이름, 값))
 * 페이지는 BXJsInterface.actionJson({"action": 이름, "data": 응답}) 으로 답하고,
 * 응답은 요청에 함께 넘긴 WebBridgeListener.onBridgeCall(이름, 응답) 으로 전달된다.
 */
public class BXMainFragment extends BaseMvpFragment<MainContract.Presenter, FragmentMainBinding>
        implements MainContract.View {

    /**
     * Views bound with ButterKnife; initHeader and initWebView dereference them, so binding has to
     * be done by the time onViewCreated reaches those calls.
     */
    @BindView(R.id.appbar) AppBarLayout mAppbar;
    @BindView(R.id.toolbar_layout) LinearLayout mToolbarLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.webview_contentloading_progressbar) ProgressBar mLoadingProgressBar;
    @BindView(R.id.header_left_btn) ImageButton mHeaderLeftBtn;
    /**
     * Shares the same drawer-toggle listener as the right header button.
     */
    @BindView(R.id.dummy_main_menu_launch_button) Button mToolbarButton;
    @BindView(R.id.header_title_tv) TextView mHeaderTitleTv;
    @BindView(R.id.header_rigth_btn) ImageButton mHeaderRightBtn;
    @BindView(R.id.frame_loading_layout) RelativeLayout mFrameLoadingLayout;
    @BindView(R.id.frame_loading_iv) ImageView mFrameLoadingIv;
    /**
     * All page traffic goes through this single web view; onDestroy destroys it.
     */
    @BindView(R.id.web_view) BXWebView mWebView;

    // 페이지 브릿지 함수
    public static final String BRIDGE_FUNCTION = "BXApp.request";

    /**
     * Set in onAttach; page events, back requests and drawer toggles all go through it, so it is
     * expected non-null from attach onward.
     */
    private MainActivityListener mainListener;

    /**
     * Exposed to the page under the name BXJsInterface; it hands page calls to jsListener and
     * jsCallback.
     */
    private JsInterface jsInterface;

    /**
     * Kept as a field so onDestroy can call onHideCustomView on it before the web view is
     * destroyed.
     */
    private ChromeClient chromeClient;

    // 응답을 기다리는 브릿지 요청 (이름 -> 리스너)
    private final Map<String, WebBridgeListener> bridgeListeners = new HashMap<String, WebBridgeListener>();

    // loadPage: 로드가 끝날 때까지 숨김, 끝나면 이전 기록 지우기, 끝나면 알릴 리스너
    private boolean hideUntilLoaded = false;
    /**
     * Holds the inverse of loadPage's needUpdateBackStack. onPageFinished resets it before
     * clearing history, so only the first finish after that load clears anything.
     */
    private boolean clearHistoryOnLoad = false;
    /**
     * onPageFinished copies and nulls this before calling it, so a listener that starts another
     * loadPage keeps its newly set listener.
     */
    private WebBridgeListener pageListener;

    /**
     * The bundle may carry "init_url", which onViewCreated loads through the presenter.
     */
    public static BXMainFragment newInstance(Bundle bundle) {
        BXMainFragment fragment = new BXMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Throws a RuntimeException when the host does not implement MainActivityListener, since
     * almost every callback here dereferences mainListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivityListener) {
            mainListener = (MainActivityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }
    }

    /**
     * The header and web view clients are set up before the first load, so its page events and
     * bridge calls are caught. With no presenter, or an empty or missing init_url, nothing is
     * loaded.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initHeader();
        initWebView();

        if (presenter != null) {
            String initUrl = getArguments() != null ? getArguments().getString("init_url") : null;
            if (!StringUtils.isEmpty(initUrl)) {
                // Goes through the presenter, which calls loadUrl back on this fragment.
                presenter.loadUrl(initUrl);
            }
        }
    }

    /**
     * Both fields are null-checked because they are only assigned in initWebView and view binding.
     */
    @Override
    public void onDestroy() {
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_main;
    }

    /**
     * The back button starts hidden and is shown by onPageFinished once the web view has history.
     */
    private void initHeader() {
        // 왼쪽 - 뒤로, 오른쪽/메뉴 버튼 - 메뉴 열기
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainListener.requestBack();
            }
        });
        View.OnClickListener menuClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainListener.toggleDrawer();
            }
        };
        mHeaderRightBtn.setOnClickListener(menuClick);
        mToolbarButton.setOnClickListener(menuClick);
        mHeaderLeftBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * The presenter receives every web view report: directly as BXWebView's listener, and through
     * WebClient and ChromeClient. It then calls the View methods below.
     */
    private void initWebView() {
        mWebView.setOnWebViewListener(presenter);
        mWebView.setup();

        jsInterface = new JsInterface(this);
        jsInterface.setJsListener(jsListener);
        jsInterface.setJsCallback(jsCallback);
        // 페이지는 "BXJsInterface" 이름으로 이 객체를 부른다
        mWebView.addJavascriptInterface(jsInterface, "BXJsInterface");

        mWebView.setWebViewClient(new WebClient(presenter));
        chromeClient = new ChromeClient(getActivity(), presenter);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setDownloadListener(new DownloadHandler(getActivity()));
    }

    // ===== 호스트(BXMainActivity)가 부르는 기능 =====

    public boolean canGoBack() {
        // Null-safe, unlike goBack, so popPage and onPageFinished can call it at any time; callers
        // of goBack test it first.
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void loadUrl(String url) {
        // Plain load that leaves loadPage's flags as they are, so a flag still pending from an
        // earlier loadPage fires when this page finishes.
        mWebView.loadUrl(url);
    }

    public void refreshPage() {
        mWebView.reload();
    }

    public void invalidateWebView() {
        mWebView.invalidate();
    }

    /**
     * 개인 페이지 헤더 색상
     */
    public void setPersonalColor(boolean isPersonal) {
        // Picks a color resource and resolves it through ContextCompat, so the toolbar gets the
        // actual color value rather than the resource id.
        int color = isPersonal ? R.color.main_header_personal_color : R.color.main_header_color;
        mToolbar.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 페이지 로드
     *
     * @param needUpdateBackStack false - 로드가 끝나면 이전 기록을 지운다
     * @param hide                true - 로드가 끝날 때까지 웹뷰를 숨긴다
     * @param listener            로드가 끝나면 ("page_loaded", url) 로 알린다
     */
    public void loadPage(String url, boolean needUpdateBackStack, boolean hide, WebBridgeListener listener) {
        // Example: loadSavedUrl passes true, so history is kept; a caller passing false gets a
        // back stack holding only the new page once it finishes.
        clearHistoryOnLoad = !needUpdateBackStack;
        hideUntilLoaded = hide;
        pageListener = listener;
        if (hide) {
            // INVISIBLE keeps the web view's layout space while hidden; onPageFinished makes it
            // VISIBLE again.
            mWebView.setVisibility(View.INVISIBLE);
        }
        mWebView.loadUrl(url);
    }

    /**
     * 저장된 url 로드
     */
    public void loadSavedUrl(String savedUrl, WebBridgeListener listener) {
        // History is kept and the view stays visible; the listener is told ("page_loaded", url)
        // once the page finishes.
        loadPage(savedUrl, true, false, listener);
    }

    /**
     * 페이지의 로그인 값 요청 - 웹 브릿지
     */
    public void loadLoginUrl(String name, WebBridgeListener listener) {
        // Loads no page: name is sent as a bridge request with null params, and the page's reply
        // reaches listener through onActionJson.
        callBridge(name, null, listener);
    }

    /**
     * 페이지의 서비스 요청 - 웹 브릿지
     */
    public void loadServiceUrl(String name, WebBridgeListener listener) {
        // Same bridge call as loadLoginUrl, with no params.
        callBridge(name, null, listener);
    }

    /**
     * 페이지로 브릿지 요청 보내기
     *
     * @param name     요청 이름
     * @param params   값 (없으면 null)
     * @param listener 페이지 응답 리스너 (없으면 null)
     */
    public void callBridge(String name, JSONObject params, WebBridgeListener listener) {
        // Keyed by name, so a second request with the same name before the reply replaces the
        // first listener. With a null listener, nothing is registered for the reply.
        if (listener != null) {
            bridgeListeners.put(name, listener);
        }
        // JSONObject.quote turns name into an escaped JS string literal, and params becomes a JSON
        // object literal. Example: name "login" with null params gives
        // BXApp.request("login",null).
        String script = BRIDGE_FUNCTION + "(" + JSONObject.quote(name) + ","
                + (params != null ? params.toString() : "null") + ")";
        // If the page has not defined window.BXApp, the expression stops at the guard and no
        // request is sent. Any listener stays registered, and the script result is not read.
        mWebView.evaluateJavascript("window.BXApp && " + script, null);
    }

    /**
     * 웹 페이지 이동 ({"url": 주소 또는 path})
     */
    public void movePage(JSONObject json) {
        // A null json or a missing or empty "url" makes this a no-op.
        String url = json != null ? json.optString("url", "") : "";
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Without "://" the value is taken as a path and turned into a full menu URL with the
        // app's counter. Example: "/booking" goes to getMenuUrl(counter, "/booking", 0).
        if (!url.contains("://")) {
            url = FavoriteItems.getMenuUrl(BXApplication.getInstance().getCounter(), url, 0);
        }
        mWebView.loadUrl(url);
    }

    /**
     * 웹 이전 페이지로
     */
    public void popPage() {
        // No-op on the first page of the history.
        if (canGoBack()) {
            goBack();
        }
    }

    // ===== 웹뷰 보고 (프리젠터) =====

    @Override
    public void onPageStarted(String url) {
        mainListener.onPageStarted(url);
    }

    /**
     * Order matters here. History is cleared before the back-button check, visibility is restored,
     * then the load listener is called, and only then is the host told.
     */
    @Override
    public void onPageFinished(String url) {
        if (clearHistoryOnLoad) {
            clearHistoryOnLoad = false;
            mWebView.clearHistory();
        }
        if (hideUntilLoaded) {
            hideUntilLoaded = false;
            mWebView.setVisibility(View.VISIBLE);
        }
        if (pageListener != null) {
            WebBridgeListener listener = pageListener;
            pageListener = null;
            listener.onBridgeCall("page_loaded", url);
        }
        // Computed after clearHistory, so a page loaded with needUpdateBackStack false shows no
        // back button.
        mHeaderLeftBtn.setVisibility(canGoBack() ? View.VISIBLE : View.INVISIBLE);

        // The host gets onPageFinished and then onUrlChanged with the same URL.
        mainListener.onPageFinished(url);
        mainListener.onUrlChanged(url);
    }

    @Override
    public void onPageError(int errorCode, String desc, String failingUrl) {
        // The error always reaches the host. The offline switch follows only when NetworkUtils
        // reports no connection.
        mainListener.onReceivedError(errorCode, desc, failingUrl);
        // 네트워크가 끊겨 실패한 로드: 기내(오프라인) 화면으로 전환
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mainListener.onNetworkDisconnected();
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // At 100 the bar is hidden and reset to 0 so the next load starts empty. Example: 40 shows
        // the bar at 40.
        if (progress >= 100) {
            mLoadingProgressBar.setVisibility(View.GONE);
            mLoadingProgressBar.setProgress(0);
        } else {
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            mLoadingProgressBar.setProgress(progress);
        }
    }

    @Override
    public void showTitle(String title) {
        // Called both by the presenter for received titles and by the page through
        // onTitleReceived.
        mHeaderTitleTv.setText(title);
    }

    /**
     * 페이지 로딩 화면
     */
    private void setFrameLoading(boolean shown) {
        // The animation starts and stops only when the image background is an AnimationDrawable;
        // otherwise just the layout visibility changes. The page drives this through onShowLoading
        // and onHideLoading.
        Drawable background = mFrameLoadingIv.getBackground();
        AnimationDrawable animation = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
        if (shown) {
            mFrameLoadingLayout.setVisibility(View.VISIBLE);
            if (animation != null) animation.start();
        } else {
            mFrameLoadingLayout.setVisibility(View.GONE);
            if (animation != null) animation.stop();
        }
    }

    // ===== 페이지 -> 앱 (BXJsInterface) =====

    private final JsListener jsListener = new JsListener() {
        @Override
        public void onUrlRequested(String url) {
            // Goes to the host's loadUrl rather than straight to the web view.
            mainListener.loadUrl(url);
        }

        @Override
        public void onBackRequested() {
            mainListener.requestBack();
        }

        @Override
        public void onTitleReceived(String title) {
            showTitle(title);
        }
    };

    /**
     * Handlers with empty bodies accept the page's call and do nothing with it.
     */
    private final JsCallback jsCallback = new JsCallback() {
        @Override
        public void onReload() {
            refreshPage();
        }

        @Override
        public void onHideLoading() {
            setFrameLoading(false);
        }

        @Override
        public void onShowLoading() {
            setFrameLoading(true);
        }

        @Override
        public void onMacAddress(String macAddress) {
        }

        @Override
        public void onEventJson(String json) {
        }

        // 페이지 로그인 결과 ({"login", "userNo", "qualification", "token"}): 앱 로그인 상태를 맞춘다
        @Override
        public void onLoginResult(String json) {
            // A null or empty result is ignored; otherwise it is parsed into a fresh UserInfo.
            if (StringUtils.isEmpty(json)) {
                return;
            }
            UserInfo userInfo = new UserInfo();
            JsonModelParser.parse(json, userInfo);

            BXApplication app = BXApplication.getInstance();
            // The verified flag follows the login value either way. Mode, user id and token are
            // only written when login is true.
            app.setVerified(userInfo.isLogin());
            if (userInfo.isLogin()) {
                app.setMode(FavoriteItems.parseMemberType(userInfo.getQualification()));
                app.setUserId(userInfo.getUserNo());
                app.setToken(userInfo.getToken());
            }
            // The device login state is stored first, so updateNavigation sees the new state.
            DeviceUtils.setLoginState(mContext, userInfo.isLogin());
            mainListener.updateNavigation();
        }

        @Override
        public void onNavigate(String navigatingJson) {
            // Malformed JSON is logged and ignored; the current page stays.
            try {
                movePage(new JSONObject(navigatingJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 브릿지 요청의 응답: {"action": 요청 이름, "data": 응답}
        @Override
        public void onActionJson(String json) {
            try {
                JSONObject reply = new JSONObject(json);
                String action = reply.optString("action", "");
                // Removing the entry means each registered listener receives at most one reply.
                WebBridgeListener listener = bridgeListeners.remove(action);
                if (listener != null) {
                    Object data = reply.opt("data");
                    // A missing or JSON-null data gives null; an object gives its JSON text.
                    // Example: {"action":"login","data":{"a":1}} calls the listener with ("login",
                    // "{\"a\":1}").
                    listener.onBridgeCall(action, data == null || data == JSONObject.NULL ? null : data.toString());
                } else if ("selectPassengers".equals(action)) {
                    // 예약 페이지의 탑승객 선택 (스스로 닫히므로 백스택에 넣지 않는다)
                    Navigator.addFragment(getActivity(), R.id.frame_layout, PassengersFragment.newInstance(json), "passengers", false);
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is logged, and any waiting listener stays
                // registered.
                e.printStackTrace();
            }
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

        // Closing the window and going back, in onGoBack below, are both handled as the host's
        // back request.
        @Override
        public void onCloseWindow() {
            mainListener.requestBack();
        }

        @Override
        public void onGoBack() {
            mainListener.requestBack();
        }

        @Override
        public void onGoHome() {
            mainListener.goHome();
        }

        // 페이지에서 로그아웃: 앱 로그인 상태 지우기
        @Override
        public void onLogout() {
            // Clears the app state first, then the stored device login state, then the
            // application's listeners.
            BXApplication app = BXApplication.getInstance();
            app.reset();
            DeviceUtils.setLoginState(mContext, false);
            app.clearListeners();
        }

        @Override
        public void onOpenMenu() {
            mainListener.toggleDrawer();
        }

        @Override
        public void onOpenSettings() {
            ((BXMainActivity) getActivity()).openSettings();
        }

        @Override
        public void onExitApp() {
            // Finishes the host activity.
            getActivity().finish();
        }

        @Override
        public void onPageJson(String json) {
            // 오프라인 화면에서 볼 탑승권과 FlyFun 항목을 기기에 보관
            BoardingPassRepository.getInstance(mContext).savePasses(json);
            // The same JSON string is handed to both repositories.
            FlyFunRepository.getInstance(mContext).saveItems(json);
        }

        @Override
        public void onToken(String token) {
            // Only the token is replaced; user id and mode are untouched.
            BXApplication.getInstance().setToken(token);
        }

        @Override
        public void onSsoData(String ssoData) {
        }

        @Override
        public void onMemberId(String memberId) {
            // Stored as the application's user id.
            BXApplication.getInstance().setUserId(memberId);
        }

        @Override
        public void onDisplayMessage(String displayMessage) {
            // An empty message shows no toast.
            if (!StringUtils.isEmpty(displayMessage)) {
                Toast.makeText(mContext, displayMessage, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
