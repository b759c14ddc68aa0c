/*
 * Passes each web view report one-to-one to MainContract.View, adding no logic of its own;
 * URL-loading, scroll and refresh reports are ignored. The constructor hands itself to the
 * fragment. It has to run before the fragment's onViewCreated, which reads the presenter to load
 * init_url and attach the web view listeners.
 */
package com.renvevik.gcm.vp.main.presenter;

import com.renvevik.gcm.vp.main.BXMainFragment;
import com.renvevik.gcm.vp.main.contract.main.MainContract;

/**
 * 메인(홈) 웹 화면 프리젠터
 */
public class BXMainPresenter implements MainContract.Presenter {

    private final MainContract.View view;

    public BXMainPresenter(BXMainFragment fragment) {
        this.view = fragment;
        // 화면의 onViewCreated 보다 먼저 프리젠터를 넘겨준다 (트랜잭션은 뒤에 실행된다)
        fragment.setPresenter(this);
    }

    /**
     * Routes straight back to the view's loadUrl; BXMainFragment uses this path for its init_url.
     */
    @Override
    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    @Override
    public void onPageStarted(String url) {
        view.onPageStarted(url);
    }

    @Override
    public void onPageFinished(String url) {
        view.onPageFinished(url);
    }

    @Override
    public void onUrlLoading(String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        view.onPageError(errorCode, description, failingUrl);
    }

    @Override
    public void onProgressChanged(int progress) {
        view.onProgressChanged(progress);
    }

    @Override
    public void onReceivedTitle(String title) {
        view.showTitle(title);
    }

    @Override
    public void onScrollChanged(int scrollY, int oldScrollY) {
    }

    @Override
    public void onRefreshFinished() {
    }
}
