/*
 * Page calls come in through the @JavascriptInterface methods and are split into two groups:
 * navigation requests go to JsListener, and everything else goes to JsCallback. Each method wraps
 * its arguments in a lambda and passes it to toListener or toCallback. Those methods queue the
 * work through post on the activity's UI thread, and the handler is looked up only when the work
 * runs.
 */
package com.renvevik.gcm.webkit;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.renvevik.gcm.webkit.callback.JsCallback;
import com.renvevik.gcm.webkit.listener.JsListener;

/**
 * The object pages reach as "BXJsInterface". Each method is called by the page on the web view's
 * JavaBridge thread and hands the call to the UI thread of the fragment's activity, where the
 * JsListener or JsCallback set by the fragment handles it. Calls that arrive while the fragment is
 * detached, or with no listener or callback set, are dropped.
 */
public class JsInterface {

    /**
     * The fragment is used only to reach its current activity; the activity may change or be gone
     * between calls.
     */
    private final Fragment mFragment;
    private JsListener mJsListener;
    private JsCallback mJsCallback;

    public JsInterface(Fragment fragment) {
        mFragment = fragment;
    }

    public void setJsListener(JsListener listener) {
        mJsListener = listener;
    }

    public void setJsCallback(JsCallback callback) {
        mJsCallback = callback;
    }

    /**
     * These one-method interfaces let each bridge method pass its call as a lambda, so null checks
     * and thread posting live in one place.
     */
    private interface ListenerCall {
        void run(JsListener listener);
    }

    private interface CallbackCall {
        void run(JsCallback callback);
    }

    /**
     * getActivity returns null while the fragment is detached, and the call is then dropped
     * without running.
     */
    private void post(Runnable runnable) {
        Activity activity = mFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * The listener is checked when the work runs on the UI thread, not when it is posted, so
     * clearing it in between still drops the call.
     */
    private void toListener(final ListenerCall call) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mJsListener != null) {
                    call.run(mJsListener);
                }
            }
        });
    }

    private void toCallback(final CallbackCall call) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mJsCallback != null) {
                    call.run(mJsCallback);
                }
            }
        });
    }

    // JsListener

    @JavascriptInterface
    public void requestUrl(final String url) {
        // The page's strings are handed on as they are; parsing and checking belong to the
        // listener.
        toListener(l -> l.onUrlRequested(url));
    }

    @JavascriptInterface
    public void requestBack() {
        toListener(l -> l.onBackRequested());
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        toListener(l -> l.onTitleReceived(title));
    }

    @JavascriptInterface
    public void requestClose() {
        toListener(l -> l.onCloseRequested());
    }

    // JsCallback

    @JavascriptInterface
    public void reload() {
        // The callbacks below map one to one: each page call runs the JsCallback method of the
        // matching name, on the UI thread, with its argument unchanged.
        toCallback(c -> c.onReload());
    }

    @JavascriptInterface
    public void hideLoading() {
        toCallback(c -> c.onHideLoading());
    }

    @JavascriptInterface
    public void showLoading() {
        toCallback(c -> c.onShowLoading());
    }

    @JavascriptInterface
    public void macAddress(final String macAddress) {
        // The value comes from the page and is passed on without any check here.
        toCallback(c -> c.onMacAddress(macAddress));
    }

    @JavascriptInterface
    public void eventJson(final String json) {
        toCallback(c -> c.onEventJson(json));
    }

    @JavascriptInterface
    public void loginResult(final String json) {
        toCallback(c -> c.onLoginResult(json));
    }

    @JavascriptInterface
    public void navigate(final String navigatingJson) {
        toCallback(c -> c.onNavigate(navigatingJson));
    }

    @JavascriptInterface
    public void actionJson(final String json) {
        toCallback(c -> c.onActionJson(json));
    }

    @JavascriptInterface
    public void recommend(final String recommendJson) {
        toCallback(c -> c.onRecommend(recommendJson));
    }

    @JavascriptInterface
    public void flag(final String flag) {
        toCallback(c -> c.onFlag(flag));
    }

    @JavascriptInterface
    public void react(final String react) {
        toCallback(c -> c.onReact(react));
    }

    @JavascriptInterface
    public void closeWindow() {
        toCallback(c -> c.onCloseWindow());
    }

    @JavascriptInterface
    public void goBack() {
        toCallback(c -> c.onGoBack());
    }

    @JavascriptInterface
    public void goHome() {
        toCallback(c -> c.onGoHome());
    }

    @JavascriptInterface
    public void logout() {
        // A logout from the page goes through the callback like every other call; nothing is
        // logged out in this class.
        toCallback(c -> c.onLogout());
    }

    @JavascriptInterface
    public void openMenu() {
        toCallback(c -> c.onOpenMenu());
    }

    @JavascriptInterface
    public void openSettings() {
        toCallback(c -> c.onOpenSettings());
    }

    @JavascriptInterface
    public void exitApp() {
        toCallback(c -> c.onExitApp());
    }

    @JavascriptInterface
    public void pageJson(final String json) {
        toCallback(c -> c.onPageJson(json));
    }

    /**
     * The token string is forwarded as is and is not stored in this object.
     */
    @JavascriptInterface
    public void token(final String token) {
        toCallback(c -> c.onToken(token));
    }

    @JavascriptInterface
    public void ssoData(final String ssoData) {
        toCallback(c -> c.onSsoData(ssoData));
    }

    @JavascriptInterface
    public void memberId(final String memberId) {
        toCallback(c -> c.onMemberId(memberId));
    }

    @JavascriptInterface
    public void displayMessage(final String displayMessage) {
        toCallback(c -> c.onDisplayMessage(displayMessage));
    }
}
