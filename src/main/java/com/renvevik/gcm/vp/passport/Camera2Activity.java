/*
 * Runs a passport MRZ scanning screen on a Camera2View drawn into the layout's texture view. A
 * RecognizerImpl takes this activity as its Presenter, so the recognizer reaches the camera only
 * through the forwarding methods below. onCreate checks the license and then permissions, and
 * preview and recognition run only while permissionsGranted is true: they start in onResume and
 * stop in onPause. onPause stops them on a background thread, which the next onResume joins before
 * starting again. A recognized record goes back to the caller under "mrz_recognized" with
 * RESULT_OK, and the screen finishes.
 */
package com.renvevik.gcm.vp.passport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvevik.gcm.R;
import com.renvevik.gcm.util.PermissionUtils;
import com.renvevik.gcm.vp.base.BaseActivity;
import com.innovatrics.mrz.MrzRecord;
import com.rallelix.passport.CameraView;
import com.rallelix.passport.Confidence;
import com.rallelix.passport.Presenter;
import com.rallelix.passport.Recognizer;
import com.rallelix.passport.RecognizerImpl;
import com.rallelix.passport.Utils;

public class Camera2Activity extends BaseActivity implements Presenter {
    /**
     * Set in onCreate when permissions are already held, or in onActivityResult on result 1001; it
     * gates both starting in onResume and stopping in onPause.
     */
    private boolean permissionsGranted = false;
    private TextureView textureView;
    /**
     * Holds the last stop started by onPause; it is null until the first pause.
     */
    private Thread stopThread;

    Recognizer recognizer;
    CameraView cameraView;
    RelativeLayout previewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);

        textureView = findViewById(R.id.texture);

        previewContainer = findViewById(R.id.view);

        cameraView = new Camera2View(this, textureView);
        previewContainer.addView(cameraView.getView());

        recognizer = new RecognizerImpl(this);

        previewContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The views are built before this check, so a failed license finishes after construction;
        // finishing from onCreate skips onResume, so nothing is started.
        if (!Utils.isValidLicense(getApplicationContext())) {
            Toast.makeText(this, "License expired!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (!PermissionUtils.hasPermissions(this, PermissionUtils.requiredPermissions)) {
            // Request code 3 is the one onActivityResult handles below.
            PermissionUtils.requestPermissions(this, 3, 5, PermissionUtils.requiredPermissions);
        } else {
            // Granted !
            permissionsGranted = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionsGranted) {
            // A stop still running from onPause ends first, so it cannot stop what starts here.
            if (stopThread != null) {
                try {
                    // Blocks the main thread until the previous stop returns; if interrupted, the
                    // stack trace is printed and starting goes ahead anyway.
                    stopThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            startPreview();
            startRecognition();

            cameraView.getView().setKeepScreenOn(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (permissionsGranted) {
            // Stopping on a separate thread lets onPause return without waiting; here preview
            // stops before recognition, the reverse of the order in onMrzRecognized.
            stopThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    stopPreview();
                    stopRecognition();
                }
            });
            stopThread.start();

            cameraView.getView().setKeepScreenOn(false);
        }
    }

    @Override
    public void onMrzRecognized(Bitmap documentImage, MrzRecord result) {
        // The launching intent is reused as the result data, so any extras it came with go back to
        // the caller too.
        Intent intent = getIntent();
        intent.putExtra("mrz_recognized", result);
        setResult(RESULT_OK, intent);

        stopRecognition();
        stopPreview();
        finish();
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {
        cameraView.addCallbackBuffer(buffer);
    }

    @Override
    public View getView() {
        return cameraView.getView();
    }

    @Override
    public Rect getAreaOfInterest() {
        return cameraView.getAreaOfInterest();
    }

    @Override
    public void setAreaOfInterest(Rect area) {
        cameraView.setAreaOfInterest(area);
    }

    @Override
    public CameraView.Size getPreviewSize() {
        return cameraView.getPreviewSize();
    }

    @Override
    public int getCameraOrientation() {
        return cameraView.getCameraOrientation();
    }

    @Override
    public void setStatus(Confidence confidence) {
        cameraView.setStatus(confidence);
    }

    @Override
    public void startPreview() {
        cameraView.startPreview();
    }

    @Override
    public void stopPreview() {
        cameraView.stopPreview();
    }

    @Override
    public void autoFocus() {
        cameraView.autoFocus();
    }

    /**
     * Does nothing here, whereas CameraActivity forwards the same call to its camera view.
     */
    @Override
    public void toggleFlash() {
        // NOP
    }

    @Override
    public void startRecognition() {
        recognizer.startRecognition();
    }

    @Override
    public void stopRecognition() {
        recognizer.stopRecognition();
    }

    @Override
    public void setMrzArea(Rect mrzArea) {
        recognizer.setMrzArea(mrzArea);
    }

    @Override
    public void clearRecognitionResults() {
        recognizer.clearRecognitionResults();
    }

    @Override
    public void submitRequestedFrame(byte[] data) {
        recognizer.submitRequestedFrame(data);
    }

    @Override
    public String getVersion() {
        return recognizer.getVersion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //권한요청 결과 처리
        if (requestCode == 3) {
            switch (resultCode) {
                case RESULT_CANCELED: {
                    finish();
                    break;
                }
                case 1001: {
                    permissionsGranted = true;
                    break;
                }
                case 1002: {
                    finish();
                    break;
                }
            }
            // Runs after every request-3 result, whichever case matched.
            PermissionUtils.reset(this);
        }
    }
}
