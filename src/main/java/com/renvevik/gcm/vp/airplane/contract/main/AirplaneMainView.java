package com.renvevik.gcm.vp.airplane.contract.main;

/**
 * 기내 모드 홈 화면 View (AirplaneMainFragment).
 */
public interface AirplaneMainView {
}
