package com.renvevik.gcm.data.member;

/**
 * 메뉴의 내 정보: login state, name and member type of the signed-in user.
 */
public class MyInfoData {

    private boolean verified;
    private String name;
    private int memberType;
    private String token;

    public boolean isLoggedIn() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getName() {
        return name;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMode(int memberType) {
        this.memberType = memberType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
