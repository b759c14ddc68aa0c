package com.rallelix.passport;

import android.graphics.Rect;
import android.view.View;

/**
 * A camera preview that feeds its NV21 frames to the presenter's recognizer and shows the
 * recognition status.
 */
public interface CameraView {

    /** Gives a frame buffer back to the camera for reuse. */
    void addCallbackBuffer(byte[] buffer);

    View getView();

    /** The MRZ zone in frame pixels. */
    Rect getAreaOfInterest();

    void setAreaOfInterest(Rect area);

    /** Size of the frames the view delivers; known once startPreview has run. */
    Size getPreviewSize();

    /** Clockwise rotation, in degrees, of the camera image against the device's natural orientation. */
    int getCameraOrientation();

    void setStatus(Confidence confidence);

    void startPreview();

    void stopPreview();

    void autoFocus();

    void toggleFlash();

    final class Size {
        private final int mWidth;
        private final int mHeight;

        public Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }
}
