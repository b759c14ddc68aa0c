package com.renvevik.gcm.data.version;

/**
 * 스토어 버전 응답: the store's version, the lowest version that may keep running, and a message.
 */
public class MarketVersionInfo {

    private String marketVersion;
    private String compulsoryLevel;
    private String message;

    public String getMarketVersion() {
        return marketVersion;
    }

    public String getCompulsoryLevel() {
        return compulsoryLevel;
    }

    public String getMessage() {
        return message;
    }
}
