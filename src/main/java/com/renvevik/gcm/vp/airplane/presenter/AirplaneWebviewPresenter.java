package com.renvevik.gcm.vp.airplane.presenter;

import com.renvevik.gcm.vp.airplane.AirplaneWebviewFragment;
import com.renvevik.gcm.vp.airplane.contract.AirplaneContract;

/**
 * 기내 모드 웹뷰 Presenter: 앱에 포함된 오프라인 페이지를 열고, 웹뷰 이벤트를 화면에 전달한다.
 */
public class AirplaneWebviewPresenter implements AirplaneContract.Presenter {

    private final AirplaneContract.View view;

    public AirplaneWebviewPresenter(AirplaneWebviewFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Nothing to prepare: the fragment passes its first page to loadUrl right after this.
     */
    @Override
    public void start() {
    }

    @Override
    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    @Override
    public void onUrlChanged(String url) {
        view.loadUrl(url);
    }

    //------ web view events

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
        view.handleUrl(url);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        view.setRefreshing(false);
    }

    @Override
    public void onProgressChanged(int progress) {
        view.onProgressChanged(progress);
    }

    /**
     * The offline header keeps its own title.
     */
    @Override
    public void onReceivedTitle(String title) {
    }

    /**
     * The reload button shows while scrolling up and hides while scrolling down.
     */
    @Override
    public void onScrollChanged(int scrollY, int oldScrollY) {
        view.setFabVisible(scrollY <= oldScrollY);
    }

    @Override
    public void onRefreshFinished() {
        view.setRefreshing(false);
    }
}
