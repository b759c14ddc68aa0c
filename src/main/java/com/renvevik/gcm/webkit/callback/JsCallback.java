/*
 * Declares one method per request a page can make. The no-argument methods are bare commands such
 * as reload, go back or exit, and each String method receives what the page sent, often JSON text.
 */
package com.renvevik.gcm.webkit.callback;

/**
 * Calls a page makes through JsInterface. Each method is run on the UI thread.
 */
public interface JsCallback {

    void onReload();

    void onHideLoading();

    void onShowLoading();

    void onMacAddress(String macAddress);

    void onEventJson(String json);

    void onLoginResult(String json);

    void onNavigate(String navigatingJson);

    void onActionJson(String json);

    void onRecommend(String recommendJson);

    void onFlag(String flag);

    void onReact(String react);

    void onCloseWindow();

    void onGoBack();

    void onGoHome();

    void onLogout();

    void onOpenMenu();

    void onOpenSettings();

    void onExitApp();

    void onPageJson(String json);

    void onToken(String token);

    void onSsoData(String ssoData);

    void onMemberId(String memberId);

    void onDisplayMessage(String displayMessage);
}
