package com.renvevik.gcm.vp.attendance.presenter;

import com.renvevik.gcm.vp.attendance.AttendanceCheckLoginFragment;
import com.renvevik.gcm.vp.attendance.mvp.web.WebPagePresenter;
import com.renvevik.gcm.vp.attendance.mvp.web.WebPageView;

/**
 * 출석체크 로그인 웹페이지 Presenter: 웹뷰 이벤트를 로그인 화면에 전달한다.
 */
public class AttendanceLoginPresenter implements WebPagePresenter {

    private final WebPageView view;

    public AttendanceLoginPresenter(AttendanceCheckLoginFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    //------ web view events

    public void onPageStarted(String url) {
        view.onPageStarted(url);
    }

    public void onPageFinished(String url) {
        view.setRefreshing(false);
        view.onPageFinished(url);
    }

    public void onProgressChanged(int progress) {
        view.onProgressChanged(progress);
    }

    public void onReceivedTitle(String title) {
        view.showTitle(title);
    }
}
