/*
 * onAttach takes the host as MainActivityListener and BXMainActivity, and onCreate makes a TMS
 * client when TMS is on. onViewCreated gives the data binding layout this fragment and then builds
 * the header. onClick handles the agree, cancel and close ids. Agree stores both flags locally,
 * reads them back on mThreadManager to send "Y" or "N" to TMS, may open the notification settings,
 * and then pops. openNotificationSettings chooses the settings screen by API level.
 */
package com.renvevik.gcm.vp.attendance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.databinding.FragmentPushAlarmAgreeBinding;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.Navigator;
import com.renvevik.gcm.vp.base.BaseFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.listener.MainActivityListener;
import com.renvevik.gcm.vp.tms.TmsMsgApi;

/**
 * Push alarm consent screen. Agreeing turns on push and night push, sends both to TMS when TMS is
 * on, and opens the system notification settings if the OS blocks notifications.
 */
public class PushAlarmAgreeFragment extends BaseFragment<FragmentPushAlarmAgreeBinding> {

    /* create a new instance of this fragment. */
    public static PushAlarmAgreeFragment newInstance() {
        return new PushAlarmAgreeFragment();
    }

    @BindView(R.id.txt_title)TextView mHeaderTitleText;
    @BindView(R.id.btn_close)ImageView mHeaderBtnClose;

    private MainActivityListener mainListener;  //액티비티 리스너
    protected BXMainActivity activity;          //부모 액티비티
    /**
     * Created in onCreate only when TMS is on; otherwise it stays null.
     */
    private TmsMsgApi tmsMsgApi;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivityListener) {
            mainListener = (MainActivityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityListener");
        }
        activity = (BXMainActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState); //super call 필요
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setLifecycleOwner(this);
        // Sets the layout's fragment variable to this fragment.
        binding.setFragment(this);

        setupHeader();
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
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_push_alarm_agree;
    }

    //==============================================================================================================
    //
    //==============================================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mContext = getActivity().getBaseContext();

        if(AppConfig.isTmsEnabled()) {
            tmsMsgApi = new TmsMsgApi(mContext);
        }
    }

    private void setupHeader(){

        mHeaderTitleText.setText(R.string.push_alarm);

        mHeaderBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //왼쪽 메뉴(=닫기) : 현재 화면을 닫고 이전 Fragment 로 이동한다.
                Navigator.popFragment(activity);
            }
        });

        if (AppConfig.useAccessibilityOrder()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // With accessibility ordering on and an API level of 22 or higher, the close
                // button is read after btn_agree.
                mHeaderBtnClose.setAccessibilityTraversalAfter(R.id.btn_agree);
            }
        }

        // Unlocks the main drawer for this screen.
        setDrawerLocked(false);
    }

    private void setDrawerLocked(boolean locked) {
        mainListener.setDrawerLockEnabled(locked);
        mainListener.updateDrawerLock(locked);
    }



    /**
     * Chooses an action by the clicked view's id; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // Both flags are saved before the thread starts, so the reads below see true
                // unless something changes them in between. The usual result is push "Y" and
                // nightPush "Y".
                DeviceUtils.setPushAgreed(mContext, true);
                DeviceUtils.setNightPushAgree(mContext, true);

                mThreadManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The "N" defaults remain only when a stored flag reads false.
                        String push = "N";
                        String nightPush = "N";
                        if(DeviceUtils.isPushAgreed(mContext)) {
                            push="Y";
                        }
                        if(DeviceUtils.isNightPushAgree(mContext)) {
                            nightPush="Y";
                        }
                        // tmsMsgApi exists only when TMS is on.
                        if(AppConfig.isTmsEnabled()) {
                            tmsMsgApi.setConfig(
                                    push,
                                    nightPush , null);
                        }
                    }
                });

                //OS별 푸시 설정이 되어 있지 않을 경우 OS별 설정 페이지 이동한다.
                if(!NotificationManagerCompat.from(mContext).areNotificationsEnabled()){
                    openNotificationSettings();
                }
                Navigator.popFragment(activity);
                break;
            // Cancel and close both just pop and save nothing.
            case R.id.btn_cancel:
            case R.id.btn_close:
                Navigator.popFragment(activity);
                break;
            default:
                break;
        }
    }

    /**
     * API 26 and up uses the public app-notification action with EXTRA_APP_PACKAGE. API 21 to 25
     * uses the same action string with app_package and app_uid extras. Below 21 it opens the
     * app-details page for this package.
     */
    private void openNotificationSettings() {
        // Links to this app's notification settings
        Intent intent = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        }

        startActivity(intent);
    }
}
