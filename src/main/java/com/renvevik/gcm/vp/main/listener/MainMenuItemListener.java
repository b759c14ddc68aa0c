package com.renvevik.gcm.vp.main.listener;

import com.renvevik.gcm.webkit.listener.WebBridgeListener;

/**
 * 메인 메뉴 아이템 리스너
 * 메뉴(네비게이션, 즐겨찾기, 설정)에서 호스트 액티비티에 요청하는 기능
 */
public interface MainMenuItemListener {

    void onNavMenuClick(int menuType, String subMenuId, int menuLevel1, int scrId);

    void onUnderMenuClick(int menuType, String subMenuId, int menuLevel1, int scrId);

    void openSettings();

    void resetToHome();

    void resetToLogin();

    void onDrawerButtonClick();

    void openServiceUrl(String url, WebBridgeListener listener);

    void goHome();
}
