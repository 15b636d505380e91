/*
 * Chrome client that writes the wall's loading percentage into its progress view; it reads
 * progressView through RecommendWall, so showWall must have created it.
 */
package com.galrovel.android.sdk.zplayad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WallChromeClient extends WebChromeClient {

	private RecommendWall wall;

	WallChromeClient(RecommendWall mWall) {
		this.wall = mWall;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		wall.progressView.setMessage("加载中……" + newProgress + "%");
	}
}
