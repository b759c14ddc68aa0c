/*
 * Runs the app once under Robolectric outside the test suite and reports what it shows. main runs
 * this class through JUnitCore. start points both server settings at a local StandInServer and
 * follows at most one handoff from the first activity to the next. When that activity is
 * BXMainActivity, it clicks through the splash flow before printing the screen and rendering the
 * decor view to a PNG. With the paused looper, nothing scheduled runs until idle advances the
 * clock.
 */
package com.renvevik.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: surefire's name patterns skip it). Starts the stand-in server, points the
 * settings at it, starts the manifest's launcher activity (or the one named by -Dactivity=) under
 * Robolectric, advances the main looper, prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Launch {

    public static void main(String[] args) {
        // Makes Robolectric instrument Android classes at run time rather than load
        // pre-instrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Every failure's trace is printed first, and the exit status is 0 only when the run
        // passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // The finally stops the server even when the activity throws.
        try {
            Context context = RuntimeEnvironment.getApplication();
            // commit() writes synchronously, so the activity reads these values when it starts;
            // push traffic uses the same server under /tms/.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("server_url", server.url())
                    .putString("push_server_url", server.url() + "/tms/")
                    .commit();
            String name = System.getProperty("activity", "");
            // An empty property falls back to the package's launcher activity. Otherwise the name
            // must be a fully qualified class, since it is also loaded with Class.forName.
            ComponentName component = name.isEmpty()
                    ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent()
                    : new ComponentName(context, name);
            Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Twenty steps advance the main looper about two seconds.
            idle(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only one handoff is followed: the finishing activity's next started activity is
            // built with that intent and given two more seconds.
            if (activity.isFinishing() && next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                idle(20);
            }
            if (activity instanceof BXMainActivity) {
                System.out.println("Screen of " + activity.getClass().getName() + " (splash):");
                printTexts(activity.getWindow().getDecorView());
                walkToHome((BXMainActivity) activity, server.url());
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getClass().getName() + ":");
            printTexts(root);
            // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero size
            // from a view that was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File out = new File("target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Wrote " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Each step runs 100 ms of looper time, then sleeps 20 ms of real time so server and worker
     * threads can progress.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Goes through the splash's start-up flow as a person would: the home page finishes loading
     * under it (the WebView stand-in loads nothing, so its page-finished event is played), each
     * first-run question is answered with its confirming button, each screen started for a result
     * (permission guide and request) is ended with OK, and the tutorial is closed.
     */
    private static void walkToHome(BXMainActivity main, String home) throws InterruptedException {
        main.onPageFinished(home);
        // At most 300 rounds. Each round handles one dialog, one result or the tutorial, then
        // checks again whether the splash is gone.
        for (int i = 0; i < 300 && main.isSplashShowing(); i++) {
            idle(1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                View root = dialog.getWindow().getDecorView();
                View button = root.findViewById(R.id.positiveBtn);
                // One-button dialogs have singleBtn instead of a visible positiveBtn.
                if (button == null || !button.isShown()) button = root.findViewById(R.id.singleBtn);
                if (button != null && button.isShown()) {
                    button.performClick();
                    continue;
                }
            }
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            if (started != null) {
                // Ends the started screen with RESULT_OK and no data.
                shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
                continue;
            }
            View start = main.findViewById(R.id.splash_tutorial_getting_started_btn);
            if (start != null && start.isShown()) {
                start.performClick();
            }
        }
        // One more second lets the home screen settle before printing.
        idle(10);
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree; texts print depth first, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
