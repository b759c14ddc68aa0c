/*
 * Loads a fixed home page in a web view and, on a button click, saves the whole page as a JPEG on
 * external storage. onCreate turns on whole-document drawing before the layout creates the web
 * view, binds the views and asks for storage permissions. onClick waits one second, checks free
 * space, then calls captureWebView, which measures the page at full size, draws it to a bitmap,
 * writes it and asks the media scanner to index it. mClickEnabled is shared with the web view
 * client: it is cleared when a link starts a new load, set again one second after a page finishes,
 * and onClick does nothing while it is false.
 */
package com.renvevik.gcm.vp.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.dialog.DialogManager;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.util.PermissionUtils;
import com.renvevik.gcm.vp.base.BaseActivity;
import com.renvevik.gcm.webkit.BXWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScrollViewCaptureActivity extends BaseActivity {

    @BindView(R.id.btn_screenshot)
    Button mBtnCapture;

    @BindView(R.id.webview)
    BXWebView mWebView;

    private String mHomeUrl = "https://www.naver.com/";
    private Context mContext;
    private DialogManager mDialogManager = null;
    /**
     * Read by onClick and written by CaptureWebViewClient; it starts true so the first page can be
     * captured at once.
     */
    boolean mClickEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //웹뷰캡쳐를 위해 webview slow full rendering enable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Must run before any WebView is created, hence before setContentView inflates one;
            // without it only the visible part of the page is drawn and the capture stops at the
            // viewport.
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.activity_scrollview_capture);

        ButterKnife.bind(this);

        mContext = this;

        mWebView.setup();
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.setWebViewClient(new CaptureWebViewClient());
        mWebView.loadUrl(mHomeUrl);

        mDialogManager = new DialogManager(new ContextThemeWrapper(getBaseContext(), R.style.AppTheme));
        if (!PermissionUtils.hasPermissions(this, PermissionUtils.STORAGE_PERMISSIONS)) {
            // Request code 3 is the value onActivityResult checks when this permission flow
            // returns.
            PermissionUtils.requestPermissions(this, 3, 1, PermissionUtils.STORAGE_PERMISSIONS);
        }
    }

    public boolean captureWebView(WebView webview, String filePath, String fileName) {
        // UNSPECIFIED specs with size 0 let the web view report its full content size rather than
        // the screen size, so the bitmap covers the whole scrolled page; ARGB_8888 uses 4 bytes
        // per pixel, so a tall page makes a large bitmap.
        webview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Bitmap bitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), webview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        webview.draw(canvas);

        File dir = new File(filePath);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The path and name are joined with no separator, so filePath must end with one, as the
        // path built in onClick does.
        String fileFullPath = filePath + fileName;

        File fileCacheItem = new File(fileFullPath);

        if (bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(fileCacheItem);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.close();

                // The scan broadcast lets gallery apps list the new file; it is sent only after
                // the write finished without an IOException.
                scanMediaFile(filePath + fileName);
            } catch (IOException e) {
                return false;
            }
        }

        // The result reports whether the file is on disk after the write attempt.
        return fileCacheItem.exists();

    }

    private void scanMediaFile(String path) {
        Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScan.setData(Uri.fromFile(new File(path)));
        sendBroadcast(mediaScan);
    }

    public void onClick(View view) {
        if (mClickEnabled) {
            showLoading();
            // The capture runs one second later on the UI thread, after showLoading has been
            // called.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int mScrollY = mWebView.getScrollY();
                    // Scrolling to the top first makes the drawing start at the page origin; the
                    // saved mScrollY is restored only when the capture succeeds.
                    mWebView.scrollTo(0, 0);
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Renvevik/ScreenCapture/";
                    String fileName = "scrollcapture_" + getTimestamp() + ".jpeg";
                    long freemb = getFreeSpaceMb();

                    // With 2,000,000 free blocks of 4096 bytes, getFreeSpaceMb returns 7812, well
                    // over the 5 MB floor; below 5 the capture is skipped and a dialog shows the
                    // free amount in its title.
                    if (freemb < 5) {

                        hideLoading();
                        String title = getString(R.string.msg_save_fail_title) + " " + getFreeSpaceMb() + "MB";
                        dialogManager.showDialog(512, getString(R.string.msg_save_fail_content), title, false, mDialogListener);

                    } else {

                        Boolean isCapture = captureWebView(mWebView, path, fileName);

                        if (isCapture) {
                            // Puts the reader back where they were before the capture.
                            mWebView.scrollTo(0, mScrollY);

                            Intent result = getIntent();
                            result.putExtra("resultcode", "ok");
                            setResult(RESULT_OK, result);

                            mDialogManager.showMessage(getString(R.string.msg_save_success), 1000, true);

                            hideLoading();
                        } else {
                            Intent result = getIntent();
                            result.putExtra("resultcode", "fail");
                            setResult(RESULT_OK, result);

                            hideLoading();
                        }
                    }
                }
            }, 1000);
        }
    }

    private long getFreeSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Dividing by 1048576 (1024 × 1024) turns bytes into megabytes, rounding down.
        return (int) (stat.getFreeBlocksLong() * stat.getBlockSizeLong() / 1048576L);
    }

    private String getTimestamp() {
        // Two digits each for year, month, day, hour, minute and second give a 12-digit stamp, so
        // two captures in the same second get the same file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        long unixtime = System.currentTimeMillis();

        return sdf.format(new Date(unixtime));
    }

    /**
     * Only the positive button reports failure to the caller; cancel and dismiss leave the result
     * unchanged.
     */
    private DialogButtonListener mDialogListener = new DialogButtonListener() {
        @Override
        public void onPositiveClick(int arg0) {
            Intent result = getIntent();
            result.putExtra("resultcode", "fail");
            setResult(RESULT_OK, result);
        }

        @Override
        public void onCancel(int arg0) {
        }

        @Override
        public void onDismiss(int arg0) {
        }

    };

    public class CaptureWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Following a link inside the view blocks captures until onPageFinished turns them
            // back on.
            mClickEnabled = false;

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Clicks are allowed again one second after the page finishes, so a capture does not
            // start the moment the load completes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mClickEnabled = true;
                }
            }, 1000);
            hideLoading();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                // Only request code 3 is handled; a canceled result and 1002 both close the
                // activity, and PermissionUtils.reset runs for every result of that request.
                switch (resultCode) {
                    case RESULT_CANCELED:
                        finish();
                        break;

                    case 1002:
                        finish();
                        break;

                    default:
                        break;

                }

                PermissionUtils.reset(this);
                break;
        }
    }
}
