package com.renvevik.gcm.vp.main.contract.menu;

/**
 * 메인 메뉴(네비게이션) 화면 계약
 */
public interface MainMenuView {

    // 로그인 정보 읽기
    void loadUserInfo();

    // 로그인 상태 표시
    void updateLoginView();

    // 메뉴 전체 갱신
    void refresh();
}
