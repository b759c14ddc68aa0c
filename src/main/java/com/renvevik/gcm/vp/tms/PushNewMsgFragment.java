/*
 * Shows the newest push message when its screen opens. onAttach requires a MainMenuItemListener
 * host and keeps the main activity, which onCreate then uses to build the thread manager. When
 * push messaging is enabled, onCreate shows progress and asks for new messages on a worker thread.
 * The response callback picks the message whose id PushMsgReceiver stored, falling back to the
 * first one. It then either goes straight to the message's link through the host listener or shows
 * a question dialog whose callbacks do the navigation and refocus the main page, with mAppLink
 * carrying the link from the response to the dialog's positive button.
 */
package com.renvevik.gcm.vp.tms;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.dialog.listener.DialogQuestionListener;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.databinding.FragmentPushNewMsgBinding;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.util.StringUtils;
import com.renvevik.gcm.util.thread.ThreadManager;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainMenuItemListener;
import com.tms.sdk.TMS;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.Msg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNewMsgFragment extends BaseFragment<FragmentPushNewMsgBinding> {

    private static final String TAG = "PushNewMsgFragment";
    private Context mContext;
    private TmsMsgApi mTmsMsgApi;
    private TMS mTms;
    protected BXMainActivity mMainActivity;
    private MainMenuItemListener mMainMenuListener;
    private String mAppLink;
    /**
     * Built in onCreate from mMainActivity, which is set in onAttach; onAttach runs before
     * onCreate in the fragment lifecycle.
     */
    protected ThreadManager mThreadManager;

    public static PushNewMsgFragment newInstance() {
        return new PushNewMsgFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time, since the dialog and response callbacks below call
        // mMainMenuListener.
        if (!(context instanceof MainMenuItemListener)) {
            throw new RuntimeException(context.toString() + " must implement MainMenuItemListener");
        }

        mMainMenuListener = (MainMenuItemListener) context;
        // getActivity() is cast to BXMainActivity, so any other host activity throws
        // ClassCastException here.
        mMainActivity = (BXMainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_push_new_msg;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMainMenuListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the fragment goes away.
        if(getDialogManager().isShowing()) {
            getDialogManager().dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity's base context is what the push API and the stored push flags work with.
        mContext = getActivity().getBaseContext();
        mThreadManager = new ThreadManager(mMainActivity);


        // mTmsMsgApi and mTms stay null when TMS is disabled, and no message is requested.
        if (AppConfig.isTmsEnabled() == true) {
            mTmsMsgApi = new TmsMsgApi(mContext);
            mTms = mTmsMsgApi.getTMSInstance();

            /* 새 서버 메시지 요청 */
            getNewMsg();
        }
    }

    private void getNewMsg() {
        // Progress shown here, on the UI thread, is hidden at the start of the response callback.
        showLoading();
        mThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // newMsg runs on a thread from mThreadManager, and its result arrives in
                // mAPINewMsgCallback.
                mTmsMsgApi.newMsg(mAPINewMsgCallback);
            }
        });
    }

    /* **********************************************************
     * Dialog Callback Interface
     * **********************************************************
     */
    private DialogQuestionListener mDialogQuestionCallback = new DialogQuestionListener() {
        @Override
        public void onDialogPositiveButtonClicked(int dialogId) {
            // mAppLink holds the link of the message shown in the dialog; with no link, confirming
            // only closes the dialog.
            if (!StringUtils.isEmpty(mAppLink)) {
                mMainMenuListener.onNavMenuClick(0, mAppLink, 0, 2);
            }
        }

        @Override
        public void onDialogNegativeButtonClicked(int dialogId) {
            // DO NOTHING
        }

        @Override
        public void onDialogCanceled(int dialogId) {
            // DO NOTHING
        }

        @Override
        public void onUrlClicked(String url, boolean isSSPUrlPage) {
            // Both branches open the url through the host and differ only in the last argument: 1
            // for an SSP url page and 2 otherwise, the same 2 used for app links.
            if (isSSPUrlPage) {
                mMainMenuListener.onNavMenuClick(0, url, 0, 1);
            } else {
                mMainMenuListener.onNavMenuClick(0, url, 0, 2);
            }
        }
        // Returns focus to the main page when the dialog is dismissed.
        @Override
        public void onDialogDismiss(int dialogId) {
            /* 기존 MainPage focus */
            Navigator.focusMainPage(mMainActivity);
        }
    };

    /**
     * 새 메시지 조회 콜백함수
     */
    protected APIManager.APICallback mAPINewMsgCallback = new APIManager.APICallback() {

        @Override
        public void response(String code, JSONObject json) {

            hideLoading();

            // Any other code only hides the progress; no message or dialog is shown.
            if ("000".equals(code)) {
                // The received push is being shown, so the start-up no longer opens this screen.
                DeviceUtils.setPushReceived(mContext, false);
                try {
                    // The "msgs" field holds the array as a string, so it is parsed again here; a
                    // missing field or bad JSON goes to the catch below.
                    JSONArray msgArray = new JSONArray(json.getString("msgs"));

                    // TMS에서 내려주는 페이로드 얻기[S]
                    String pTitle = "";
                    String pText = "";
                    String newNotiID = DeviceUtils.getNewMsgId(mContext);

                    if (!StringUtils.isEmpty(newNotiID)) {

                        // Without the local message store the stored id is searched for in the
                        // response itself; with it, the message with that id is read from the
                        // SDK's store.
                        if (!AppConfig.isTmsMsgDbEnabled()) {
                            int i = 0;
                            for (i = 0; i < msgArray.length(); i++) {
                                String msgId = msgArray.getJSONObject(i).getString("msgId");
                                if (!newNotiID.equals(msgId)) {
                                    continue;
                                }

                                JSONObject obj = msgArray.getJSONObject(i);
                                pTitle = obj.getString("pushTitle");
                                pText = obj.getString("msgText");
                                mAppLink = obj.getString("appLink");

                                break;
                            }

                            // The loop leaves i equal to msgArray.length() only when no id
                            // matched: with three messages and no match, i ends at 3 and the first
                            // message, index 0, is used instead.
                            if (i == msgArray.length()) {
                                JSONObject obj = msgArray.getJSONObject(0);
                                pTitle = obj.getString("pushTitle");
                                pText = obj.getString("msgText");
                                mAppLink = obj.getString("appLink");
                            }

                        } else {
                            Msg item = mTms.selectMsgWhereMsgId(newNotiID);

                            if (item != null) {
                                pTitle = item.pushTitle;
                                pText = item.msgText;
                                mAppLink = item.appLink;
                            } else {
                                // The store has no message with that id, so the first message of
                                // the response is shown.
                                JSONObject obj = msgArray.getJSONObject(0);
                                pTitle = obj.getString("pushTitle");
                                pText = obj.getString("msgText");
                                mAppLink = obj.getString("appLink");
                            }
                        }
                    } else {
                        // No stored id exists, so the first message of the response is used; an
                        // empty array makes getJSONObject(0) throw JSONException, which the catch
                        // handles by refocusing the main page.
                        JSONObject obj = msgArray.getJSONObject(0);
                        pTitle = obj.getString("pushTitle");
                        pText = obj.getString("msgText");
                        mAppLink = obj.getString("appLink");
                    }
                    // TMS에서 내려주는 페이로드 얻기[E]

                    if (!StringUtils.isEmpty(mAppLink)) {

                        if (AppConfig.isDirectAppLinkEnabled()) {
                            // Text that is null, empty or only whitespace counts as empty, so a
                            // push with a link and no text goes straight to the link; otherwise
                            // the dialog shows the text first.
                            if (StringUtils.isEmpty(StringUtils.isEmpty(pText) ? null : pText.trim())) {
                                mMainMenuListener.onNavMenuClick(0, mAppLink, 0, 2);

                                /* 기존 MainPage focus */
                                Navigator.focusMainPage(mMainActivity);

                            } else {
                                // Dialog id 263 is used for every message dialog here; the last
                                // argument is true when an app link exists and false otherwise.
                                getDialogManager().showQuestionDialog(263, pText, pTitle, false, mDialogQuestionCallback, true);
                            }

                        } else {
                            getDialogManager().showQuestionDialog(263, pText, pTitle, false, mDialogQuestionCallback, true);
                        }

                    } else {

                        /* AppLink 값이 없는경우 */
                        //새로운 웹푸시 대응
                        if (AppConfig.isWebPushEnabled()) {
                            // When the text embeds a GOTOAUTO link, that URL is opened directly
                            // and no dialog is shown.
                            String webPushUrl = checkDirectTMSPushUrlPageProtocol(pText);

                            if (StringUtils.isEmpty(webPushUrl)) {
                                getDialogManager().showQuestionDialog(263, pText, pTitle, false, mDialogQuestionCallback, false);

                            } else {
                                /* 디렉트 호출 모드 */
                                mMainMenuListener.onNavMenuClick(0, webPushUrl, 0, 2);
                                /* 기존 MainPage focus */
                                Navigator.focusMainPage(mMainActivity);
                            }

                        } else {
                            getDialogManager().showQuestionDialog(263, pText, pTitle, false, mDialogQuestionCallback, false);

                        }
                    }
                } catch (JSONException e) {
                    /* 기존 MainPage focus */
                    Navigator.focusMainPage(mMainActivity);
                }

            }
        }
    };

    /**
     * 웹푸시 URL 추출
     * <pre>
     * text값에 "http"가 있을 때 (두가지 조건을 체크함.)
     *  + text값에서 "<a href>GOTOAUTO:" || "<a href>gotoauto:" 을 찾음
     *  + "</a>" 값을 찾음
     *  + 위의 두가지 위치를 이용해서 substring 뽑아냄
     * </pre>
     *
     *
     * @param pushReplyUrlPageProtocol
     * @return 추출된 URL, 없으면 null
     */
    private String checkDirectTMSPushUrlPageProtocol(String pushReplyUrlPageProtocol) {

        // Null or empty text gives null, which the caller treats as having no web-push URL.
        if (StringUtils.isEmpty(pushReplyUrlPageProtocol))
            return null;

        String extractedUrl = null;

        //1. "http" 포함 여부
        if (pushReplyUrlPageProtocol.contains("http")) {
            // Only the all upper-case or all lower-case tag is recognised, and the text must also
            // contain "http" somewhere.
            if (pushReplyUrlPageProtocol.contains("<a href>GOTOAUTO:") ||
                    pushReplyUrlPageProtocol.contains("<a href>gotoauto:")) {

                //2. GOTOAUTO 태그가 시작되는 위치를 찾는다.
                int start = pushReplyUrlPageProtocol.indexOf("<a href>GOTOAUTO:");
                // When both tags appear, the upper-case one is used even if the lower-case one
                // comes earlier.
                if (start == -1) {
                    start = pushReplyUrlPageProtocol.indexOf("<a href>gotoauto:");
                }

                //3. </a> 가 시작되는 위치를 찾는다.
                if (start != -1) {
                    // indexOf finds the first "</a>" anywhere in the text; if that comes before
                    // the opening tag, start < end fails and null is returned.
                    int end = pushReplyUrlPageProtocol.indexOf("</a>");

                    if (end != -1 && start < end) {
                        try {
                            // Both tags are 17 characters long, so the upper-case length fits
                            // either one: for "ab<a href>gotoauto:" followed by a URL and "</a>",
                            // start is 2 and the URL is taken from index 19 up to the closing tag.
                            extractedUrl = pushReplyUrlPageProtocol.substring(start + "<a href>GOTOAUTO:".length(), end);

                        } catch (StringIndexOutOfBoundsException e) {
                            // An out-of-range index is reported as no URL.
                            return null;
                        }
                    }
                }
            }
        }

        return extractedUrl;
    }
}
