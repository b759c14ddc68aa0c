package com.renvevik.gcm.vp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.webkit.JsInterface;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared steps of the boarding pass, FlyFun and passenger tests: the main activity as host, the
 * page's bridge calls, and finding what is on screen.
 */
public final class BoardingTestSupport {

    /** The app's main activity, recording what the passenger picker hands back to the host. */
    public static class HostActivity extends BXMainActivity {
        public JSONObject passengersArgument;
        public Boolean mainTouchEnabled;

        @Override
        public void onPassengersSelected(JSONObject argument) {
            passengersArgument = argument;
            super.onPassengersSelected(argument);
        }

        @Override
        public void setMainTouchEnabled(boolean enabled) {
            mainTouchEnabled = enabled;
            super.setMainTouchEnabled(enabled);
        }
    }

    private BoardingTestSupport() {
    }

    public static HostActivity startMain() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The page hands data to keep (boarding passes, FlyFun items) to the app. */
    public static void pageJson(BXMainActivity activity, String json) {
        bridge(activity).pageJson(json);
        idle();
    }

    /** The page asks the app for an action (the booking page's passenger picker). */
    public static void actionJson(BXMainActivity activity, String json) {
        bridge(activity).actionJson(json);
        idle();
    }

    /** The bridge the home page calls, "BXJsInterface" on its web view. */
    private static JsInterface bridge(BXMainActivity activity) {
        return (JsInterface) shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view)).getJavascriptInterface("BXJsInterface");
    }

    /** Shows a screen in the host's overlay container, as Navigator does. */
    public static <T extends Fragment> T show(BXMainActivity activity, T fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment, tag).commitNow();
        idle();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(BXMainActivity activity, String tag) {
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(BXMainActivity activity, Class<T> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays out the view on a tall screen so every list row is bound. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** True when the latest dialog shows the text. */
    public static boolean dialogShows(String message) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), message);
    }

    private static boolean contains(View view, String message) {
        if (view instanceof TextView && message.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }
}
