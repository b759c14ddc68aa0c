package com.renvevik.gcm.vp.airplane.contract.nav;

/**
 * 기내 모드 네비게이션 메뉴 View (AirplaneNavFragment).
 */
public interface AirplaneNavView {
}
