package com.renvevik.gcm.vp.main.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import com.renvevik.gcm.R;

/**
 * 앱 종료 확인 헬퍼
 * 뒤로가기를 한 번 더 눌러야(2초 안에) 앱을 종료한다.
 */
public class ExitConfirmHelper {

    // 두 번째 뒤로가기를 기다리는 시간
    public static final long FINISH_INTERVAL = 2000L;

    private final Activity mActivity;

    private long mLastBackTime = 0L;

    public ExitConfirmHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * @return true - 종료해도 됨
     */
    public boolean canFinish() {
        long now = SystemClock.elapsedRealtime();
        if (mLastBackTime > 0 && now - mLastBackTime <= FINISH_INTERVAL) {
            mLastBackTime = 0L;
            return true;
        }
        mLastBackTime = now;
        Toast.makeText(mActivity, R.string.exit_confirm, Toast.LENGTH_SHORT).show();
        return false;
    }
}
