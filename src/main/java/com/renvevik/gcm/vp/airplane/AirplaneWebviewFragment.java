/*
 * Shows a web page in a fragment whose host activity must implement MainActivityListener.
 * onViewCreated sets up the header, then the web view (JavaScript bridge, page and chrome clients,
 * download handler, optional pull-to-refresh and optional reload button), then starts the
 * presenter and asks it to load the "init_url" argument. Page events come back through the
 * AirplaneContract.View methods. Depending on AppConfig flags, these drive a thin progress bar, a
 * progress dialog or an animated frame overlay, and they forward page start and finish to the
 * host. Back, drawer and URL requests from the header or from page scripts also go to the host.
 */
package com.renvevik.gcm.vp.airplane;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.component.RefreshLayout;
import com.renvevik.gcm.databinding.FragmentAirplaneWebviewBinding;
import com.renvevik.gcm.vp.base.BaseMvpFragment;
import com.renvevik.gcm.vp.airplane.contract.AirplaneContract;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.webkit.BXWebView;
import com.renvevik.gcm.webkit.ChromeClient;
import com.renvevik.gcm.webkit.DownloadHandler;
import com.renvevik.gcm.webkit.JsInterface;
import com.renvevik.gcm.webkit.WebClient;
import com.renvevik.gcm.webkit.listener.JsListener;

public class AirplaneWebviewFragment extends BaseMvpFragment<AirplaneContract.Presenter, FragmentAirplaneWebviewBinding>
        implements View.OnKeyListener, TextView.OnEditorActionListener, AirplaneContract.View {

    /**
     * Filled in by AirplaneWebviewFragment_ViewBinding, which writes these fields directly, so
     * they must stay non-private.
     */
    @BindView(R.id.main_fragment_layout) LinearLayout mMainFragmentLayout;
    @BindView(R.id.toolbar_layout) LinearLayout mToolbarLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.webview_contentloading_progressbar) ProgressBar mLoadingProgressBar;
    @BindView(R.id.header_left_btn) ImageButton mHeaderLeftBtn;
    @BindView(R.id.dummy_main_menu_launch_button) Button mToolbarButton;
    @BindView(R.id.header_title_tv) TextView mHeaderTitleTv;
    @BindView(R.id.header_rigth_btn) ImageButton mHeaderRightBtn;
    @BindView(R.id.header_bottom_line_iv) ImageView mHeaderBottomLineImageView;
    @BindView(R.id.frame_loading_layout) RelativeLayout mFrameLoadingLayout;
    @BindView(R.id.frame_loading_iv) ImageView mFrameLoadingIv;

    /**
     * Set in onAttach and used in initToolbar to resolve the toolbar background colour.
     */
    protected BXMainActivity mainActivity;
    private MainActivityListener mainListener;
    /**
     * Assigned only when frame loading is enabled; every call to setFrameLoading is guarded by the
     * same flag, so the animation is non-null whenever it is started or stopped.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * Assigned only when the FAB is enabled; setFabVisible checks the same flag before touching
     * it.
     */
    private FloatingActionButton fab;

    private JsInterface jsInterface;
    private ChromeClient chromeClient = null;

    BXWebView webView;
    RefreshLayout swipeRefreshLayout;

    /**
     * Marks that a progress-tracked load is under way, so indicators are shown once per load
     * rather than on every progress tick below 100.
     */
    private boolean isLoading = false;

    /**
     * Routes calls from page JavaScript, received through jsInterface, to the host activity: a URL
     * request becomes a host loadUrl and a back request becomes a host requestBack.
     */
    private JsListener jsListener = new JsListener() {

        @Override
        public void onUrlRequested(String url) {
            mainListener.loadUrl(url);
        }

        @Override
        public void onBackRequested() {
            mainListener.requestBack();
        }
    };

    /**
     * The bundle is expected to carry "init_url", which onViewCreated reads and hands to the
     * presenter.
     */
    public static AirplaneWebviewFragment newInstance(Bundle bundle) {
        AirplaneWebviewFragment airplaneWebviewFragment = new AirplaneWebviewFragment();
        airplaneWebviewFragment.setArguments(bundle);
        return airplaneWebviewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivityListener) {
            this.mainListener = (MainActivityListener) context;

        } else {
            // Failing here means a host without the listener is reported at attach time rather
            // than on the first button tap or page event.
            throw new RuntimeException(context.toString()
                    + " must implement MainActivityListener");
        }
        // A host that implements MainActivityListener but is not a BXMainActivity passes the check
        // above and fails here with a ClassCastException.
        mainActivity = (BXMainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header and web view are configured before the presenter starts, because
        // presenter.loadUrl ends up in loadUrl, which uses webView.
        initToolbar();
        initWebView();

        if (presenter != null) {
            presenter.start();

            // If the bundle lacks "init_url", getString returns null and that null is passed to
            // the presenter.
            String initUrl = getArguments().getString("init_url");
            presenter.loadUrl(initUrl);
        }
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
        // Closes any full-screen custom view the chrome client is showing before the web view it
        // belongs to is destroyed.
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dummy toolbar button and the right header button both toggle the host's drawer, and the
     * left header button asks the host to go back.
     */
    private void initToolbar() {
        mToolbarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainListener.toggleDrawer();
            }
        });
        mToolbar.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.white));
        mHeaderLeftBtn.setImageResource(R.drawable.ico_header_back_xml);
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainListener.requestBack();
            }
        });
        mHeaderTitleTv.setVisibility(View.VISIBLE);

        mHeaderRightBtn.setImageResource(R.drawable.ico_header_menu_xml);
        mHeaderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainListener.toggleDrawer();
            }
        });
        mHeaderBottomLineImageView.setVisibility(View.VISIBLE);

        // The toolbar is shown or removed by config, and in both cases the drawer lock is set to
        // disabled.
        if (AppConfig.isToolbarEnabled()) {
            mToolbarLayout.setVisibility(View.VISIBLE);
            setHeaderState(false);

        } else {
            mToolbarLayout.setVisibility(View.GONE);
            setHeaderState(false);
        }
    }

    private void initWebView() {
        if(AppConfig.isFrameLoadingEnabled()) {
            // Assumes the image view's background is an AnimationDrawable; any other drawable
            // makes this cast throw.
            loadingAnimation = (AnimationDrawable) mFrameLoadingIv.getBackground();
        }

        webView = binding.webView;
        swipeRefreshLayout = binding.swipeRefreshLayout;
        AppConfig.isPullToRefreshEnabled();
        if (AppConfig.isFabEnabled()) {
            // The FAB belongs to the activity layout, not this fragment's view, so it is looked up
            // on mActivity; tapping it reloads the current page.
            fab = mActivity.findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.reload();
                }
            });
        }
        // The presenter receives web view, page client and chrome client events, and it answers
        // through this fragment's View methods.
        webView.setOnWebViewListener(presenter);
        webView.setup();
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        jsInterface = new JsInterface(mFragment);
        jsInterface.setJsListener(jsListener);
        // Page scripts reach jsInterface through the global name "BXJsInterface".
        webView.addJavascriptInterface(jsInterface, "BXJsInterface");

        webView.setWebViewClient(new WebClient(presenter));
        // Kept in a field so onDestroy can close its custom view.
        chromeClient = new ChromeClient(mActivity, presenter);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadHandler(mActivity));


        if (AppConfig.isPullToRefreshEnabled()) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorAccent),
                    ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            swipeRefreshLayout.setScrollUpChild(webView);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the IME "Go" action sends the typed text as the new URL; returning false for other
        // actions leaves them to default handling.
        if (i == EditorInfo.IME_ACTION_GO) {
            sendCurrentUrl(textView);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes only the back key's down event and only while the web view has history, so when
        // there is nothing to go back to, the press reaches the normal back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (canGoBack()) {
                    goBack();
                    return true;
                }
            }
        }
        return false;
    }

    private void sendCurrentUrl(TextView urlText) {
        // Nothing is sent when there is no presenter or when the config hides the URL bar.
        if (presenter != null && !AppConfig.isUrlBarHidden()) {
            String targetUrl = urlText.getText().toString();
            presenter.onUrlChanged(targetUrl);
        }
    }

    /**
     * The same flag is passed to both host calls, so the stored lock setting and the drawer's
     * actual lock state match.
     */
    private void setHeaderState(boolean isDrawerLockEnabled) {
        mainListener.setDrawerLockEnabled(isDrawerLockEnabled);
        mainListener.updateDrawerLock(isDrawerLockEnabled);
    }

    /**
     * Lets the host trigger the drawer toggle by simulating a tap on the toolbar button.
     */
    public void clickToolbarButton() {
        mToolbarButton.performClick();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Redraws the web view, called by the host once its drawer has closed.
     */
    public void invalidateWebView() {
        webView.invalidate();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void handleUrl(String url) {
        // The host activity has no URL bar to show the address in.
    }

    @Override
    public void setFabVisible(boolean visible) {
        // Without this check, fab could be null here, because it is only looked up when the FAB is
        // enabled.
        if (AppConfig.isFabEnabled()) {
            if (visible) {
                fab.show();
            } else {
                fab.hide();
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_airplane_webview;
    }

    @Override
    public void onProgressChanged(int progress) {
        // Example: ticks of 10, 50 and 100 show the indicators at 10 (isLoading goes true), do
        // nothing at 50, and hide them and reset at 100; the dialog and frame overlay follow
        // progress only when loading-by-progress is on.
        if (AppConfig.isProgressBarEnabled()) {
            mLoadingProgressBar.setProgress(progress);
        }

        if (progress >= 100) {
            isLoading = false;

            if (AppConfig.isProgressBarEnabled()) {
                mLoadingProgressBar.setVisibility(View.GONE);
                // Resetting to 0 makes the next load's bar start empty instead of at full.
                mLoadingProgressBar.setProgress(0);
            }

            if(AppConfig.isProgressDialogEnabled() && AppConfig.isLoadingByProgress()) {
                hideLoading();
            }

            if(AppConfig.isFrameLoadingEnabled() && AppConfig.isLoadingByProgress()) {
                setFrameLoading(false);
            }
        } else {
            if (!isLoading) {
                isLoading = true;

                if (AppConfig.isProgressBarEnabled()) {
                    mLoadingProgressBar.setVisibility(View.VISIBLE);
                }

                if(AppConfig.isProgressDialogEnabled() && AppConfig.isLoadingByProgress()) {
                    showLoading();
                }

                if (AppConfig.isFrameLoadingEnabled() && AppConfig.isLoadingByProgress()) {
                    setFrameLoading(true);
                }
            }
        }
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        // swipeRefreshLayout belongs to the view, so calls after the view is gone are ignored;
        // posting defers the change to the UI thread's queue.
        if (getView() == null) {
            return;
        }

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onPageStarted(String url) {
        mainListener.onPageStarted(url);

        // When loading is not tracked by progress, the frame overlay follows page start and finish
        // instead, so only one of the two paths toggles it.
        if (AppConfig.isFrameLoadingEnabled() && !AppConfig.isLoadingByProgress()) {
            setFrameLoading(true);
        }
    }

    @Override
    public void onPageFinished(String url) {
        mainListener.onPageFinished(url);

        if (AppConfig.isFrameLoadingEnabled() && !AppConfig.isLoadingByProgress()) {
            setFrameLoading(false);
        }
    }

    private void setFrameLoading(final boolean isOn) {
        // Posted to the image view so the visibility and animation change runs on the UI thread
        // whichever thread reported the page event.
        mFrameLoadingIv.post(new Runnable() {
            @Override
            public void run() {
                if (isOn) {
                    mFrameLoadingLayout.setVisibility(View.VISIBLE);
                    loadingAnimation.start();
                } else {
                    mFrameLoadingLayout.setVisibility(View.GONE);
                    loadingAnimation.stop();
                }
            }
        });
    }
}
