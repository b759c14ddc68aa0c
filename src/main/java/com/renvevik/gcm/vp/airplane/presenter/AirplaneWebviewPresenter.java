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

    public void onPageStarted(String url) {
        view.handleUrl(url);
        view.onPageStarted(url);
    }

    public void onPageFinished(String url) {
        view.setRefreshing(false);
        view.onPageFinished(url);
    }

    public void onProgressChanged(int progress) {
        view.onProgressChanged(progress);
    }
}
