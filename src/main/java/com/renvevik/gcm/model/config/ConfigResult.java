package com.renvevik.gcm.model.config;

/**
 * 푸시 서버에 저장된 수신 설정: push consent and location consent.
 */
public class ConfigResult {

    private boolean pushAgreed;
    private boolean locationAgreed;

    public boolean isPushAgreed() {
        return pushAgreed;
    }

    public boolean isLocationAgreed() {
        return locationAgreed;
    }
}
