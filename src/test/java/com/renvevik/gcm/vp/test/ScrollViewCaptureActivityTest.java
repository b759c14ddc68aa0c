/*
 * Exercises the capture button of ScrollViewCaptureActivity. A shadow makes every WebView measure
 * 360 by 2400 pixels, and a StatFs registration sets how much external storage is free.
 * clickCapture registers the storage figures, starts the activity, taps the button and runs one
 * second of main-looper time. The tests then inspect the capture folder, the activity result and
 * the latest dialog.
 */
package com.renvevik.gcm.vp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.renvevik.gcm.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScrollViewCaptureActivityTest.ShadowLoadedPage.class)
public class ScrollViewCaptureActivityTest {

    /** Plays a loaded page: measured without limits, the web view takes its whole content size. */
    @Implements(WebView.class)
    public static class ShadowLoadedPage extends ShadowWebView {
        /**
         * Robolectric injects the WebView this shadow belongs to.
         */
        @RealObject
        private WebView page;

        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            // setMeasuredDimension is protected, so it is called by reflection. Both measure specs
            // are ignored, so the size is 360 by 2400 whatever the parent asks.
            ReflectionHelpers.callInstanceMethod(View.class, page, "setMeasuredDimension",
                    ClassParameter.from(int.class, 360), ClassParameter.from(int.class, 2400));
        }
    }

    private File captureDir;

    @Before
    public void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The folder where the tests expect the capture file.
        captureDir = new File(Environment.getExternalStorageDirectory(), "Renvevik/ScreenCapture");
    }

    private ScrollViewCaptureActivity clickCapture(int freeBlocks) {
        // The volume has 100000 blocks, and freeBlocks is used for both the free and the available
        // count.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, freeBlocks, freeBlocks);
        ScrollViewCaptureActivity activity = Robolectric.buildActivity(ScrollViewCaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScrollViewCaptureActivity.class)).setup().get();
        activity.findViewById(R.id.btn_screenshot).performClick();
        // A full second of looper time lets the posted capture and save work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void savesWholePageAsJpegAndReturnsOk() {
        // At 4096 bytes a block, 50000 blocks are 204,800,000 bytes, far above the five-megabyte
        // limit.
        ScrollViewCaptureActivity activity = clickCapture(50000);

        File[] files = captureDir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        // The name must be "scrollcapture_", then exactly 12 digits, then ".jpeg".
        assertTrue(files[0].getName().matches("scrollcapture_\\d{12}\\.jpeg"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ok", shadowOf(activity).getResultIntent().getStringExtra("resultcode"));
    }

    @Test
    public void underFiveMegabytesFreeShowsDialogAndSavesNothing() {
        // 1000 blocks of 4096 bytes: under 4 MB.
        ScrollViewCaptureActivity activity = clickCapture(1000);

        // File.listFiles gives null when the directory does not exist, so not even the folder was
        // created.
        assertNull(captureDir.listFiles());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A null result intent means the activity set no result.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
