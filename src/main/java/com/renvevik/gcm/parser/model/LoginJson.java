/*
 * Holds the login result the login page passes back: member id, numeric member type, grade,
 * status, carrier and device info. Each value is exposed through a read-only getter, and the class
 * has no setters.
 */
package com.renvevik.gcm.parser.model;

/**
 * 로그인 페이지가 넘겨주는 로그인 결과.
 */
public class LoginJson {

    private String memberId;
    private int memberType;
    private String memberGrade;
    private String memberStatus;
    private String carrier;
    private String deviceInfo;

    public String getMemberId() {
        return memberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getMemberGrade() {
        return memberGrade;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }
}
