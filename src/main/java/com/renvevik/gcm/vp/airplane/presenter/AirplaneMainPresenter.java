package com.renvevik.gcm.vp.airplane.presenter;

import com.renvevik.gcm.vp.airplane.AirplaneMainFragment;

/**
 * 기내 모드 홈 화면 Presenter. 생성 시 화면에 자신을 연결한다.
 */
public class AirplaneMainPresenter {

    private final AirplaneMainFragment view;

    public AirplaneMainPresenter(AirplaneMainFragment view) {
        this.view = view;
        // The host builds the presenter after adding the fragment, before its view is created.
        view.setPresenter(this);
    }

    /**
     * The offline home shows fixed content only: nothing is loaded when it starts.
     */
    public void start() {
    }
}
