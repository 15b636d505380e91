/*
 * Chrome client that mirrors a page's load percentage into a ProgressView; e.g. 45 turns the
 * message into the loading text followed by 45%, and it never hides the view itself.
 */
package com.galrovel.android.sdk.zplayad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galrovel.android.sdk.zplayad.ui.ProgressView;

final class ProgressChromeClient extends WebChromeClient {

	private final ProgressView progressView;

	ProgressChromeClient(ProgressView progressView) {
		this.progressView = progressView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		progressView.setMessage("加载中……" + newProgress + "%");
	}
}
