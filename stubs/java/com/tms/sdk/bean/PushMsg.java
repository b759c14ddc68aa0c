/*
 * Stand-in for the push SDK's (com.tms.sdk) push payload bean, which no registry serves: the
 * fields of a push intent's extras (ITMSConsts KEY_MSG_ID "i", KEY_MSG_TYPE "t", ...).
 */
package com.tms.sdk.bean;

import android.os.Bundle;

import com.tms.sdk.ITMSConsts;

public class PushMsg {
    public String msgId;
    public String msgType;
    public String notiTitle;
    public String notiMsg;

    public PushMsg(Bundle extras) {
        if (extras != null) {
            msgId = extras.getString(ITMSConsts.KEY_MSG_ID);
            msgType = extras.getString(ITMSConsts.KEY_MSG_TYPE);
            notiTitle = extras.getString(ITMSConsts.KEY_NOTI_TITLE);
            notiMsg = extras.getString(ITMSConsts.KEY_NOTI_MSG);
        }
    }

    @Override
    public String toString() {
        return "PushMsg{msgId=" + msgId + ", msgType=" + msgType + ", notiTitle=" + notiTitle + ", notiMsg=" + notiMsg + "}";
    }
}
