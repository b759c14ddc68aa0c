/*
 * Lists what the main screens ask of the host activity: web page events, navigation-drawer
 * control, loads and bridge requests on the main web view, menu actions, and splash and main-view
 * state. BXMainFragment holds its host through this type. It forwards page starts, finishes, URL
 * changes, errors, disconnects, back and drawer requests, and page requests to it.
 */
package com.renvevik.gcm.vp.main.listener;

import com.renvevik.gcm.webkit.listener.WebBridgeListener;

import org.json.JSONObject;

/**
 * 메인 액티비티 리스너
 * 화면(프래그먼트)이 호스트 액티비티(BXMainActivity)에 요청하는 기능
 */
public interface MainActivityListener {

    // 웹 페이지 이벤트
    void onUrlChanged(String url);

    void onPageStarted(String url);

    /**
     * BXMainFragment calls this and then onUrlChanged with the same URL for each finished page.
     */
    void onPageFinished(String url);

    void onReceivedError(int errorCode, String desc, String failingUrl);

    /**
     * BXMainFragment calls this only after onReceivedError, and only when no network connection is
     * reported.
     */
    void onNetworkDisconnected();

    boolean isNetworkConnected();

    // 네비게이션 서랍
    void toggleDrawer();

    void setDrawerUnlocked(boolean unlocked);

    void setDrawerLockEnabled(boolean enabled);

    void updateDrawerLock(boolean lockClosed);

    // 메인 웹뷰
    void loadUrl(String url);

    void loadPage(String url, boolean needUpdateBackStack, boolean hide, WebBridgeListener listener);

    void loadSavedUrl(String savedUrl, WebBridgeListener listener);

    void loadLoginUrl(String url, WebBridgeListener listener);

    void loadServiceUrl(String path, WebBridgeListener listener);

    void sendPushSettings(String action, boolean notiEnabled, boolean marketing, WebBridgeListener listener);

    void movePage(JSONObject json);

    void popPage();

    void refreshMainPage();

    void goHome();

    void resetToHome();

    void requestBack();

    void closeWebView();

    void setHeaderTitle(String title);

    // 메뉴
    void onNavMenuClick(int menuType, String subMenuId, int menuLevel1, int scrId);

    void onErrorMenuClick(int menuType, String subMenuId, int menuLevel1, int scrId);

    void openSettings();

    void updateNavigation();

    void showFlyFun();

    void reloadFlyFun();

    void openPushMessage();

    void onPassengersSelected(JSONObject json);

    // 스플래시 / 메인 화면 상태
    boolean isSplashShowing();

    void setSplashShowing(boolean showing);

    void setFullScreen(boolean fullScreen);

    void setMainVisibility(int visibility);

    void setMainTouchEnabled(boolean enabled);

    void setMainFocusEnabled(boolean enabled);

    void clearTalkBackFocus();
}
