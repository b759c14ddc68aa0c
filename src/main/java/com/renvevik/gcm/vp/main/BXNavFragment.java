/*
 * Runs the navigation drawer of the main activity. It builds an expandable RecyclerView menu from
 * the presenter's groups, shows either a login row or the signed-in user's details, and sends
 * clicks to the host activity through MainMenuItemListener. The fragment registers with the
 * application object as a refresh listener in onCreate and removes itself in onDestroy; refresh
 * reloads user data, the login view and the menu on the UI thread. Login asks the server for the
 * user number and stores the result in the application object, while logout goes through the
 * host's service-url bridge and resets that state. With the old menu it also offers a language
 * spinner that applies and reports the chosen language.
 */
package com.renvevik.gcm.vp.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.data.JsonModelParser;
import com.renvevik.gcm.model.login.UserInfo;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.databinding.FragmentNavBinding;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.FavoriteItems;
import com.renvevik.gcm.util.PushNotificationHelper;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.util.listener.RefreshListener;
import com.renvevik.gcm.util.network.HttpRequester;
import com.renvevik.gcm.model.result.CommonResult;
import com.renvevik.gcm.data.member.MyInfoData;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.config.MemberTypes;
import com.renvevik.gcm.vp.base.BaseMvpFragment;
import com.renvevik.gcm.vp.main.model.MainMenuItem;
import com.renvevik.gcm.vp.main.adapter.MainMenuAdapter;
import com.renvevik.gcm.vp.main.adapter.listener.MainMenuAnimationListener;
import com.renvevik.gcm.vp.main.listener.MainMenuItemListener;
import com.renvevik.gcm.vp.main.presenter.BXNavPresenter;
import com.renvevik.gcm.vp.main.contract.menu.MainMenuView;
import com.renvevik.gcm.vp.settings.LanguageSettings;
import com.renvevik.gcm.vp.tms.TmsMsgApi;
import com.renvevik.gcm.webkit.listener.WebBridgeListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.common.util.TMSUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BXNavFragment extends BaseMvpFragment<BXNavPresenter, FragmentNavBinding> implements
        RefreshListener, MainMenuView {
    @BindView(R.id.main_menu_recycler_view)
    RecyclerView mMainMenuRecyclerView;

    @BindView(R.id.main_menu_home_btn)
    ImageButton mMainMenuHomeBtn;

    @BindView(R.id.main_menu_close_btn)
    ImageButton mMainMenuCloseBtn;

    @BindView(R.id.main_menu_language_spinner)
    AppCompatSpinner mMainMenuLanguageSpinner;

    @BindView(R.id.main_menu_login_layout)
    LinearLayout mMainMenuLoginLayout;

    @BindView(R.id.main_menu_header_layout)
    RelativeLayout mMainMenuHeaderLayout;

    @BindView(R.id.main_menu_title_layout)
    LinearLayout mMainMenuTitleLayout;

    @BindView(R.id.main_menu_login_btn)
    AppCompatButton mMainMenuLoginBtn;

    @BindView(R.id.main_menu_title_btn)
    AppCompatButton mMainMenuTitleBtn;

    @BindView(R.id.main_menu_settings_layout)
    LinearLayout mMainMenuSettingsLayout;

    @BindView(R.id.main_menu_member_revision_layout)
    LinearLayout mMainMenuMemberRevisionLayout;

    @BindView(R.id.main_menu_join_membership_layout)
    LinearLayout mMainMenuJoinMembershipLayout;

    @BindView(R.id.main_menu_join_membership_imageview)
    ImageView mMainMenuJoinMembershipImageView;

    @BindView(R.id.main_menu_join_membership_tv)
    TextView mMainMenuJoinMembershipTv;

    @BindView(R.id.main_menu_member_revision_btn)
    ImageView mMainMenuMemberRevisionBtn;

    @BindView(R.id.main_menu_mypage_btn)
    ImageButton mMainMenuMypageBtn;

    @BindView(R.id.main_menu_myinfo_main_layout)
    LinearLayout mMainMenuMyinfoMainLayout;

    @BindView(R.id.main_menu_name_tv)
    TextView mMainMenuNameTv;

    /**
     * Created in setupMenu and rebuilt in place by refreshMenu; it holds the fixed rows and the
     * presenter's groups.
     */
    private MainMenuAdapter menuAdapter;

    /**
     * Set in onAttach from the host context and cleared in onDetach, so every use checks it for
     * null.
     */
    private MainMenuItemListener listener;

    /**
     * The host activity, cast in onAttach; onCreate also builds httpRequester from it, which works
     * because onAttach runs first.
     */
    protected BXMainActivity mainActivity;

    /**
     * Signed-in user data; it stays null until loadUserInfo runs, and a null value counts as
     * logged out everywhere it is read.
     */
    private MyInfoData userInfo;

    private TmsMsgApi tmsMsgApi;

    private HttpRequester httpRequester;

    /**
     * Result of the latest logout bridge call, replaced each time the logout action arrives.
     */
    private CommonResult logoutResult;

    public static BXNavFragment newInstance() {
        return new BXNavFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration pairs with removeListener in onDestroy, so refresh calls reach the
        // fragment only between the two.
        mBXApplication.addListener(this);

        // tmsMsgApi stays null when TMS is off; the spinner listener and the logout callback check
        // isTmsEnabled again before using it.
        if (AppConfig.isTmsEnabled() == true) {

            tmsMsgApi = new TmsMsgApi(mContext);

        }

        httpRequester = new HttpRequester(mainActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is initialised and given the activity before setupMenu, because setupMenu
        // asks it for the menu groups.
        if (presenter != null) {

            presenter.init();
            presenter.attach(mainActivity);
        }

        setupMenu();
        binding.setView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement MainMenuItemListener; otherwise attaching fails with a
        // RuntimeException naming the context.
        if (context instanceof MainMenuItemListener) {

            listener = (MainMenuItemListener)context;

        } else {

            throw new RuntimeException(context.toString() + " must implement MainMenuItemListener");}

        mainActivity = (BXMainActivity)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // The adapter is told to detach only when content descriptions are on, and only if
        // setupMenu has created it.
        if (AppConfig.isContentDescriptionEnabled() == true) {

            if (menuAdapter != null){

                menuAdapter.onDetach();

            }
        }

        mBXApplication.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setupMenu() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

        RecyclerView.ItemAnimator itemAnimator = mMainMenuRecyclerView.getItemAnimator();
        // Adding and removing rows takes 120 ms, moves and changes 250 ms, which sets the pace at
        // which groups open and close.
        itemAnimator.setAddDuration(120L);
        itemAnimator.setRemoveDuration(120L);
        itemAnimator.setMoveDuration(250L);
        itemAnimator.setChangeDuration(250L);

        // With change animations off, an updated row is redrawn in place instead of cross-fading
        // between its old and new views.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }

        menuAdapter = new MainMenuAdapter(this);
        menuAdapter.setNavListener(menuActionListener);

        menuAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The clicked row's adapter position selects its MainMenuItem; the item's depth
                // and expanded flag decide whether the click toggles a group or opens a link.
                int position = mMainMenuRecyclerView.getChildAdapterPosition(v);

                MainMenuItem item = menuAdapter.getItem(position);

                boolean isExpanded = item.isExpanded();

                int itemType = item.getDepth();

                // With accessibility on, only depth-0 rows toggle, and a deeper row opens its link
                // only while it is not expanded; for example, a collapsed depth-1 row sends its
                // kind, url, open mode and target to onNavMenuClick.
                if (AppConfig.isAccessibilityEnabled() == true) {

                    if (itemType == 0) {

                        if (AppConfig.isContentDescriptionEnabled() == true) {

                            String description;

                            // The description is chosen from the collapsed state read before
                            // toggleGroup changes it.
                            if (item.isCollapsed() == true) {

                                description = mContext.getString(R.string.cd_mainmenu_collapsed);

                            } else {

                                description = mContext.getString(R.string.cd_mainmenu_expanded);
                            }

                            v.setContentDescription(description);
                        }

                        menuAdapter.toggleGroup(position, itemType);

                    } else {

                        if (isExpanded == false) {

                            int kind = item.getKind();
                            String url = item.getUrl();
                            int openMode = item.getOpenMode();
                            int target = item.getTarget();

                            if (listener != null) {

                                listener.onNavMenuClick(kind, url, openMode, target);
                            }
                        }
                    }

                } else {

                    // Without accessibility, depth-0 rows and expanded depth-1 rows toggle, and
                    // every other row opens its link. A collapsed depth-1 row or a depth-2 row in
                    // either state therefore reaches onNavMenuClick.
                    if (itemType == 0 ||
                            (itemType == 1 && isExpanded == true)) {

                        if (AppConfig.isContentDescriptionEnabled() == true) {

                            String description;

                            if (item.isCollapsed() == true) {

                                description = mContext.getString(R.string.cd_mainmenu_collapsed);

                            } else {

                                description = mContext.getString(R.string.cd_mainmenu_expanded);
                            }

                            v.setContentDescription(description);
                        }

                        menuAdapter.toggleGroup(position, itemType);

                    } else {

                        int kind = item.getKind();
                        String url = item.getUrl();
                        int openMode = item.getOpenMode();
                        int target = item.getTarget();

                        if (listener != null) {

                            listener.onNavMenuClick(kind, url, openMode, target);
                        }
                    }
                }
            }
        });

        // The adapter reports row moves through menuScrollListener, which scrolls the list after
        // them.
        menuAdapter.setAnimationListener(menuScrollListener);

        if (presenter != null) {

            // fixed rows before and after the menu groups
            menuAdapter.addItem(new MainMenuItem(3));
            menuAdapter.addItem(new MainMenuItem(4));

            // The rows go in as two fixed rows, the presenter's groups, then two more fixed rows,
            // and removeExpandedItems runs only after all are in; refreshMenu repeats this same
            // sequence.
            List<MainMenuItem> groups = presenter.getMenuGroups(getActivity());

            menuAdapter.addGroups(groups);

            menuAdapter.addItem(new MainMenuItem(5));
            menuAdapter.addItem(new MainMenuItem(6));

            menuAdapter.removeExpandedItems();

            // The layout manager and adapter are attached only when a presenter exists; without
            // one the list gets neither.
            mMainMenuRecyclerView.setLayoutManager(layoutManager);
            mMainMenuRecyclerView.setAdapter(menuAdapter);
            // In offline mode the menu keeps its local data and no reload is started. Otherwise
            // the reload goes through the thread manager.
            if (AppConfig.isOfflineMode() == false) {

                mThreadManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        presenter.reloadMenuData();
                    }
                });
            }

            // Nested scrolling is off, so the list does not join its parents in nested scroll
            // handling.
            ViewCompat.setNestedScrollingEnabled(mMainMenuRecyclerView, false);
        }

        if (AppConfig.isNewMenuEnabled() == false) {

            // The old menu's footer rows: the language spinner and join/logout.
            mMainMenuSettingsLayout.setVisibility(View.VISIBLE);
            mMainMenuJoinMembershipLayout.setVisibility(View.VISIBLE);

            // The spinner starts at the stored language index, and its listener is attached only
            // after that.
            int index = DeviceUtils.getLanguageIndex(mainActivity);

            ArrayAdapter<CharSequence> langList = ArrayAdapter.createFromResource(mainActivity,
                    R.array.language_entries, R.layout.custom_language_mainmenu_simple_spinner_item);

            langList.setDropDownViewResource(R.layout.custom_language_mainmenu_simple_spinner_dropdown_item);

            mMainMenuLanguageSpinner.setAdapter(langList);
            mMainMenuLanguageSpinner.setSelection(index);

            mMainMenuLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    int selectedIdx = mMainMenuLanguageSpinner.getSelectedItemPosition();

                    int oldIdx = DeviceUtils.getLanguageIndex(mainActivity);

                    // Comparing the picked position with the stored index makes the spinner's
                    // callback for its initial selection, or a reselection of the current
                    // language, change nothing.
                    if (oldIdx != selectedIdx) {

                        CharSequence language = mainActivity.getResources()
                                .getTextArray(R.array.language_entries)[selectedIdx];

                        // The index is stored as a string and, in counter mode, also written as
                        // the application counter. LanguageSettings then applies the code at the
                        // same index of LanguageCodes.codes, so that array and language_entries
                        // must list languages in the same order.
                        DeviceUtils.setLanguage(mainActivity, Integer.toString(selectedIdx));

                        if (AppConfig.isCounterMode() == true) {

                            BXApplication.getInstance().setCounter(selectedIdx);
                        }

                        LanguageSettings.applyLanguage(LanguageSettings.LanguageCodes.codes[selectedIdx], true, mainActivity);

                        if (AppConfig.isTmsEnabled() == true) {

                            // The server is told the new index, and apiCallback marks it as sent
                            // only when the reply code is "000".
                            tmsMsgApi.sendLanSet(selectedIdx, apiCallback);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }

        if (AppConfig.isContentDescriptionEnabled() == true) {

            // The title button's description joins the menu title, the period string and the home
            // string, in that order.
            String text = mContext.getString(R.string.title_main_menu) +
                    mContext.getString(R.string.cd_mainmenu_period) +
                    mContext.getString(R.string.cd_mainmenu_home);

            mMainMenuTitleBtn.setContentDescription(text);
        }
    }

    /**
     * Compares the clicked view with the bound fields. The home and title buttons both go home,
     * the settings and join/logout rows react only with the old menu, and a view that matches
     * nothing is ignored.
     */
    public void onClick(View view) {

        if (view.equals(mMainMenuHomeBtn) || view.equals(mMainMenuTitleBtn)) {
            if (listener != null) {

                listener.goHome();
            }

        } else if (view.equals(mMainMenuCloseBtn)) {

            if (listener != null) {

                listener.onDrawerButtonClick();
            }

        } else if (view.equals(mMainMenuLoginBtn)) {

            // Login starts with a server query rather than a page; the login page opens only if
            // the reply does not show a logged-in user.
            if (AppConfig.isLoginEnabled() == true) {

                requestUserNo();                // get userNo

            }

        } else if (view.equals(mMainMenuSettingsLayout)) {

            if (AppConfig.isNewMenuEnabled() == false) {

                openSettings();
            }

        } else if (view.equals(mMainMenuMemberRevisionLayout)) {
            if (listener != null) {

                // Member revision and my page open relative paths through onUnderMenuClick, with 0
                // for kind, open mode and target.
                listener.onUnderMenuClick(0, "/mw/common/mypage/checkMemberPasswd", 0, 0);
            }

        } else if (view.equals(mMainMenuMypageBtn)) {
            if (listener != null) {

                listener.onUnderMenuClick(0, "/mw/common/mypage", 0, 0);
            }

        } else if (view.equals(mMainMenuJoinMembershipLayout) && AppConfig.isNewMenuEnabled() == false) {

            onMembershipClicked();
        }
    }

    /**
     * Offline, the user data comes from the presenter and is left as it was if there is none.
     * Online, the existing object is reused or a new one is created, and the verified flag, mode
     * and token are copied from the application object every time.
     */
    @Override
    public void loadUserInfo() {

        if (AppConfig.isOfflineMode() == true) {

            if (presenter != null){

                userInfo = presenter.getMyInfo();
            }

        } else {

            if (userInfo != null) {

                userInfo.setVerified(BXApplication.getInstance().isVerified());
                userInfo.setMode(BXApplication.getInstance().getMode());
                userInfo.setToken(BXApplication.getInstance().getToken());

            } else {

                userInfo = new MyInfoData();
                userInfo.setVerified(BXApplication.getInstance().isVerified());
                userInfo.setMode(BXApplication.getInstance().getMode());
                userInfo.setToken(BXApplication.getInstance().getToken());
            }
        }
    }

    /**
     * The login row and the title row always get opposite visibility. With the new menu the
     * adapter renders the user details; otherwise this method switches the name row and the join
     * or logout icon and label.
     */
    @Override
    public void updateLoginView() {

        boolean isLoggedIn = userInfo != null ? userInfo.isLoggedIn() : false;

        if (isLoggedIn == true) {
            mMainMenuLoginLayout.setVisibility(View.GONE);
            mMainMenuTitleLayout.setVisibility(View.VISIBLE);

        } else {
            mMainMenuLoginLayout.setVisibility(View.VISIBLE);
            mMainMenuTitleLayout.setVisibility(View.GONE);
        }

        if (AppConfig.isNewMenuEnabled() == true) {

            menuAdapter.updateMyInfo(userInfo);

        } else {

            if (isLoggedIn == true) {
                mMainMenuMyinfoMainLayout.setVisibility(View.VISIBLE);
                String userName = userInfo.getName();
                // An empty or missing name leaves the text view with whatever text it had before.
                if (!TextUtils.isEmpty(userName)) mMainMenuNameTv.setText(userName);   // set username

                mMainMenuJoinMembershipImageView.setBackgroundResource(R.drawable.out_icon_n);
                mMainMenuJoinMembershipTv.setText(R.string.logout_main_menu);

            } else {
                mMainMenuMyinfoMainLayout.setVisibility(View.GONE);
                mMainMenuJoinMembershipImageView.setBackgroundResource(R.drawable.ico_membership);
                mMainMenuJoinMembershipTv.setText(R.string.join_membership_main_menu);

            }
        }
    }

    /**
     * Initialises and reattaches the presenter, clears the adapter and refills it in the same
     * order as setupMenu. It expects setupMenu to have created menuAdapter, and it does nothing
     * when there is no presenter.
     */
    public void refreshMenu() {

        if (presenter != null) {

            presenter.init();
            presenter.attach(mainActivity);

            List<MainMenuItem> groups = presenter.getMenuGroups(getActivity());

            menuAdapter.clearItems();

            menuAdapter.addItem(new MainMenuItem(3));
            menuAdapter.addItem(new MainMenuItem(4));

            menuAdapter.addGroups(groups);

            menuAdapter.addItem(new MainMenuItem(5));
            menuAdapter.addItem(new MainMenuItem(6));

            menuAdapter.removeExpandedItems();

            if (AppConfig.isOfflineMode() == false) {

                mThreadManager.execute(new Runnable() {
                    @Override
                    public void run() {

                        presenter.reloadMenuData();
                    }
                });
            }
        }
    }

    @Override
    public void refresh() {

        // The views change, so the refresh runs on the UI thread.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                refreshAll();
            }
        });
    }

    /**
     * Order matters here: loadUserInfo fills userInfo before updateLoginView reads it, and the
     * menu is rebuilt last.
     */
    public void refreshAll() {

        loadUserInfo();
        updateLoginView();
        refreshMenu();
    }

    private void openSettings() {

        if (listener != null) {

            listener.openSettings();
        }
    }

    /**
     * Nothing happens without a listener. A logged-in user is logged out through openServiceUrl
     * with logoutCallback; otherwise the join page opens.
     */
    private void onMembershipClicked() {

        if (listener != null) {

            boolean isLoggedIn = userInfo != null ? userInfo.isLoggedIn() : false;

            if (isLoggedIn == true) {

                listener.openServiceUrl("logout", logoutCallback);

            } else {

                listener.onUnderMenuClick(0, "/mw/individual/join", 0, 0);
            }
        }
    }

    /**
     * Asks the member API for the user number with an Accept header for JSON, adding the stored
     * cookie only when it is non-empty.
     */
    private void requestUserNo() {

        String cookie = PushNotificationHelper.getCookie(mContext);
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Accept", "application/json");

        if (StringUtils.isEmpty(cookie) == false) {

            headers.put("Cookie", cookie);
        }

        // A reply is passed on as its JSON text and any Volley error as null, so both outcomes end
        // in handleLoginResponse.
        httpRequester.request(PushNotificationHelper.getServerUrl("/mw/common/memberApi/userNo"),
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String data = response != null ? response.toString() : null;
                        handleLoginResponse(data);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleLoginResponse(null);
                    }
                }, headers);
    }

    /**
     * Empty or null data and a reply whose login flag is false both open the login page. On
     * success the verified flag, member mode, user id and token go into the application object,
     * and the mode is stored before refreshMenu rebuilds the menu.
     */
    private void handleLoginResponse(String data) {

        if (StringUtils.isEmpty(data) == false) {

            UserInfo loginResponse = new UserInfo();

            JsonModelParser.parse(data, loginResponse);

            boolean isSuccess = loginResponse.isLogin();

            mBXApplication.setVerified(isSuccess);

            if (isSuccess) {

                int memberType = FavoriteItems.parseMemberType(loginResponse.getQualification());

                mBXApplication.setMode(memberType);

                refreshMenu();

                String userNo = loginResponse.getUserNo();

                mBXApplication.setUserId(userNo);

                String token = loginResponse.getToken();

                mBXApplication.setToken(token);

                String memberTypeName = loginResponse.getLastError();

                // Only for member type 3 is the reply's last-error value, with a missing one
                // turned into an empty string, mapped through MemberTypes.fromName and stored.
                if (memberType == 3) {

                    memberTypeName = StringUtils.isEmpty(memberTypeName) ? "" : memberTypeName;

                    mBXApplication.setLastError(MemberTypes.fromName(memberTypeName));

                }

                mBXApplication.clearListeners();

            } else {

                if (listener != null) {

                    listener.onUnderMenuClick(0, "/mw/common/login", 0, 0);
                }
            }

        } else {

            if (listener != null) {

                listener.onUnderMenuClick(0, "/mw/common/login", 0, 0);
            }
        }
    }

    /**
     * Ignores every action except "logout". The reply is parsed only when it is non-empty, so an
     * empty reply leaves a blank CommonResult that fails the "ok" test below.
     */
    private WebBridgeListener logoutCallback = new WebBridgeListener() {
        @Override
        public void onBridgeCall(String action, String responseParam) {

            if ("logout".equals(action)) {

                logoutResult = new CommonResult();

                if (StringUtils.isEmpty(responseParam) == false) {

                    JsonModelParser.parse(responseParam, logoutResult);
                }

                // The TMS logout is sent through the thread manager only when the result is
                // exactly "ok" and getCustId returns a non-empty value. The local reset, the
                // login-state flag, clearing the listeners and going home run whatever the result.
                if (AppConfig.isTmsEnabled() == true &&
                        StringUtils.isEmpty(logoutResult.getResult()) == false &&
                        "ok".equals(logoutResult.getResult()) == true &&
                        StringUtils.isEmpty(TMSUtil.getCustId(mContext)) == false) {

                    mThreadManager.execute(new Runnable() {
                        @Override
                        public void run() {

                            tmsMsgApi.logout(null);
                        }
                    });
                }

                mBXApplication.reset();

                DeviceUtils.setLoginState(mContext, false);

                mBXApplication.clearListeners();

                if (listener != null) {

                    listener.goHome();
                }
            }
        }
    };

    /**
     * The adapter receives menuActionListener through setNavListener. Both methods call the same
     * handlers as the footer rows in onClick, but without its old-menu check.
     */
    public interface MenuActionListener {

        public void onSettingsClick();

        public void onMembershipClick();
    }

    private MenuActionListener menuActionListener = new MenuActionListener() {
        @Override
        public void onSettingsClick() {

            openSettings();
        }

        @Override
        public void onMembershipClick() {

            onMembershipClicked();
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_nav;
    }

    /**
     * Sends a focus accessibility event from the home button so that an accessibility service
     * moves to it.
     */
    public void focusHomeButton() {

        mMainMenuHomeBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Scrolls to cur plus pos; for example, cur 4 and pos 2 scroll to position 6.
     */
    private MainMenuAnimationListener menuScrollListener = new MainMenuAnimationListener() {
        @Override
        public void onItemMoved(int cur, int pos) {
            mMainMenuRecyclerView.smoothScrollToPosition((cur + pos));
        }
    };

    /**
     * Only reply code "000" records a language as sent. The value stored is the application
     * counter in counter mode and the device language index otherwise, written as a decimal
     * string.
     */
    protected APIManager.APICallback apiCallback = new APIManager.APICallback() {
        @Override
        public void response(String code, JSONObject object) {

            if ("000".equals(code) == true) {

                int counter = AppConfig.isCounterMode() == true ? mBXApplication.getCounter() : DeviceUtils.getLanguageIndex(mContext);

                DeviceUtils.setSentLanguage(mContext, String.valueOf(counter));
            }
        }
    };
}
