package com.renvevik.gcm.api.model;

/**
 * 출석 스탬프: its date (yyyyMMdd) and type ("0" is not counted; the screen marks MINI ones).
 */
public class AttendanceStamp {

    private String date;
    private String type;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
