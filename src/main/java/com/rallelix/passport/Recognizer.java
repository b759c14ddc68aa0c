package com.rallelix.passport;

import android.graphics.Rect;

/**
 * Reads the machine-readable zone of a passport from camera frames.
 */
public interface Recognizer {

    /** Starts the worker that reads the frames submitted from now on. */
    void startRecognition();

    /** Stops the worker and waits for it to end. */
    void stopRecognition();

    /** The zone of the frame, in frame pixels, where the MRZ is looked for. */
    void setMrzArea(Rect rect);

    void clearRecognitionResults();

    /** An NV21 preview frame of the size the camera view reports. */
    void submitRequestedFrame(byte[] frame);

    String getVersion();
}
