package com.renvevik.gcm.model.result;

/**
 * 공통 결과: the "result" of a reply ("ok" on success), e.g. logout or a settings update.
 */
public class CommonResult {

    private String result;

    public String getResult() {
        return result;
    }
}
