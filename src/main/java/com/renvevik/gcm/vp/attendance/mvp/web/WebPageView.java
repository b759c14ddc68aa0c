package com.renvevik.gcm.vp.attendance.mvp.web;

/**
 * 웹 페이지 화면 View: 웹뷰의 진행 상태와 제목을 화면에 반영한다.
 */
public interface WebPageView {
    void showTitle(String title);

    void setFabVisible(boolean visible);

    void onProgressChanged(int progress);

    void setRefreshing(boolean refreshing);

    void onPageStarted(String url);

    void onPageFinished(String url);
}
