/*
 * Shows a web view's load progress on an optional progress bar and hides the bar once loading
 * finishes.
 */
package com.renvevik.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * BXWebChromeClient shows the page's loading progress in progressBar.
 */
public class BXWebChromeClient extends WebChromeClient {
	ProgressBar progressBar;

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (progressBar != null) {
			progressBar.setProgress(newProgress);
			// At 100 the bar is GONE, so it takes no layout space until a later load reports less.
			progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
