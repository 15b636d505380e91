/*
 * Web view client that keeps every link inside the held WebView and drives a ProgressView around
 * page loads. A 0% message appears when a page starts, and the view is hidden when it finishes. It
 * works on its own references instead of a RecommendWall, which WallWebViewClient uses.
 */
package com.galrovel.android.sdk.zplayad;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrovel.android.sdk.zplayad.ui.ProgressView;

final class ProgressWebViewClient extends WebViewClient {

	private final WebView webView;
	private final ProgressView progressView;

	ProgressWebViewClient(WebView webView, ProgressView progressView) {
		this.webView = webView;
		this.progressView = progressView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		progressView.showMessage("加载中...0%");
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		progressView.setVisibility(View.GONE);
	}
}
