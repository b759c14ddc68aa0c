/*
 * Pairs the main web screen with its presenter. The presenter takes the web view's reports as an
 * OnWebViewListener and passes them to View. In BXMainPresenter, the presenter's loadUrl forwards
 * to the View's.
 */
package com.renvevik.gcm.vp.main.contract.main;

import com.renvevik.gcm.webkit.listener.OnWebViewListener;

/**
 * 메인(홈) 웹 화면 계약
 */
public interface MainContract {

    interface View {
        void loadUrl(String url);

        void onPageStarted(String url);

        void onPageFinished(String url);

        void onPageError(int errorCode, String desc, String failingUrl);

        void onProgressChanged(int progress);

        void showTitle(String title);
    }

    /**
     * 웹뷰(WebClient, ChromeClient, BXWebView)의 보고를 받아 화면에 전달한다
     */
    interface Presenter extends OnWebViewListener {
        void loadUrl(String url);
    }
}
