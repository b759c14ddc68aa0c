package com.renvevik.gcm.model.login;

import android.text.TextUtils;

/**
 * 회원번호 조회 (/mw/common/memberApi/userNo) 응답: the login state of the web session and the
 * member's number, qualification (member type), token and, for member type 3, its type name.
 */
public class UserInfo {

    private boolean login;
    private String userNo;
    private String qualification;
    private String token;
    private String lastError;

    public boolean isLogin() {
        return login;
    }

    public boolean hasUserNo() {
        return !TextUtils.isEmpty(userNo);
    }

    public String getUserNo() {
        return userNo;
    }

    public String getQualification() {
        return qualification;
    }

    public String getToken() {
        return token;
    }

    public String getLastError() {
        return lastError;
    }
}
