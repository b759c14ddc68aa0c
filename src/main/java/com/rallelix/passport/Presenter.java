package com.rallelix.passport;

import android.graphics.Bitmap;

import com.innovatrics.mrz.MrzRecord;

/**
 * The scanning screen: it joins its camera view and its recognizer, and receives the result.
 * RecognizerImpl runs the presenter's UI calls through Activity.runOnUiThread, so a presenter is
 * an Activity.
 */
public interface Presenter extends CameraView, Recognizer {

    /** Called on the UI thread with the frame the MRZ was read from and the parsed record. */
    void onMrzRecognized(Bitmap documentImage, MrzRecord result);
}
