/*
 * Runs the same MRZ scanning screen as Camera2Activity, but on a LegacyCameraView added full-size
 * to the layout; the recognizer again reaches the camera through this Presenter's forwarding
 * methods. Preview and recognition start in onResume and stop synchronously in onPause, only while
 * ready is true. ready is set when permissions are already held and Build.MANUFACTURER is not
 * "OPPO", or when onActivityResult gets 1001. On "OPPO" devices onResume sets RESULT_CANCELED and
 * finishes. A recognized record is returned under "mrz_recognized" with RESULT_OK.
 */
package com.renvevik.gcm.vp.passport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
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

public class CameraActivity extends BaseActivity implements Presenter {
    /**
     * Gates starting in onResume and stopping in onPause; it stays false after onCreate when the
     * manufacturer string equals "OPPO", even with permissions held.
     */
    private boolean ready = false;

    Recognizer recognizer;
    CameraView cameraView;
    RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        container = findViewById(R.id.layout);

        cameraView = new LegacyCameraView(this);

        recognizer = new RecognizerImpl(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // getView() forwards to cameraView, so this relies on cameraView being created above.
        getView().setLayoutParams(params);
        // Index 0 makes the camera view the first child, so children declared in the layout draw
        // on top of it.
        container.addView(getView(), 0);

        if (!Utils.isValidLicense(getApplicationContext())) {
            Toast.makeText(this, "License expired!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (!PermissionUtils.hasPermissions(this, PermissionUtils.requiredPermissions)) {
            PermissionUtils.requestPermissions(this, 3, 5, PermissionUtils.requiredPermissions);
        } else {
            // Granted !
            if(Build.MANUFACTURER.equals("OPPO") == false)
                ready = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The camera screen is closed right away on OPPO devices
        if(Build.MANUFACTURER.equals("OPPO")) {
            Intent intent = getIntent();
            // The launching intent is passed back with RESULT_CANCELED; equals is case-sensitive,
            // so only the exact string "OPPO" matches.
            setResult(RESULT_CANCELED, intent);
            finish();
        }

        if(ready) {
            startPreview();
            startRecognition();

            cameraView.getView().setKeepScreenOn(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(ready) {
            // Stops run on the main thread here, recognition before preview, unlike
            // Camera2Activity's background stop thread.
            stopRecognition();
            stopPreview();

            cameraView.getView().setKeepScreenOn(false);
        }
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

    @Override
    public void toggleFlash() {
        // Forwards to the camera view, whereas Camera2Activity ignores this call.
        cameraView.toggleFlash();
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
    public void onMrzRecognized(Bitmap documentImage, MrzRecord result) {
        // Reuses the launching intent as the result, so its original extras travel back with the
        // record.
        Intent intent = getIntent();
        intent.putExtra("mrz_recognized", result);
        setResult(RESULT_OK, intent);

        stopRecognition();
        stopPreview();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //권한요청 결과 처리
        if (requestCode == 3) {
            // As in Camera2Activity, 1001 and 1002 are PermissionActivity's pass and fail codes,
            // and setting ready here lets the onResume that follows start scanning; other codes
            // change nothing.
            switch (resultCode) {
                case RESULT_CANCELED: {
                    finish();
                    break;
                }
                case 1001: {
                    ready = true;
                    break;
                }
                case 1002: {
                    finish();
                    break;
                }
            }
            PermissionUtils.reset(this);
        }
    }
}
