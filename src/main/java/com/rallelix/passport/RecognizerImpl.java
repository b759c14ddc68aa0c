/*
 * Runs MRZ recognition on camera preview frames in a background thread and hands the first result
 * that parses to the presenter. startRecognition reads the preview size and camera orientation,
 * initializes the native recognizer and starts the worker. submitRequestedFrame copies each frame
 * into a one-slot queue. The worker polls that queue, runs native recognition on the area set by
 * setMrzArea, and parses the text. On success it posts a Bitmap of the frame and the record to the
 * UI thread and stops. stopRecognition joins the thread that startRecognition created, so it must
 * follow it.
 */
package com.rallelix.passport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.innovatrics.mrz.MrzParser;
import com.innovatrics.mrz.MrzRecord;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecognizerImpl implements Recognizer {

    static { System.loadLibrary("passport-recognizer"); }

    public RecognizerImpl(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void startRecognition() {
        clearRecognitionResults();

        mPreviewSize = mPresenter.getPreviewSize();
        mCameraOrientation = mPresenter.getCameraOrientation();

        nInitialize();
        // Resets the flag that a previous stop or success left true; otherwise a new worker would
        // exit its loop at once.
        mRecognitionWorker.mIsWorkerTerminated.set(false);
        mRecognitionThread = new Thread(mRecognitionWorker);
        mRecognitionThread.start();
    }

    @Override
    public void stopRecognition() {
        mRecognitionWorker.mIsWorkerTerminated.set(true);
        try {
            // Waits for the worker before nDeinitialize, so native state is not released during an
            // nRecognizeAngle call; the one-second poll timeout bounds how long an idle worker
            // takes to notice the flag.
            mRecognitionThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        nDeinitialize();
    }

    @Override
    public void setMrzArea(Rect rect) {
        mAreaOfInterest = rect;
    }

    @Override
    public void clearRecognitionResults() {
        mStableResultHasBeenReached = false;
    }

    @Override
    public void submitRequestedFrame(byte[] frame) {
        // The copy lets the original array go back to the presenter right away while the queued
        // image keeps its own data.
        ByteBuffer byteBuffer = ByteBuffer.allocate(frame.length);
        byteBuffer.put(frame);
        mPresenter.addCallbackBuffer(frame);

        NV21Image newImage = new NV21Image(byteBuffer,
                mPreviewSize.getWidth(), mPreviewSize.getHeight());

        // With capacity one, offer returns false while an image is still waiting, so this frame is
        // dropped rather than blocking the caller.
        mImageQueue.offer(newImage);
    }

    @Override
    public String getVersion() { return nGetVersion(); }

    private native boolean nInitialize();
    private native void nDeinitialize();
    private native String nRecognize(byte[] nv21image, int previewWidth, int previewHeight, int[] aoi);
    private native String nRecognizeAngle(byte[] nv21image, int previewWidth, int previewHeight, int[] aoi, int cameraOrientation);
    private native String nGetVersion();

    ArrayBlockingQueue<NV21Image> mImageQueue = new ArrayBlockingQueue<>(1);
    private CameraView.Size mPreviewSize;
    private Rect mAreaOfInterest;
    /**
     * Written by the worker and reset by clearRecognitionResults without synchronization.
     */
    private boolean mStableResultHasBeenReached;
    private Presenter mPresenter;
    private int mCameraOrientation;

    RecognitionWorker mRecognitionWorker = new RecognitionWorker();
    Thread mRecognitionThread = null;


    public class RecognitionWorker implements Runnable {

        public AtomicBoolean mIsWorkerTerminated = new AtomicBoolean(false);

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            while (!mIsWorkerTerminated.get()) {
                try {
                    // Returns null after one second with no frame, so the loop can recheck the
                    // termination flag.
                    NV21Image nv21Image = mImageQueue.poll(1, TimeUnit.SECONDS);

                    if(nv21Image == null) {
                        continue;
                    }

                    // setMrzArea must have been called before the first frame reaches this line.
                    int[] areaOfInterest = new int[]{mAreaOfInterest.left, mAreaOfInterest.top, mAreaOfInterest.right, mAreaOfInterest.bottom};
                    // An empty result means no text was found in this frame, and the worker waits
                    // for the next one.
                    String text = nRecognizeAngle(nv21Image.mBuffer.array(), mPreviewSize.getWidth(), mPreviewSize.getHeight(), areaOfInterest, mCameraOrientation);

                    if( !text.isEmpty() ) {

                        MrzRecord record = null;
                        try {
                            // A parse exception skips both flag updates, so the loop continues;
                            // the catch also casts the presenter to Activity to post the Verified
                            // status on the UI thread.
                            record = MrzParser.parse(text);
                            mStableResultHasBeenReached = true;
                            mIsWorkerTerminated.set(true);
                        } catch ( Exception e) {
                            e.printStackTrace();
                            ((Activity)mPresenter).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.setStatus(Confidence.Verified);
                                }
                            });
                        }

                        if( mStableResultHasBeenReached ) {

                            YuvImage yuvImage = new YuvImage(nv21Image.mBuffer.array(), ImageFormat.NV21, mPreviewSize.getWidth(), mPreviewSize.getHeight(), null);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Converts the whole NV21 frame to JPEG at quality 100, then decodes
                            // it into the Bitmap passed to onMrzRecognized.
                            yuvImage.compressToJpeg(new Rect(0, 0, mPreviewSize.getWidth(), mPreviewSize.getHeight()), 100, baos);
                            byte[] jdata = baos.toByteArray();
                            final Bitmap bitmap = BitmapFactory.decodeByteArray(jdata, 0, jdata.length);

                            final MrzRecord mrzRecord = record;

                            ((Activity)mPresenter).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.setStatus(Confidence.Stable);
                                    mPresenter.onMrzRecognized(bitmap, mrzRecord);
                                }
                            });

                            // Leaves the loop at once instead of waiting for the next flag check.
                            break;
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
