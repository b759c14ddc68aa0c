/*
 * The camera is opened in startPreview, apart from the surface. Preview display starts in
 * startPreview or surfaceCreated, whichever runs once the other part is ready, as tracked by
 * mSurfaceReady. Frames reach the presenter through a fixed pool of buffers that the presenter
 * hands back. mrzArea and MrzOverlay are package-visible and used by Camera2View as well.
 */
package com.renvevik.gcm.vp.passport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.rallelix.passport.CameraView;
import com.rallelix.passport.Confidence;
import com.rallelix.passport.Presenter;

import java.io.IOException;
import java.util.List;

/**
 * Preview over the old camera API (android.hardware.Camera): the back camera's NV21 frames go to
 * the presenter's recognizer through buffers the recognizer hands back, and a frame over the MRZ
 * zone shows the recognition status. The screen is held in portrait.
 */
@SuppressWarnings("deprecation")
public class LegacyCameraView implements CameraView, SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;
    /**
     * The camera fills these in turn; while all are held by the presenter, frames are dropped
     * until one is handed back.
     */
    private static final int CALLBACK_BUFFERS = 3;

    private final Presenter mPresenter;
    private final FrameLayout mLayout;
    private final SurfaceView mSurfaceView;
    private final MrzOverlay mOverlay;

    private Camera mCamera;
    /**
     * Stays -1 when no back camera exists; stopPreview does not reset it.
     */
    private int mCameraId = -1;
    private int mCameraOrientation;
    private Size mPreviewSize;
    private Rect mAreaOfInterest;
    /**
     * Set by the surface callbacks, so startPreview knows whether to start the display itself.
     */
    private boolean mSurfaceReady = false;
    private boolean mFlashOn = false;

    public <T extends Context & Presenter> LegacyCameraView(T presenter) {
        mPresenter = presenter;
        mLayout = new FrameLayout(presenter);
        mSurfaceView = new SurfaceView(presenter);
        mSurfaceView.getHolder().addCallback(this);
        mOverlay = new MrzOverlay(presenter);
        mLayout.addView(mSurfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the surface, so the frame is drawn on top of the preview.
        mLayout.addView(mOverlay, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The MRZ band is the lower 30 % of the image as the user sees it in portrait; in frame pixels
     * it lies on the side the camera's rotation turns to the bottom.
     */
    static Rect mrzArea(int width, int height, int orientation) {
        // For a 1920x1080 frame, 90 gives (1344,0)-(1920,1080), the right 30 %; 0 and any other
        // value give (0,756)-(1920,1080), the bottom 30 %.
        switch (orientation) {
            case 90:
                return new Rect(width * 7 / 10, 0, width, height);
            case 180:
                return new Rect(0, 0, width, height * 3 / 10);
            case 270:
                return new Rect(0, 0, width * 3 / 10, height);
            default:
                return new Rect(0, height * 7 / 10, width, height);
        }
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {
        // Read once into a local; after stopPreview it is null, so returned buffers are dropped.
        Camera camera = mCamera;
        if (camera != null) {
            camera.addCallbackBuffer(buffer);
        }
    }

    @Override
    public View getView() {
        return mLayout;
    }

    @Override
    public Rect getAreaOfInterest() {
        return mAreaOfInterest;
    }

    @Override
    public void setAreaOfInterest(Rect area) {
        mAreaOfInterest = area;
        mPresenter.setMrzArea(area);
    }

    @Override
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    @Override
    public int getCameraOrientation() {
        return mCameraOrientation;
    }

    @Override
    public void setStatus(Confidence confidence) {
        mOverlay.setStatus(confidence);
    }

    /**
     * Opens the back camera and chooses the preview size, so that size, orientation and MRZ zone
     * are known when recognition starts; frames flow once the surface exists.
     */
    @Override
    public void startPreview() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraId = i;
                break;
            }
        }
        if (mCameraId < 0) {
            return;
        }
        mCamera = Camera.open(mCameraId);
        // info still describes the chosen camera because the loop broke right after filling it.
        mCameraOrientation = info.orientation;

        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int pixels = size.width * size.height;
                // Largest size at or under 2,073,600 pixels: 1920x1080 wins over 1280x720, and
                // 3840x2160 is skipped.
                if (pixels <= MAX_PREVIEW_PIXELS
                        && (best == null || pixels > best.width * best.height)) {
                    best = size;
                }
            }
        }
        // When no size fits under the cap, the camera's default preview size is kept.
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(parameters);
        // Read back from the camera so mPreviewSize is the size the camera actually applied.
        Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
        mPreviewSize = new Size(previewSize.width, previewSize.height);
        // Rotates the on-screen preview by the sensor orientation, which is what the portrait
        // layout needs for a back camera.
        mCamera.setDisplayOrientation(mCameraOrientation);

        setAreaOfInterest(mrzArea(mPreviewSize.getWidth(), mPreviewSize.getHeight(), mCameraOrientation));

        // NV21 uses 12 bits per pixel: 1920 * 1080 * 12 / 8 = 3,110,400 bytes.
        int bufferSize = mPreviewSize.getWidth() * mPreviewSize.getHeight()
                * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        for (int i = 0; i < CALLBACK_BUFFERS; i++) {
            mCamera.addCallbackBuffer(new byte[bufferSize]);
        }
        mCamera.setPreviewCallbackWithBuffer(this);

        // The surface already exists; otherwise surfaceCreated starts the preview.
        if (mSurfaceReady) {
            startCameraPreview(mSurfaceView.getHolder());
        }
    }

    private void startCameraPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPreview() {
        Camera camera = mCamera;
        if (camera == null) {
            return;
        }
        // The field is cleared first so onPreviewFrame and addCallbackBuffer stop using the camera
        // before it is released.
        mCamera = null;
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        mFlashOn = false;
    }

    @Override
    public void autoFocus() {
        if (mCamera != null) {
            // A single focus run whose result is not observed.
            mCamera.autoFocus(null);
        }
    }

    @Override
    public void toggleFlash() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Without torch support the flag stays unchanged.
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        mFlashOn = !mFlashOn;
        parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames delivered after stopPreview, when mCamera is null, are dropped.
        if (data != null && mCamera != null) {
            mPresenter.submitRequestedFrame(data);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // When the camera is not open yet this returns, and startPreview starts the display later.
        startCameraPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            // The camera stays open; the preview restarts when surfaceCreated runs again.
            mCamera.stopPreview();
        }
    }

    /**
     * Frame around the MRZ band (lower 30 % of the view): white while searching, yellow when text
     * was read that is no MRZ, green once the MRZ is read.
     */
    static class MrzOverlay extends View {

        private final Paint mPaint = new Paint();
        private Confidence mStatus;

        MrzOverlay(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            // Six density-independent pixels converted to pixels, e.g. 18 px at density 3.
            mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        }

        void setStatus(Confidence status) {
            mStatus = status;
            // Requests a redraw so onDraw picks the new colour.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mStatus == Confidence.Stable) {
                mPaint.setColor(Color.GREEN);
            } else if (mStatus == Confidence.Verified) {
                mPaint.setColor(Color.YELLOW);
            } else {
                mPaint.setColor(Color.WHITE);
            }
            float inset = mPaint.getStrokeWidth();
            // The top edge sits at 70 % of the height and the other edges are inset by the stroke
            // width: a 1000 px view with an 18 px stroke gives the rectangle 18,700 to width -
            // 18,982.
            canvas.drawRect(inset, getHeight() * 0.7f, getWidth() - inset, getHeight() - inset, mPaint);
        }
    }
}
