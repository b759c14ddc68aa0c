package com.renvevik.gcm.api.model;

/**
 * 출석 목록 응답: an empty resultCode is success; today is the server's date (yyyyMMdd); a
 * non-empty status marks the days before today as missed or stamped.
 */
public class AttendanceListResponse {

    private String resultCode;
    private String today;
    private String status;

    public String getResultCode() {
        return resultCode;
    }

    public String getToday() {
        return today;
    }

    public String getStatus() {
        return status;
    }
}
