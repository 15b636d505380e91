/*
 * Passes an HttpTask next-page response to the page script. The progress view is hidden on the UI
 * thread, then null calls loadDataFail and any other text goes to createwall.
 */
package com.galrovel.android.sdk.zplayad;

import com.galrovel.android.sdk.zplayad.network.StringCallback;
import com.galrovel.android.sdk.zplayad.utils.Logger;

final class LoadCallback implements StringCallback {

	final RecommendWall wall;

	LoadCallback(RecommendWall mWall) {
		this.wall = mWall;
	}

	@Override
	public final void onResult(String response) {
		wall.activity.runOnUiThread(new HideProgressTask(this));
		if (response == null) {
			Logger.log("RecommendWallAD", "将获取失败的消息通知到后端");
			// 将获取失败的消息通知到后端
			AdUtils.loadScript(wall.webView, "javascript:loadDataFail()");
		} else {
			// Before the script string is built, backslashes are doubled first so escapes added
			// afterwards stay intact; e.g. it's becomes it\'s inside the single-quoted argument.
			Logger.log("RecommendWallAD", "将获取到的数据通知到后端...");
			// 转义之后作为js字符串传递，避免数据中的引号破坏脚本
			String escaped = response.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
			// 将数据传递到js
			String data = "javascript:createwall('" + escaped + "')";
			AdUtils.loadScript(wall.webView, data);
		}
	}
}
