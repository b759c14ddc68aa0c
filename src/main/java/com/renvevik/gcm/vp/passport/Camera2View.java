/*
 * Opening the camera runs in stages that share state under the object lock. startPreview chooses
 * the camera and frame size, then asks for the camera to open. startSession builds the capture
 * session only once both mCamera and the surface texture exist, whichever of the two arrives last.
 * stopPreview clears mRunning, so callbacks that arrive late close whatever they are handed.
 * Frames pass through an ImageReader, are repacked into a buffer the presenter returned and are
 * submitted. Flash and focus change the shared request builder and re-issue it.
 */
package com.renvevik.gcm.vp.passport;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.rallelix.passport.CameraView;
import com.rallelix.passport.Confidence;
import com.rallelix.passport.Presenter;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Preview over the camera2 API: the back camera shows in the given TextureView, and its
 * YUV_420_888 frames are turned into NV21 and given to the presenter's recognizer. getView() is
 * the frame over the MRZ zone that shows the recognition status; it goes over the TextureView.
 * Camera callbacks and frames arrive on the main thread, after startPreview has set the preview
 * size and the MRZ zone.
 */
public class Camera2View implements CameraView, TextureView.SurfaceTextureListener,
        ImageReader.OnImageAvailableListener {

    /**
     * The limit is 2,073,600 pixels: 1920x1080 and 1440x1080 fit, 2560x1440 does not.
     */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final Context mContext;
    private final Presenter mPresenter;
    private final TextureView mTextureView;
    private final LegacyCameraView.MrzOverlay mOverlay;
    /**
     * All camera, session and image callbacks are posted to the main thread through this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CameraDevice mCamera;
    private CameraCaptureSession mSession;
    private CaptureRequest.Builder mRequest;
    private ImageReader mImageReader;
    private String mCameraId;
    private int mCameraOrientation;
    private Size mPreviewSize;
    private Rect mAreaOfInterest;
    /**
     * A single slot: a second addCallbackBuffer call before the next frame replaces the first
     * buffer.
     */
    private byte[] mFreeBuffer;
    private boolean mFlashOn = false;
    /**
     * True from just before openCamera until stopPreview; onOpened and onImageAvailable check it.
     */
    private boolean mRunning = false;

    public <T extends Context & Presenter> Camera2View(T presenter, TextureView textureView) {
        mContext = presenter;
        mPresenter = presenter;
        mTextureView = textureView;
        mTextureView.setSurfaceTextureListener(this);
        mOverlay = new LegacyCameraView.MrzOverlay(presenter);
    }

    @Override
    public synchronized void addCallbackBuffer(byte[] buffer) {
        mFreeBuffer = buffer;
    }

    @Override
    public View getView() {
        return mOverlay;
    }

    @Override
    public Rect getAreaOfInterest() {
        return mAreaOfInterest;
    }

    @Override
    public void setAreaOfInterest(Rect area) {
        // Kept here and forwarded so the presenter holds the same zone that getAreaOfInterest
        // returns.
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
     * Picks the back camera and the frame size, sets the MRZ zone, then opens the camera; the
     * session starts once the camera is open and the TextureView has its surface.
     */
    @Override
    public synchronized void startPreview() {
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // The first back camera that has a usable YUV size wins; back cameras without one are
            // skipped.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                android.util.Size best = null;
                if (map != null) {
                    for (android.util.Size size : map.getOutputSizes(ImageFormat.YUV_420_888)) {
                        int pixels = size.getWidth() * size.getHeight();
                        // Picks the largest size under the cap: of 4032x3024, 1920x1080 and
                        // 1280x720, the first is over the limit and 1920x1080 beats 1280x720.
                        if (pixels <= MAX_PREVIEW_PIXELS && (best == null
                                || pixels > best.getWidth() * best.getHeight())) {
                            best = size;
                        }
                    }
                }
                if (best == null) {
                    continue;
                }
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                mCameraId = id;
                mCameraOrientation = orientation == null ? 0 : orientation;
                mPreviewSize = new Size(best.getWidth(), best.getHeight());
                break;
            }
            // stopPreview resets mCameraId, so null here means no back camera qualified; then
            // nothing is opened and mRunning stays false.
            if (mCameraId == null) {
                return;
            }
            // The zone is set before the camera opens, so size, orientation and zone are known
            // before the first frame.
            setAreaOfInterest(LegacyCameraView.mrzArea(mPreviewSize.getWidth(), mPreviewSize.getHeight(), mCameraOrientation));
            // Holds at most two images; onImageAvailable closes every one it acquires, so delivery
            // does not stall.
            mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                    ImageFormat.YUV_420_888, 2);
            mImageReader.setOnImageAvailableListener(this, mHandler);
            // Set before openCamera so onOpened can tell whether stopPreview ran while the camera
            // was opening.
            mRunning = true;
            manager.openCamera(mCameraId, mStateCallback, mHandler);
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
        }
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            synchronized (Camera2View.this) {
                // stopPreview came first, so the just-opened camera is closed and not kept.
                if (!mRunning) {
                    camera.close();
                    return;
                }
                mCamera = camera;
                // The session starts here only if the texture already exists; otherwise
                // onSurfaceTextureAvailable starts it.
                startSession();
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            synchronized (Camera2View.this) {
                // With mCamera null, a pending onConfigured closes its session instead of using
                // it.
                mCamera = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Errors are handled like a disconnect: the device is closed and dropped.
            onDisconnected(camera);
        }
    };

    private void startSession() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // Whichever of onOpened and onSurfaceTextureAvailable comes second passes this check;
        // mSession != null stops a second session from being made.
        if (mCamera == null || mSession != null || texture == null) {
            return;
        }
        // Matches the preview buffers to the reader's size, so both targets get frames of the
        // chosen size.
        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        final Surface previewSurface = new Surface(texture);
        final Surface readerSurface = mImageReader.getSurface();
        try {
            // One request feeds both the on-screen preview and the ImageReader.
            mRequest = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mRequest.addTarget(previewSurface);
            mRequest.addTarget(readerSurface);
            mRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            mCamera.createCaptureSession(Arrays.asList(previewSurface, readerSurface),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            synchronized (Camera2View.this) {
                                // The camera was closed or lost while configuring, so the new
                                // session is discarded.
                                if (mCamera == null) {
                                    session.close();
                                    return;
                                }
                                mSession = session;
                                repeat();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            session.close();
                        }
                    }, mHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void repeat() {
        try {
            // Rebuilds from the builder so the current flash and trigger settings take effect; no
            // capture callback is used.
            mSession.setRepeatingRequest(mRequest.build(), null, mHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stopPreview() {
        // Cleared first, under the lock, so callbacks that arrive afterwards close their objects.
        mRunning = false;
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        // Reset so the next startPreview searches the cameras again.
        mCameraId = null;
        mFlashOn = false;
    }

    @Override
    public synchronized void autoFocus() {
        if (mSession == null) {
            return;
        }
        try {
            // A one-shot capture carries the trigger; the builder is reset to IDLE so later
            // repeat() builds do not re-trigger focus.
            mRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            mSession.capture(mRequest.build(), null, mHandler);
            mRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void toggleFlash() {
        if (mSession == null) {
            return;
        }
        // Only flipped while a session exists; stopPreview resets it to false, matching the torch
        // going off with the camera.
        mFlashOn = !mFlashOn;
        mRequest.set(CaptureRequest.FLASH_MODE,
                mFlashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        repeat();
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Takes the newest image and drops older queued ones; returns null when none is ready.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            byte[] nv21;
            synchronized (this) {
                if (!mRunning) {
                    // This early return still closes the image through the finally block.
                    return;
                }
                // The buffer is taken out under the lock; the conversion below runs outside it.
                nv21 = mFreeBuffer;
                mFreeBuffer = null;
            }
            // For 1920x1080: 2,073,600 Y bytes plus 1,036,800 VU bytes, 3,110,400 in all; a
            // returned buffer of another length is replaced.
            int size = image.getWidth() * image.getHeight() * 3 / 2;
            if (nv21 == null || nv21.length != size) {
                nv21 = new byte[size];
            }
            toNv21(image, nv21);
            mPresenter.submitRequestedFrame(nv21);
        } finally {
            image.close();
        }
    }

    /** Copies a YUV_420_888 image into NV21: the Y plane, then V and U interleaved. */
    private static void toNv21(Image image, byte[] out) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        // Rows may be padded, so each row is read from its stride offset and only width bytes are
        // copied.
        int yRowStride = planes[0].getRowStride();
        for (int row = 0; row < height; row++) {
            y.position(row * yRowStride);
            y.get(out, pos, width);
            pos += width;
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        // Plane 1's strides are used to index both chroma planes.
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // With pixel stride 2 and row stride 1920, chroma row 1, column 3 reads index 1920
                // + 6 = 1926.
                int index = row * uvRowStride + col * uvPixelStride;
                out[pos++] = v.get(index);
                out[pos++] = u.get(index);
            }
        }
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Covers the case where the camera opened before the texture; it is synchronized like the
        // camera callbacks.
        startSession();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
