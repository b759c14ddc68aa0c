/*
 * Starts CameraActivity and Camera2Activity by explicit intent and checks that each shows the
 * licence toast and finishes without opening another screen. scan registers a back-facing camera,
 * sets the rows ShadowRecognizer will return, starts preview and recognition, feeds one zeroed
 * NV21 frame and waits for the worker's result to reach the main looper. The rows decide the
 * outcome: a valid TD3 zone comes back to the caller as an MrzRecord, and a zone that breaks its
 * rules leaves no result. The last test checks that Camera2Activity replaces its recognition
 * thread across a quick pause and resume.
 */
package com.renvevik.gcm.vp.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.innovatrics.mrz.MrzRecord;
import com.rallelix.passport.Confidence;
import com.rallelix.passport.RecognizerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scanner screens as started by intent (no licence key exists, so each refuses), and the
 * recognizer path from a camera frame to the result the caller gets. The native recognizer's
 * reading of the frame is played by a shadow that returns the rows it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PassportScannerTest.ShadowRecognizer.class)
public class PassportScannerTest {

    /**
     * Two 44-character rows in the ICAO 9303 TD3 passport layout; the second row starts with
     * document number L898902C3 followed by its check digit 6.
     */
    private static final String TD3 =
            "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n"
            + "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    @Implements(RecognizerImpl.class)
    public static class ShadowRecognizer {
        /**
         * Static, so scan sets it before each screen starts; volatile because the test thread
         * writes it and the recognition worker thread reads it.
         */
        static volatile String text = "";

        @Implementation
        protected boolean nInitialize() {
            return true;
        }

        @Implementation
        protected void nDeinitialize() {
        }

        @Implementation
        protected String nRecognizeAngle(byte[] nv21, int width, int height, int[] aoi, int orientation) {
            return text;
        }
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void cameraScreenShowsLicenceMessageAndFinishes() {
        CameraActivity activity = start(CameraActivity.class);

        // The exact toast text is asserted.
        assertEquals("License expired!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // No activity was started, so the refused screen hands over to nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void camera2ScreenShowsLicenceMessageAndFinishes() {
        Camera2Activity activity = start(Camera2Activity.class);

        assertEquals("License expired!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Runs the screen's camera and recognizer and delivers one frame read as the given rows. */
    private CameraActivity scan(String rows) throws InterruptedException {
        // Registers camera 0 as back-facing with orientation 90 in ShadowCamera's static registry,
        // so the screen has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ShadowRecognizer.text = rows;

        CameraActivity activity = start(CameraActivity.class);
        activity.startPreview();
        activity.startRecognition();
        // The camera is read from the camera view's private mCamera field, which the preview
        // callback has to be fired on.
        Camera camera = (Camera) ReflectionHelpers.getField(activity.cameraView, "mCamera");
        // An NV21 frame holds a full-size Y plane plus interleaved V and U at quarter size, 1.5
        // bytes per pixel; for example 640 × 480 gives 460800 bytes.
        int size = activity.getPreviewSize().getWidth() * activity.getPreviewSize().getHeight() * 3 / 2;
        shadowOf(camera).invokePreviewCallback(new byte[size]);
        // The worker reads the frame on its own thread and posts its result to the UI thread.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void readPassportZoneIsReturnedToCaller() throws Exception {
        CameraActivity activity = scan(TD3);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MrzRecord record = (MrzRecord) shadowOf(activity).getResultIntent()
                .getSerializableExtra("mrz_recognized");
        assertEquals("L898902C3", record.documentNumber);
        assertEquals("TD3", record.format);
        // An accepted zone leaves the overlay's status at Stable.
        assertEquals(Confidence.Stable, status(activity));
    }

    private static Object status(CameraActivity activity) {
        // The overlay is child 1 of the screen's root view, and its private mStatus is read
        // reflectively.
        Object overlay = ((android.view.ViewGroup) activity.getView()).getChildAt(1);
        return ReflectionHelpers.getField(overlay, "mStatus");
    }

    @Test
    public void zoneFailingItsRulesIsNotReturned() throws Exception {
        // Date of birth check digit 3 instead of 2.
        CameraActivity wrongDigit = scan(TD3.replace("7408122F", "7408123F"));
        // Row of 43 characters.
        CameraActivity wrongLength = scan(TD3.substring(0, TD3.length() - 1));

        // Neither rejected zone produces a result intent, and each leaves the status at Verified
        // rather than the Stable of an accepted zone.
        for (CameraActivity activity : new CameraActivity[]{wrongDigit, wrongLength}) {
            assertNull(shadowOf(activity).getResultIntent());
            assertEquals(Confidence.Verified, status(activity));
            // Each screen's recognition is stopped before the test ends.
            activity.stopRecognition();
        }
    }

    @Test
    public void camera2QuickReturnKeepsRecognitionRunning() {
        // Built, then paused at once, so the permission flag can be set before the resume that
        // follows.
        ActivityController<Camera2Activity> controller = Robolectric.buildActivity(Camera2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Camera2Activity.class)).setup().pause();
        Camera2Activity activity = controller.get();
        // As after the permission grant, which the refused licence keeps onCreate from reaching.
        ReflectionHelpers.setField(activity, "permissionsGranted", true);
        controller.resume();
        // The first resume with permissions granted creates the recognition thread.
        Thread first = ReflectionHelpers.getField(activity.recognizer, "mRecognitionThread");

        // isAlive is checked right after pause().resume() with no wait, so the pause must have
        // ended the first thread before it returns, and the resume must have started a new one.
        controller.pause().resume();
        Thread second = ReflectionHelpers.getField(activity.recognizer, "mRecognitionThread");
        assertFalse(first.isAlive());
        assertTrue(second.isAlive());
        activity.stopRecognition();
    }
}
