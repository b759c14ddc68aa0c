/*
 * Wraps the activity's support FragmentManager for replacing, adding, removing and popping
 * fragments in a container, plus clearing and stepping back through the back stack. Replacements
 * with allowStateLoss false and the tagged replace use commit(), which throws after the activity
 * has saved its state; additions, removals and hides use commitAllowingStateLoss() instead.
 * showMain and showMainOver move the splash handoff onto the UI thread, then onSplashEnded resets
 * the activity's splash and full-screen flags and sends accessibility focus to the main layout.
 * The remaining helpers open the app's settings page, hide the keyboard and check whether the
 * app's process is in the foreground.
 */
package com.renvevik.gcm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.main.BXMainActivity;

import java.util.List;

/**
 * 화면(프래그먼트) 이동 헬퍼
 */
public class Navigator {

    /**
     * Not instantiable; every member is static.
     */
    private Navigator() {
    }

    /**
     * 백스택 존재 여부
     */
    public static boolean hasBackStack(FragmentActivity activity) {
        // Counts only entries made with addToBackStack; fragments added with addToBackStack false
        // are not counted.
        return activity.getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * 태그로 프래그먼트 찾기
     */
    public static Fragment findFragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * 백스택 모두 비우기
     */
    public static void clearBackStack(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Popping after onSaveInstanceState would throw IllegalStateException, so in that state
        // the clear is skipped and the stack is left as it is.
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, e.g. three entries to
            // none; the pop is asynchronous and happens on the manager's next pass.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 컨테이너의 프래그먼트 교체
     *
     * @param allowStateLoss true - 상태 저장 후에도 교체 (네트워크 끊김 등 언제든 일어나는 교체)
     */
    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean allowStateLoss) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // replace removes every fragment currently in containerId before adding the new one.
        ft.replace(containerId, fragment);
        if (allowStateLoss) {
            // Does not throw after the state is saved, but the change may be lost if the activity
            // is recreated.
            ft.commitAllowingStateLoss();
        } else {
            // Throws IllegalStateException if called after the activity saved its state.
            ft.commit();
        }
    }

    /**
     * 컨테이너의 프래그먼트 교체 (태그)
     */
    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment, tag);
        if (addToBackStack) {
            // The tag also names the back stack entry.
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    /**
     * 컨테이너 위에 프래그먼트 추가
     */
    public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        addFragmentWithOption(activity, containerId, fragment, false, tag, addToBackStack);
    }

    /**
     * 컨테이너 위에 프래그먼트 추가
     *
     * @param animate true - 화면 전환 애니메이션 사용
     */
    public static void addFragmentWithOption(FragmentActivity activity, int containerId, Fragment fragment, boolean animate, String tag, boolean addToBackStack) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (animate) {
            // The four animations are enter, exit, pop enter and pop exit, so going back also
            // fades.
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // add keeps the fragments already in the container; the new one is drawn on top of them.
        ft.add(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // Always allows state loss, whatever the caller's timing.
        ft.commitAllowingStateLoss();
    }

    /**
     * 프래그먼트 제거
     */
    public static void removeFragment(FragmentActivity activity, Fragment fragment) {
        // A null fragment is a no-op, so popFragment does nothing when the container holds none.
        if (fragment == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * 오버레이(frame_layout) 맨 위 화면 닫기 - 백스택 없이 추가된 화면도 닫힌다
     */
    public static void popFragment(FragmentActivity activity) {
        // findFragmentById returns the fragment most recently added to the container, i.e. the
        // topmost one.
        removeFragment(activity, activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }

    /**
     * 이전 화면으로 이동
     */
    public static void goBack(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // With entries, only the top one is popped, asynchronously; otherwise the activity's own
        // back handling runs, which may finish it.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * 홈 화면으로 이동
     */
    public static void goHome(BXMainActivity activity) {
        // The stack is cleared first so home does not sit under leftover entries; if the state is
        // saved, the clear is skipped but goHome still runs.
        clearBackStack(activity);
        activity.goHome();
    }

    /**
     * 플라이펀 웹 페이지 열기
     */
    public static void openFlyFunPage(BXMainActivity activity) {
        // A fixed path; the three numeric arguments are passed to onNavMenuClick as they stand.
        activity.onNavMenuClick(0, "/mc/common/flynjoy/flyNFun/", 0, 0);
    }

    /**
     * 스플래시 화면을 닫고 메인 화면 표시 (스플래시 스레드에서도 불리므로 UI 스레드에서 처리)
     */
    public static void showMain(final BXMainActivity activity, final Fragment splash) {
        // runOnUiThread runs the task at once when already on the UI thread, otherwise posts it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The splash is removed before the main page takes over; a null splash is ignored
                // by removeFragment.
                removeFragment(activity, splash);
                onSplashEnded(activity);
            }
        });
    }

    /**
     * 스플래시 화면을 숨기고(남겨두고) 메인 화면 표시
     */
    public static void showMainOver(final BXMainActivity activity, final Fragment splash) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide keeps the splash fragment added, with its view hidden, unlike showMain,
                // which removes it.
                if (splash != null) {
                    activity.getSupportFragmentManager().beginTransaction().hide(splash).commitAllowingStateLoss();
                }
                onSplashEnded(activity);
            }
        });
    }

    private static void onSplashEnded(BXMainActivity activity) {
        activity.setSplashShowing(false);
        activity.setFullScreen(false);
        focusMainPage(activity);
    }

    /**
     * 메인 화면으로 접근성 포커스 이동
     */
    public static void focusMainPage(FragmentActivity activity) {
        // Null when the current layout has no such view, in which case no event is sent.
        View main = activity.findViewById(R.id.frame_layout_main);
        if (main != null) {
            main.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /**
     * 앱 상세 설정(권한) 화면 열기
     *
     * @param newTask true - 새 태스크로 열기
     */
    public static void showPermissionSettings(boolean newTask, FragmentActivity activity) {
        // The package: URI points the app details screen at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * 키보드 숨기기
     */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        // A null service is skipped rather than dereferenced.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 set no restriction, so even a keyboard the user opened explicitly is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 앱이 포그라운드에 있는지 여부
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null list is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches the process name exactly, so only the process named after the package
            // counts; a separate process such as "pkg:push" does not.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
