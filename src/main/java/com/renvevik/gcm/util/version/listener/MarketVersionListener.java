package com.renvevik.gcm.util.version.listener;

/**
 * 패키지로 조회한 스토어 버전 리스너: the version, or "market_ver_not_load_failed" when it could not
 * be read.
 */
public interface MarketVersionListener {

    void onVersion(String marketVersion);
}
