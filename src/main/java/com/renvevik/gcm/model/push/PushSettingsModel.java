package com.renvevik.gcm.model.push;

/**
 * 웹에 저장된 푸시 설정: notifications and marketing messages.
 */
public class PushSettingsModel {

    private boolean notiEnabled;
    private boolean mktEnabled;

    public boolean isNotiEnabled() {
        return notiEnabled;
    }

    public boolean isMktEnabled() {
        return mktEnabled;
    }
}
