package com.renvevik.gcm.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code (ZXing encoder) into an image view.
 */
public class QrCodeHelper {

    /** Side in pixels when the view has not been measured yet. */
    private static final int DEFAULT_SIZE = 480;

    private QrCodeHelper() {
    }

    /**
     * Shows the QR code of the data in the view; empty data clears the view.
     *
     * @param async true to encode on a worker thread and set the image on the activity's UI thread
     */
    public static void showQrCode(final Activity activity, boolean async, final String data, final ImageView target) {
        if (data == null || data.isEmpty()) {
            target.setImageDrawable(null);
            return;
        }
        final int size = Math.max(Math.max(target.getWidth(), target.getHeight()), DEFAULT_SIZE);
        if (!async) {
            target.setImageBitmap(encode(data, size));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = encode(data, size);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        target.setImageBitmap(bitmap);
                    }
                });
            }
        }, "QrCodeHelper").start();
    }

    /** The QR code of the text as a black-on-white bitmap of the given side, or null if it cannot be encoded. */
    public static Bitmap encode(String data, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
