/*
 * Implements DownloadListener for a web view by turning each download the page starts into a
 * DownloadManager request. A toast reports whether the request was queued or failed.
 */
package com.renvevik.gcm.webkit;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.renvevik.gcm.R;

/**
 * Hands a file the page offers for download to the system's DownloadManager, with the page's
 * cookies and user agent, into the public Download folder.
 */
public class DownloadHandler implements DownloadListener {

    private final Activity mActivity;

    public DownloadHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type,
        // and is used both as the notification title and as the saved file name.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            // The DownloadManager makes its own request, so the page's cookies and user agent are
            // copied in to match the web view's session.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                request.addRequestHeader("Cookie", cookie);
            }
            request.addRequestHeader("User-Agent", userAgent);
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Toast.makeText(mActivity, mActivity.getString(R.string.msg_download_start, fileName), Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Toast.makeText(mActivity, R.string.msg_download_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
