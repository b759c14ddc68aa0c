/*
 * Shows a settings screen whose rows come from PrefItemFactory and are drawn by either a
 * RecyclerView adapter or a ListView adapter, picked each time by AppConfig.useRecyclerView().
 * Once the view exists it builds the header, fills the chosen adapter, asks the page for push
 * settings when the user is verified, and fetches the market version; replies come back through
 * the listener fields into that same adapter. onPause writes changed toggles to DeviceUtils and,
 * where enabled, to the TMS API and the page. The drawer is locked while the screen is shown and
 * unlocked in onDestroy, and the logout options end in webCallback, which clears login state.
 */
package com.renvevik.gcm.vp.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.databinding.FragmentSettingsCustomBinding;
import com.renvevik.gcm.data.JsonModelParser;
import com.renvevik.gcm.data.version.MarketVersionInfo;
import com.renvevik.gcm.model.push.PushSettingsModel;
import com.renvevik.gcm.model.result.CommonResult;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.util.listener.RefreshListener;
import com.renvevik.gcm.util.version.MarketVersionChecker;
import com.renvevik.gcm.util.version.listener.JsonResponseListener;
import com.renvevik.gcm.util.version.listener.MarketVersionListener;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.vp.main.listener.MainMenuItemListener;
import com.renvevik.gcm.vp.settings.adapter.PrefListAdapter;
import com.renvevik.gcm.vp.settings.adapter.PrefRecyclerAdapter;
import com.renvevik.gcm.vp.settings.item.PrefItem;
import com.renvevik.gcm.vp.settings.item.PrefItemFactory;
import com.renvevik.gcm.vp.tms.TmsMsgApi;
import com.renvevik.gcm.webkit.listener.WebBridgeListener;
import com.android.volley.VolleyError;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.common.util.TMSUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements RefreshListener so that the application, which this fragment registers with in
 * onCreate, can call refresh().
 */
public class SettingsCustomFragment extends BaseFragment<FragmentSettingsCustomBinding> implements RefreshListener {

    /**
     * Only one of these two list views is made visible; setupPreferences hides the other.
     */
    @BindView(R.id.pref_recycler_view)
    RecyclerView mPrefRecyclerView;
    @BindView(R.id.pref_list_view)
    ListView mPrefListView;

    // 커스텀 헤더
    @BindView(R.id.toolbar_layout)
    LinearLayout mToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.header_left_btn)
    ImageButton mHeaderLeftBtn;
    @BindView(R.id.dummy_main_menu_launch_button)
    Button mToolbarButton;
    @BindView(R.id.header_title_tv)
    TextView mHeaderTitleTv;
    @BindView(R.id.header_home_layout)
    RelativeLayout mHeaderHomeLayout;
    @BindView(R.id.header_rigth_btn)
    ImageButton mHeaderRightBtn;

    /**
     * Set by casting getActivity() in onAttach, and passed to Navigator.goBack by the back button.
     */
    protected BXMainActivity mainActivity;

    /**
     * Both listeners are the attached context, checked in onAttach; mainMenuListener is
     * null-checked again before each use.
     */
    private MainActivityListener mainActivityListener;
    private MainMenuItemListener mainMenuListener;

    /**
     * Only one adapter is created per view, matching AppConfig.useRecyclerView(), and the other
     * stays null, so every branch below must test the same flag.
     */
    private PrefRecyclerAdapter recyclerAdapter;
    private PrefListAdapter listAdapter;

    /**
     * Last values taken from the page's request_push_settings reply.
     */
    private boolean notiEnabled;
    private boolean mktEnabled;

    /**
     * Holds either the fetched version or the failure marker string set in onError.
     */
    private String marketVersion;

    /**
     * Created in onCreate and refilled in place by each request_push_settings reply.
     */
    private PushSettingsModel pushSettings;
    private CommonResult logoutResult;

    private TmsMsgApi tmsMsgApi;

    public SettingsCustomFragment() {
    }

    public static Fragment newInstance() {
        return new SettingsCustomFragment();
    }

    /**
     * Used when AppConfig.useMarketVersionApi() is true: the JSON reply is parsed into
     * MarketVersionInfo, and its version and message go to the active adapter.
     */
    protected JsonResponseListener marketVersionListener = new JsonResponseListener() {

        @Override
        public void onResponse(JSONObject jsonObject) {
            MarketVersionInfo marketVersionInfo = new MarketVersionInfo();
            JsonModelParser.parse(jsonObject, marketVersionInfo);

            String ver = marketVersionInfo.getMarketVersion();
            String msg = marketVersionInfo.getMessage();

            marketVersion = ver;

            if (AppConfig.useRecyclerView()) {
                recyclerAdapter.setMarketVersion(marketVersion, msg);
            } else {
                listAdapter.setMarketVersion(marketVersion, msg);
            }
        }

        @Override
        public void onError(VolleyError volleyError) {
            // On a network error the adapter gets the same marker string as both version and
            // message.
            marketVersion = "market_ver_not_load_failed";

            if (AppConfig.useRecyclerView()) {
                recyclerAdapter.setMarketVersion(marketVersion, "market_ver_not_load_failed");
            } else {
                listAdapter.setMarketVersion(marketVersion, "market_ver_not_load_failed");
            }
        }
    };

    /**
     * Used when the market-version API is off; receives a plain version string from a lookup by
     * package name.
     */
    protected MarketVersionListener marketVersionStringListener = new MarketVersionListener() {
        @Override
        public void onVersion(String s) {
            marketVersion = s;

            if (AppConfig.useRecyclerView()) {
                recyclerAdapter.setMarketVersion(marketVersion);
            } else {
                listAdapter.setMarketVersion(marketVersion);
            }
        }
    };

    /**
     * Given to the adapter: which 0 opens the mobile web login page, 1 logs out, and 2 logs out
     * and then logs in. Any other value is ignored, and nothing happens while the menu listener is
     * unset.
     */
    private OptionSelectListener optionListener = new OptionSelectListener() {
        @Override
        public void onOptionSelected(int which) {
            if (mainMenuListener != null) {
                if (which == 0) {
                    // 엠웹 로그인
                    mainMenuListener.onUnderMenuClick(0, "/mw/common/login?noExpire=on", 0, 0);
                } else if (which == 1) {
                    // The reply reaches webCallback under handler "logout", which clears the login
                    // state and returns home.
                    mainMenuListener.openServiceUrl("logout", webCallback);
                } else if (which == 2) {
                    mainMenuListener.openServiceUrl("logout_N_login", webCallback);
                }

            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() must be non-null here; mContext is later used for DeviceUtils, the TMS API
        // and TMSUtil.
        mContext = getActivity().getBaseContext();
        pushSettings = new PushSettingsModel();

        // Paired with removeListener in onDestroy. Without that removal the application
        // would keep calling a destroyed fragment.
        mBXApplication.addListener(this);


        // tmsMsgApi exists only when TMS is enabled, and every later use is guarded by the same
        // flag.
        if (AppConfig.isTmsEnabled()) tmsMsgApi = new TmsMsgApi(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Exposes this fragment to the data-binding layout.
        binding.setFragment(this);

        setupHeader();

        setupPreferences();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement both listener interfaces, or attaching fails with a
        // RuntimeException.
        if( (context instanceof MainActivityListener)) {
            mainActivityListener = (MainActivityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }

        if ((context instanceof MainMenuItemListener)) {
            mainMenuListener = (MainMenuItemListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainMenuItemListener");
        }

        // The cast requires the host to be a BXMainActivity; any other host throws
        // ClassCastException here.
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

        // 어댑터 라이프 사이클 처리
        if (AppConfig.isAdapterReleaseEnabled()) {
            if (listAdapter != null) listAdapter.release();
            if (recyclerAdapter != null) recyclerAdapter.release();
        }


        // Undoes the lock set in setupHeader, so the drawer works again after this screen goes
        // away.
        setMenuEnabled(true);
        mBXApplication.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause writes changes when the user leaves or backgrounds the app; only
        // settings the adapter reports as changed are written.
        saveSettings();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_settings_custom;
    }

    private void setupHeader() {

        mHeaderTitleTv.setText(R.string.settings);

        // Back returns through Navigator; the right button toggles the drawer.
        mHeaderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.goBack(mainActivity);
            }
        });

        mHeaderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivityListener.toggleDrawer();
            }
        });

        // Locks the drawer while settings is on screen; onDestroy unlocks it.
        setMenuEnabled(false);
    }

    private void setupPreferences() {

        // 어댑터 교체
        if (AppConfig.useRecyclerView()) {
            mPrefRecyclerView.setVisibility(View.VISIBLE);
            mPrefListView.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    mContext, LinearLayoutManager.VERTICAL, false);

            recyclerAdapter = new PrefRecyclerAdapter(getActivity());
            recyclerAdapter.setOptionSelectListener(optionListener);

            // Maps the clicked row view back to its adapter position, which is the index into the
            // PrefItem list.
            recyclerAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idx = mPrefRecyclerView.getChildAdapterPosition(v);
                    recyclerAdapter.onItemClick(idx);
                }
            });

            // Items are set and preferences loaded before the adapter is attached to the view.
            List<PrefItem> prefItems = PrefItemFactory.create(getActivity());
            recyclerAdapter.setItems(prefItems);
            recyclerAdapter.loadPreferences();

            mPrefRecyclerView.setLayoutManager(layoutManager);
            mPrefRecyclerView.setAdapter(recyclerAdapter);
        } else {
            mPrefRecyclerView.setVisibility(View.GONE);
            mPrefListView.setVisibility(View.VISIBLE);

            listAdapter = new PrefListAdapter(getActivity());
            listAdapter.setOptionSelectListener(optionListener);

            listAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPositionForView gives the row index of the clicked view, or
                    // INVALID_POSITION (-1) if the view is not in the list.
                    int idx = mPrefListView.getPositionForView(v);
                    listAdapter.onItemClick(idx);
                }
            });

            List<PrefItem> prefItems = PrefItemFactory.create(getActivity());
            listAdapter.setItems(prefItems);
            listAdapter.loadPreferences();

            mPrefListView.setAdapter(listAdapter);
        }


        // 로그인 한 경우에만 엠웹으로부터 푸시설정 정보를 요청한다.
        if (mBXApplication.isVerified()) {
            requestPushSettings();
        }

        // Exactly one of the two version lookups runs, each with its own listener.
        if (AppConfig.useMarketVersionApi()) {
            requestMarketVersion(getActivity(), marketVersionListener);
        } else {
            requestMarketVersionByPackage(getActivity(), marketVersionStringListener);
        }
    }

    private void setMenuEnabled(boolean enabled) {
        // The host's lock calls take "locked": a disabled menu locks the drawer closed.
        mainActivityListener.setDrawerLockEnabled(!enabled);
        mainActivityListener.updateDrawerLock(!enabled);
    }

    @Override
    public void refresh() {
        // On the UI thread: it redraws the list and may call into the page.
        mThreadManager.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshSettings();
            }
        });
    }

    /**
     * Verified users get fresh push settings from the page, which reach the adapter through
     * webCallback; for others the adapter just redraws its current data.
     */
    public void refreshSettings() {

        if (mBXApplication.isVerified()) {
            requestPushSettings();
        } else {
            if (AppConfig.useRecyclerView()) {
                recyclerAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    private void requestMarketVersion(Activity activity, JsonResponseListener listener) {
        new MarketVersionChecker(activity, listener).request();
    }

    private void requestMarketVersionByPackage(Activity activity, MarketVersionListener listener) {
       // Looks up the market version by the app's own package name.
       new MarketVersionChecker(activity, "com.renvevik.gcm", listener).requestByPackage();
    }

    /**
     * Three groups are checked on their own: notification config, push flags and marketing config.
     * Both push flags are stored together when either one changed, so the two stored values stay
     * in step, and they are sent to the page only for verified users.
     */
    private void saveSettings() {

        if (AppConfig.useRecyclerView()) {
            if (recyclerAdapter.isNotiConfigChanged()) {
                DeviceUtils.setNotiConfig(mContext, recyclerAdapter.isNotiConfigOn());

                // Also sent to TMS when enabled; its reply goes to tmsConfigCallback.
                if (AppConfig.isTmsEnabled()) tmsMsgApi.setConfigNoti(recyclerAdapter.isNotiConfigOn(), tmsConfigCallback);
            }

            if (recyclerAdapter.isPushNotiChanged() || recyclerAdapter.isPushMktChanged()) {
                DeviceUtils.setPushNotiEnabled(mContext, recyclerAdapter.isPushNotiOn());
                DeviceUtils.setPushMktEnabled(mContext, recyclerAdapter.isPushMktOn());

                if (mBXApplication.isVerified()) updatePushSettings(recyclerAdapter.isPushNotiOn(), recyclerAdapter.isPushMktOn());
            }

            if (recyclerAdapter.isMktConfigChanged()) {
                DeviceUtils.setMktConfig(mContext, recyclerAdapter.isMktConfigOn());

                if (AppConfig.isTmsEnabled()) tmsMsgApi.setConfigMkt(recyclerAdapter.isMktConfigOn(), tmsConfigCallback);
            }

        } else {
            if (listAdapter.isNotiConfigChanged()) {
                DeviceUtils.setNotiConfig(mContext, listAdapter.isNotiConfigOn());

                if (AppConfig.isTmsEnabled()) tmsMsgApi.setConfigNoti(listAdapter.isNotiConfigOn(), tmsConfigCallback);
            }

            if (listAdapter.isPushNotiChanged() || listAdapter.isPushMktChanged()) {
                DeviceUtils.setPushNotiEnabled(mContext, listAdapter.isPushNotiOn());
                DeviceUtils.setPushMktEnabled(mContext, listAdapter.isPushMktOn());

                if (mBXApplication.isVerified()) updatePushSettings(listAdapter.isPushNotiOn(), listAdapter.isPushMktOn());
            }

            if (listAdapter.isMktConfigChanged()) {
                DeviceUtils.setMktConfig(mContext, listAdapter.isMktConfigOn());

                if (AppConfig.isTmsEnabled()) tmsMsgApi.setConfigMkt(listAdapter.isMktConfigOn(), tmsConfigCallback);
            }
        }
    }

    /**
     * Sends both flags to the page under handler "update_push_settings", and the reply comes back
     * to webCallback.
     */
    private void updatePushSettings(boolean isNotiEnabled, boolean isMarketing) {
        mainActivityListener.sendPushSettings("update_push_settings", isNotiEnabled,
                isMarketing, webCallback);
    }

    private void requestPushSettings() {
        mainActivityListener.loadServiceUrl("request_push_settings", webCallback);
    }

    /**
     * One callback serves every page call and branches on the handler name given with the request.
     * Replies with empty data are skipped, except for the logout handlers, which go on anyway.
     */
    private WebBridgeListener webCallback = new WebBridgeListener() {
        @Override
        public void onBridgeCall(String handler, String data) {
            if ("update_push_settings".equals(handler)) {
                if (!StringUtils.isEmpty(data)) {
                    CommonResult result = new CommonResult();
                    JsonModelParser.parse(data, result);
                }
            } else if ("request_push_settings".equals(handler)) {
                if (!StringUtils.isEmpty(data)) {
                    // Parses into the shared pushSettings and passes both flags to the active
                    // adapter; a reply with notifications on and marketing off shows those two
                    // toggles.
                    JsonModelParser.parse(data, pushSettings);

                    notiEnabled = pushSettings.isNotiEnabled();
                    mktEnabled = pushSettings.isMktEnabled();

                    if (AppConfig.useRecyclerView()) {
                        recyclerAdapter.setPushSettings(notiEnabled, mktEnabled);
                    } else {
                        listAdapter.setPushSettings(notiEnabled, mktEnabled);
                    }
                }
            } else if ("update_no_expire".equals(handler)) {
                if (!StringUtils.isEmpty(data)) {
                    CommonResult result = new CommonResult();
                    JsonModelParser.parse(data, result);
                }
            }
            // 로그아웃 처리시
            else if ("logout".equals(handler) || "logout_N_login".equals(handler)) {
                // A new result each time, so an empty reply leaves its result empty and the TMS
                // logout is skipped.
                logoutResult = new CommonResult();
                if (!StringUtils.isEmpty(data)) {
                    JsonModelParser.parse(data, logoutResult);
                }

                // TMS logout runs only when TMS is enabled, the page answered "ok" and a TMS
                // customer id is stored; it is handed to mThreadManager.execute rather than run
                // inline.
                if (AppConfig.isTmsEnabled() && !StringUtils.isEmpty(logoutResult.getResult())
                        && "ok".equals(logoutResult.getResult())
                        && !StringUtils.isEmpty(TMSUtil.getCustId(mContext))) {
                    mThreadManager.execute(new Runnable() {

                        @Override
                        public void run() {
                            tmsMsgApi.logout(null);
                        }
                    });
                }


                // The local logout happens whatever the page answered.
                mBXApplication.reset();
                DeviceUtils.setLoginState(mContext, false);

                mBXApplication.clearListeners();

                // "logout" goes back to home, while "logout_N_login" goes to the login screen.
                if ("logout".equals(handler)) {
                    if (mainMenuListener != null) mainMenuListener.resetToHome();
                } else if ("logout_N_login".equals(handler)) {
                    if (mainMenuListener != null) mainMenuListener.resetToLogin();
                }
            }
        }
    };

    /**
     * Lets the adapters report a chosen option index; optionListener is the handler.
     */
    public interface OptionSelectListener {
        void onOptionSelected(int which);
    }

    /**
     * Receives the TMS replies to setConfigNoti and setConfigMkt.
     */
    protected APIManager.APICallback tmsConfigCallback = new APIManager.APICallback() {

        @Override
        public void response(String code, JSONObject json) {
            "000".equals(code);
        }
    };
}
