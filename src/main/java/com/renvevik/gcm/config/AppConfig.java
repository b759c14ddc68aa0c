/*
 * Keeps the app's switches as static booleans that one method copies from boolean resources, and
 * resolves the server base URL from preferences with a string resource as fallback. Values flow
 * one way: init reads each resource and stores it in its field, and each getter returns that field
 * unchanged without touching resources. Calling init again overwrites every flag from the given
 * context's resources. getServerUrl works apart from the flags and from init, reading preferences
 * and resources on every call.
 */
package com.renvevik.gcm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.renvevik.gcm.R;

/**
 * The app's feature flags, read once from res/values/config.xml by init(Context), and the server
 * URL setting. A flag read before init returns false.
 */
public class AppConfig {
    /** Key of the server URL, both the string resource and the default SharedPreferences entry. */
    public static final String KEY_SERVER_URL = "server_url";

    /**
     * Static state shared by the whole process; once init has run, the values stay set for as long
     * as the class stays loaded, across every activity.
     */
    private static boolean splashEnabled;
    private static boolean permissionCheckEnabled;
    private static boolean tmsEnabled;
    private static boolean activationEnabled;
    private static boolean cookieSyncEnabled;
    private static boolean userNoCheckEnabled;
    private static boolean appUpdateCheckEnabled;
    private static boolean windowFocusSaveEnabled;
    private static boolean counterOnAttachEnabled;
    private static boolean counterMode;
    private static boolean deviceCheckEnabled;
    private static boolean analyticsEnabled;
    private static boolean loadingCountResetEnabled;
    private static boolean pushOnSplashEnabled;
    private static boolean backgroundPushBroadcastEnabled;
    private static boolean fullWidthDrawer;
    private static boolean drawerAtEnd;
    private static boolean drawerUnlockEnabled;
    private static boolean mainColorChangeEnabled;
    private static boolean offlineMode;
    private static boolean newMenuEnabled;
    private static boolean loginEnabled;
    private static boolean flatSubMenu;
    private static boolean singleLevelMenuExpand;
    private static boolean languageMenuHidden;
    private static boolean favoriteMenuEnabled;
    private static boolean contentDescriptionEnabled;
    private static boolean accessibilityEnabled;
    private static boolean accessibilityOrder;
    private static boolean loadingEnabled;
    private static boolean loadingSuppressed;
    private static boolean loadingByProgress;
    private static boolean frameLoadingEnabled;
    private static boolean progressDialogEnabled;
    private static boolean progressBarEnabled;
    private static boolean progressImageEnabled;
    private static boolean airplaneWebviewReuseEnabled;
    private static boolean toolbarEnabled;
    private static boolean urlBarHidden;
    private static boolean hideActionBarTitle;
    private static boolean fabEnabled;
    private static boolean pullToRefreshEnabled;
    private static boolean legacyMode;
    private static boolean skipLoginSave;
    private static boolean sessionLogin;
    private static boolean infinitePagingEnabled;
    private static boolean indicatorDotLayout;
    private static boolean listHeaderDisplay;
    private static boolean cityCodeDisplay;
    private static boolean allDelLayoutMode;
    private static boolean recyclerView;
    private static boolean adapterReleaseEnabled;
    private static boolean marketVersionApi;
    private static boolean tmsMsgDbEnabled;
    private static boolean directAppLinkEnabled;
    private static boolean webPushEnabled;
    private static boolean fingerprintEnabled;
    private static boolean mainToggleEnabled;
    private static boolean delayedStartEnabled;
    private static boolean hideSplashEnabled;
    private static boolean loadTimeoutEnabled;
    private static boolean nativeUserNoEnabled;
    private static boolean versionCheckEnabled;
    private static boolean rootingCheckEnabled;
    private static boolean permissionStepEnabled;
    private static boolean permissionFallbackEnabled;
    private static boolean indicatorClickEnabled;
    private static boolean gradeCheckEnabled;
    private static boolean autoLoginCheckEnabled;
    private static boolean nativeLogoutEnabled;
    private static boolean sessionResetEnabled;
    /**
     * Each field has one writer, init, and one reader, its getter.
     */
    private static boolean sessionResetAllEnabled;

    /**
     * Private so no instance is made; all members are static.
     */
    private AppConfig() {
    }

    /**
     * Resources follow the context's configuration, so a bool defined under a qualified values
     * folder can give a different value for a different context.
     */
    public static void init(Context context) {
        // Each getBoolean throws Resources.NotFoundException when its bool is missing, which stops
        // init there and leaves the fields after it with their earlier values.
        Resources res = context.getResources();
        splashEnabled = res.getBoolean(R.bool.config_splash_enabled);
        permissionCheckEnabled = res.getBoolean(R.bool.config_permission_check_enabled);
        tmsEnabled = res.getBoolean(R.bool.config_tms_enabled);
        activationEnabled = res.getBoolean(R.bool.config_activation_enabled);
        cookieSyncEnabled = res.getBoolean(R.bool.config_cookie_sync_enabled);
        userNoCheckEnabled = res.getBoolean(R.bool.config_user_no_check_enabled);
        appUpdateCheckEnabled = res.getBoolean(R.bool.config_app_update_check_enabled);
        windowFocusSaveEnabled = res.getBoolean(R.bool.config_window_focus_save_enabled);
        counterOnAttachEnabled = res.getBoolean(R.bool.config_counter_on_attach_enabled);
        counterMode = res.getBoolean(R.bool.config_counter_mode);
        deviceCheckEnabled = res.getBoolean(R.bool.config_device_check_enabled);
        analyticsEnabled = res.getBoolean(R.bool.config_analytics_enabled);
        loadingCountResetEnabled = res.getBoolean(R.bool.config_loading_count_reset_enabled);
        pushOnSplashEnabled = res.getBoolean(R.bool.config_push_on_splash_enabled);
        backgroundPushBroadcastEnabled = res.getBoolean(R.bool.config_background_push_broadcast_enabled);
        fullWidthDrawer = res.getBoolean(R.bool.config_full_width_drawer);
        drawerAtEnd = res.getBoolean(R.bool.config_drawer_at_end);
        drawerUnlockEnabled = res.getBoolean(R.bool.config_drawer_unlock_enabled);
        mainColorChangeEnabled = res.getBoolean(R.bool.config_main_color_change_enabled);
        offlineMode = res.getBoolean(R.bool.config_offline_mode);
        newMenuEnabled = res.getBoolean(R.bool.config_new_menu_enabled);
        loginEnabled = res.getBoolean(R.bool.config_login_enabled);
        flatSubMenu = res.getBoolean(R.bool.config_flat_sub_menu);
        singleLevelMenuExpand = res.getBoolean(R.bool.config_single_level_menu_expand);
        languageMenuHidden = res.getBoolean(R.bool.config_language_menu_hidden);
        favoriteMenuEnabled = res.getBoolean(R.bool.config_favorite_menu_enabled);
        contentDescriptionEnabled = res.getBoolean(R.bool.config_content_description_enabled);
        accessibilityEnabled = res.getBoolean(R.bool.config_accessibility_enabled);
        accessibilityOrder = res.getBoolean(R.bool.config_accessibility_order);
        loadingEnabled = res.getBoolean(R.bool.config_loading_enabled);
        loadingSuppressed = res.getBoolean(R.bool.config_loading_suppressed);
        loadingByProgress = res.getBoolean(R.bool.config_loading_by_progress);
        frameLoadingEnabled = res.getBoolean(R.bool.config_frame_loading_enabled);
        progressDialogEnabled = res.getBoolean(R.bool.config_progress_dialog_enabled);
        progressBarEnabled = res.getBoolean(R.bool.config_progress_bar_enabled);
        progressImageEnabled = res.getBoolean(R.bool.config_progress_image_enabled);
        airplaneWebviewReuseEnabled = res.getBoolean(R.bool.config_airplane_webview_reuse_enabled);
        toolbarEnabled = res.getBoolean(R.bool.config_toolbar_enabled);
        urlBarHidden = res.getBoolean(R.bool.config_url_bar_hidden);
        hideActionBarTitle = res.getBoolean(R.bool.config_hide_action_bar_title);
        fabEnabled = res.getBoolean(R.bool.config_fab_enabled);
        pullToRefreshEnabled = res.getBoolean(R.bool.config_pull_to_refresh_enabled);
        legacyMode = res.getBoolean(R.bool.config_legacy_mode);
        skipLoginSave = res.getBoolean(R.bool.config_skip_login_save);
        sessionLogin = res.getBoolean(R.bool.config_session_login);
        // The one key here that drops the enabled suffix of its field name; the others follow the
        // field name in snake case after config_.
        infinitePagingEnabled = res.getBoolean(R.bool.config_infinite_paging);
        indicatorDotLayout = res.getBoolean(R.bool.config_indicator_dot_layout);
        listHeaderDisplay = res.getBoolean(R.bool.config_list_header_display);
        cityCodeDisplay = res.getBoolean(R.bool.config_city_code_display);
        allDelLayoutMode = res.getBoolean(R.bool.config_all_del_layout_mode);
        recyclerView = res.getBoolean(R.bool.config_recycler_view);
        adapterReleaseEnabled = res.getBoolean(R.bool.config_adapter_release_enabled);
        marketVersionApi = res.getBoolean(R.bool.config_market_version_api);
        tmsMsgDbEnabled = res.getBoolean(R.bool.config_tms_msg_db_enabled);
        directAppLinkEnabled = res.getBoolean(R.bool.config_direct_app_link_enabled);
        webPushEnabled = res.getBoolean(R.bool.config_web_push_enabled);
        fingerprintEnabled = res.getBoolean(R.bool.config_fingerprint_enabled);
        mainToggleEnabled = res.getBoolean(R.bool.config_main_toggle_enabled);
        delayedStartEnabled = res.getBoolean(R.bool.config_delayed_start_enabled);
        hideSplashEnabled = res.getBoolean(R.bool.config_hide_splash_enabled);
        loadTimeoutEnabled = res.getBoolean(R.bool.config_load_timeout_enabled);
        nativeUserNoEnabled = res.getBoolean(R.bool.config_native_user_no_enabled);
        versionCheckEnabled = res.getBoolean(R.bool.config_version_check_enabled);
        rootingCheckEnabled = res.getBoolean(R.bool.config_rooting_check_enabled);
        permissionStepEnabled = res.getBoolean(R.bool.config_permission_step_enabled);
        permissionFallbackEnabled = res.getBoolean(R.bool.config_permission_fallback_enabled);
        indicatorClickEnabled = res.getBoolean(R.bool.config_indicator_click_enabled);
        gradeCheckEnabled = res.getBoolean(R.bool.config_grade_check_enabled);
        autoLoginCheckEnabled = res.getBoolean(R.bool.config_auto_login_check_enabled);
        nativeLogoutEnabled = res.getBoolean(R.bool.config_native_logout_enabled);
        sessionResetEnabled = res.getBoolean(R.bool.config_session_reset_enabled);
        // The assignments follow the field declaration order, so a new flag needs a field, a line
        // here and a getter.
        sessionResetAllEnabled = res.getBoolean(R.bool.config_session_reset_all_enabled);
    }

    /**
     * The carrier server's base URL: the default SharedPreferences value under "server_url" when
     * one is set, else the string resource server_url. Read on every call.
     */
    public static String getServerUrl(Context context) {
        // Looked up fresh on each call, so a value saved under KEY_SERVER_URL takes effect on the
        // next call without restarting.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String url = prefs.getString(KEY_SERVER_URL, null);
        // A stored value of length zero counts as unset, like a missing key; any other stored
        // value is returned as it is, with no trimming or checking.
        if (url == null || url.isEmpty()) {
            // A separate lookup of the string resource of that name; nothing ties its value to the
            // preference entry.
            url = context.getString(R.string.server_url);
        }
        return url;
    }

    /**
     * Each getter from here on returns its field as last written by init, with no resource access
     * and no side effects.
     */
    public static boolean isSplashEnabled() {
        return splashEnabled;
    }

    public static boolean isPermissionCheckEnabled() {
        return permissionCheckEnabled;
    }

    public static boolean isTmsEnabled() {
        return tmsEnabled;
    }

    public static boolean isActivationEnabled() {
        return activationEnabled;
    }

    public static boolean isCookieSyncEnabled() {
        return cookieSyncEnabled;
    }

    public static boolean isUserNoCheckEnabled() {
        return userNoCheckEnabled;
    }

    public static boolean isAppUpdateCheckEnabled() {
        return appUpdateCheckEnabled;
    }

    public static boolean isWindowFocusSaveEnabled() {
        return windowFocusSaveEnabled;
    }

    public static boolean isCounterOnAttachEnabled() {
        return counterOnAttachEnabled;
    }

    public static boolean isCounterMode() {
        return counterMode;
    }

    public static boolean isDeviceCheckEnabled() {
        return deviceCheckEnabled;
    }

    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static boolean isLoadingCountResetEnabled() {
        return loadingCountResetEnabled;
    }

    public static boolean isPushOnSplashEnabled() {
        return pushOnSplashEnabled;
    }

    public static boolean isBackgroundPushBroadcastEnabled() {
        return backgroundPushBroadcastEnabled;
    }

    public static boolean isFullWidthDrawer() {
        return fullWidthDrawer;
    }

    public static boolean isDrawerAtEnd() {
        return drawerAtEnd;
    }

    public static boolean isDrawerUnlockEnabled() {
        return drawerUnlockEnabled;
    }

    public static boolean isMainColorChangeEnabled() {
        return mainColorChangeEnabled;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public static boolean isNewMenuEnabled() {
        return newMenuEnabled;
    }

    public static boolean isLoginEnabled() {
        return loginEnabled;
    }

    public static boolean isFlatSubMenu() {
        return flatSubMenu;
    }

    public static boolean isSingleLevelMenuExpand() {
        return singleLevelMenuExpand;
    }

    public static boolean isLanguageMenuHidden() {
        return languageMenuHidden;
    }

    public static boolean isFavoriteMenuEnabled() {
        return favoriteMenuEnabled;
    }

    public static boolean isContentDescriptionEnabled() {
        return contentDescriptionEnabled;
    }

    public static boolean isAccessibilityEnabled() {
        return accessibilityEnabled;
    }

    /**
     * Named with use rather than is; returns the accessibilityOrder field.
     */
    public static boolean useAccessibilityOrder() {
        return accessibilityOrder;
    }

    public static boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    /**
     * Read from its own resource, independent of isLoadingEnabled; this class allows both to be
     * true at once and does not choose between them.
     */
    public static boolean isLoadingSuppressed() {
        return loadingSuppressed;
    }

    public static boolean isLoadingByProgress() {
        return loadingByProgress;
    }

    public static boolean isFrameLoadingEnabled() {
        return frameLoadingEnabled;
    }

    public static boolean isProgressDialogEnabled() {
        return progressDialogEnabled;
    }

    public static boolean isProgressBarEnabled() {
        return progressBarEnabled;
    }

    public static boolean isProgressImageEnabled() {
        return progressImageEnabled;
    }

    public static boolean isAirplaneWebviewReuseEnabled() {
        return airplaneWebviewReuseEnabled;
    }

    public static boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    public static boolean isUrlBarHidden() {
        return urlBarHidden;
    }

    /**
     * Shares its name with the field it returns.
     */
    public static boolean hideActionBarTitle() {
        return hideActionBarTitle;
    }

    public static boolean isFabEnabled() {
        return fabEnabled;
    }

    public static boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

    /**
     * Returns the skipLoginSave field; the getter has no is or use prefix.
     */
    public static boolean skipLoginSave() {
        return skipLoginSave;
    }

    /**
     * Returns the sessionLogin field under a use prefix.
     */
    public static boolean useSessionLogin() {
        return sessionLogin;
    }

    public static boolean isInfinitePagingEnabled() {
        return infinitePagingEnabled;
    }

    /**
     * Returns the indicatorDotLayout field.
     */
    public static boolean useIndicatorDotLayout() {
        return indicatorDotLayout;
    }

    public static boolean isListHeaderDisplay() {
        return listHeaderDisplay;
    }

    public static boolean isCityCodeDisplay() {
        return cityCodeDisplay;
    }

    public static boolean isAllDelLayoutMode() {
        return allDelLayoutMode;
    }

    /**
     * Returns the recyclerView field.
     */
    public static boolean useRecyclerView() {
        return recyclerView;
    }

    public static boolean isAdapterReleaseEnabled() {
        return adapterReleaseEnabled;
    }

    /**
     * Returns the marketVersionApi field.
     */
    public static boolean useMarketVersionApi() {
        return marketVersionApi;
    }

    public static boolean isTmsMsgDbEnabled() {
        return tmsMsgDbEnabled;
    }

    public static boolean isDirectAppLinkEnabled() {
        return directAppLinkEnabled;
    }

    public static boolean isWebPushEnabled() {
        return webPushEnabled;
    }

    public static boolean isFingerprintEnabled() {
        return fingerprintEnabled;
    }

    public static boolean isMainToggleEnabled() {
        return mainToggleEnabled;
    }

    public static boolean isDelayedStartEnabled() {
        return delayedStartEnabled;
    }

    /**
     * Read from a resource separate from isSplashEnabled; the two can take any combination of
     * values.
     */
    public static boolean isHideSplashEnabled() {
        return hideSplashEnabled;
    }

    public static boolean isLoadTimeoutEnabled() {
        return loadTimeoutEnabled;
    }

    public static boolean isNativeUserNoEnabled() {
        return nativeUserNoEnabled;
    }

    public static boolean isVersionCheckEnabled() {
        return versionCheckEnabled;
    }

    public static boolean isRootingCheckEnabled() {
        return rootingCheckEnabled;
    }

    public static boolean isPermissionStepEnabled() {
        return permissionStepEnabled;
    }

    /**
     * Independent of isPermissionStepEnabled and isPermissionCheckEnabled; each comes from its own
     * resource.
     */
    public static boolean isPermissionFallbackEnabled() {
        return permissionFallbackEnabled;
    }

    public static boolean isIndicatorClickEnabled() {
        return indicatorClickEnabled;
    }

    public static boolean isGradeCheckEnabled() {
        return gradeCheckEnabled;
    }

    public static boolean isAutoLoginCheckEnabled() {
        return autoLoginCheckEnabled;
    }

    public static boolean isNativeLogoutEnabled() {
        return nativeLogoutEnabled;
    }

    public static boolean isSessionResetEnabled() {
        return sessionResetEnabled;
    }

    /**
     * Set from its own resource apart from isSessionResetEnabled, so either can be true without
     * the other.
     */
    public static boolean isSessionResetAllEnabled() {
        return sessionResetAllEnabled;
    }
}
