package com.renvevik.gcm.api.model;

/**
 * 출석 등록 응답: an empty resultCode is success.
 */
public class AttendanceInsertResponse {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
