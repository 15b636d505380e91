/*
 * Web view client for the wall: links open inside the wall's WebView, and the progress view is
 * shown at 0% when a page starts and hidden when it finishes.
 */
package com.galrovel.android.sdk.zplayad;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WallWebViewClient extends WebViewClient {

	/**
	 * 记录当前RecommendWall对象，从而可以获取公共属性
	 */
	private RecommendWall wall;

	WallWebViewClient(RecommendWall mWall) {
		this.wall = mWall;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the default handling, and the explicit loadUrl then opens the link
		// in this WebView.
		wall.webView.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		wall.progressView.setVisibility(View.VISIBLE);
		wall.progressView.setMessage("加载中……0%");
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		wall.progressView.setVisibility(View.GONE);
	}

}
