package com.renvevik.gcm.vp.attendance.mvp.web;

import com.renvevik.gcm.webkit.listener.OnWebViewListener;

/**
 * 웹 페이지 화면 Presenter: 웹뷰 이벤트를 받아 WebPageView 에 전달한다.
 */
public interface WebPagePresenter extends OnWebViewListener {
}
