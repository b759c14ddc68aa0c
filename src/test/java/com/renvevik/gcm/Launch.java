package com.renvevik.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.renvevik.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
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
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("server_url", server.url())
                    .putString("push_server_url", server.url())
                    .commit();
            String name = System.getProperty("activity", "");
            ComponentName component = name.isEmpty()
                    ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent()
                    : new ComponentName(context, name);
            Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                Thread.sleep(100);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing() && next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getClass().getName() + ":");
            printTexts(root);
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

    private static void printTexts(View view) {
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
