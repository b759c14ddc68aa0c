package com.renvevik.gcm.api.model;

/**
 * 등록된 스탬프: its date (yyyyMMdd) and type ("MINI" for every fifth counted stamp).
 */
public class InsertedStamp {

    private String date;
    private String type;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
}
