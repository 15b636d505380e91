/*
 * UI-thread task, posted by LoadCallback, that hides the wall's progress view once a next-page
 * request has returned.
 */
package com.galrovel.android.sdk.zplayad;

import android.view.View;

final class HideProgressTask implements Runnable {

	private LoadCallback loader;

	HideProgressTask(LoadCallback loader) {
		this.loader = loader;
	}


	@Override
	public final void run() {
		loader.wall.progressView.setMessage("下页数据加载中，请稍候...");
		loader.wall.progressView.setVisibility(View.GONE);
	}
}
