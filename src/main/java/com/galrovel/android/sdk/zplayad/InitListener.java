/*
 * Handles the initialization result that showWall waits on when no uuid is stored: success loads
 * the first page, and failure leaves a reopen message on the progress view.
 */
package com.galrovel.android.sdk.zplayad;

import com.galrovel.android.sdk.zplayad.utils.Logger;

final class InitListener implements BooleanCallback {

	private RecommendWall wall;

	InitListener(RecommendWall mWall) {
		this.wall = mWall;
	}

	@Override
	public final void onResult(boolean result) {
		if (result) {
			wall.progressView.setMessage("初始化完毕，推荐墙开始进行加载...");
			Logger.log("RecommendWallAD", "uuid获取成功，进行load操作");
			wall.loadWall();
		} else {
			Logger.log("RecommendWallAD", "初始化失败，需要重新进行请求...");
			wall.progressView.setMessage("初始化失败，请退出之后重新加载推荐墙");
		}
	}
}
