/*
 * Stand-in for the push SDK's (com.tms.sdk) entry class, which no registry serves: one instance
 * per process holding the notification and popup options (kept in the SDK's store as the
 * ITMSConsts DB_* flags that PushReceiver reads) and the access to the stored messages.
 */
package com.tms.sdk;

import android.content.Context;

import com.tms.sdk.bean.Msg;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.db.TMSDB;

public class TMS implements ITMSConsts {
    /** Key of the popup's title (setPopupSetting). */
    public static final String DB_POPUP_TITLE = "popup_title";

    private static TMS sInstance;
    private final Context mContext;

    private TMS(Context context) {
        mContext = context.getApplicationContext();
    }

    /** One instance per application. */
    public static synchronized TMS getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new TMS(context);
        }
        return sInstance;
    }

    private void setFlag(String key, boolean on) {
        DataKeyUtil.setDBKey(mContext, key, on ? FLAG_Y : FLAG_N);
    }

    /** Whether the popup activity is used, and the title it shows. */
    public void setPopupSetting(boolean usePopup, String title) {
        setFlag(POPUP_ACTIVITY, usePopup);
        DataKeyUtil.setDBKey(mContext, DB_POPUP_TITLE, title);
    }

    /** Whether a push also shows as a toast or popup (alert_flag). */
    public void setPopupNoti(boolean on) {
        setFlag(DB_ALERT_FLAG, on);
    }

    public void setRingMode(boolean on) {
        setFlag(DB_RING_FLAG, on);
    }

    public void setVibeMode(boolean on) {
        setFlag(DB_VIBE_FLAG, on);
    }

    /** Whether the popup shows only over the launcher or this app. */
    public void setIsPopupActivity(boolean on) {
        setFlag(DB_ISPOPUP_ACTIVITY, on);
    }

    /** Whether a text push shows as a toast instead of the popup. */
    public void setNotiOrPopup(boolean on) {
        setFlag(DB_NOTIORPOPUP_SETTING, on);
    }

    public Msg selectMsgWhereMsgId(String msgId) {
        return TMSDB.getInstance(mContext).selectMsgWhereMsgId(msgId);
    }
}
