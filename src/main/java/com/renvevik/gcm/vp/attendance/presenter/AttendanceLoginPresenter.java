package com.renvevik.gcm.vp.attendance.presenter;

import com.renvevik.gcm.vp.attendance.AttendanceCheckLoginFragment;
import com.renvevik.gcm.vp.attendance.mvp.web.WebPagePresenter;
import com.renvevik.gcm.vp.attendance.mvp.web.WebPageView;

/**
 * 출석체크 로그인 웹페이지 Presenter: 웹뷰 이벤트를 로그인 화면에 전달한다. The login itself comes back
 * through the page's bridge call, which the fragment handles.
 */
public class AttendanceLoginPresenter implements WebPagePresenter {

    private final WebPageView view;

    public AttendanceLoginPresenter(AttendanceCheckLoginFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onPageStarted(String url) {
        view.onPageStarted(url);
    }

    @Override
    public void onPageFinished(String url) {
        view.onPageFinished(url);
    }

    /**
     * The login page's links stay in its web view.
     */
    @Override
    public void onUrlLoading(String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        view.setRefreshing(false);
    }

    @Override
    public void onProgressChanged(int progress) {
        view.onProgressChanged(progress);
    }

    @Override
    public void onReceivedTitle(String title) {
        view.showTitle(title);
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
