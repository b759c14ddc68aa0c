/*
 * Contract between the airplane-mode web view screen and its presenter: the presenter, also an
 * OnWebViewListener, receives web view events and drives the View's page loading, progress,
 * refresh and reload-button state.
 */
package com.renvevik.gcm.vp.airplane.contract;

import com.renvevik.gcm.webkit.listener.OnWebViewListener;

/**
 * 기내 모드 웹뷰 화면의 View / Presenter 계약.
 */
public interface AirplaneContract {

    interface View {
        void loadUrl(String url);

        void handleUrl(String url);

        void setFabVisible(boolean visible);

        void onProgressChanged(int progress);

        void setRefreshing(boolean refreshing);

        void onPageStarted(String url);

        void onPageFinished(String url);
    }

    interface Presenter extends OnWebViewListener {
        void start();

        void loadUrl(String url);

        void onUrlChanged(String url);
    }
}
