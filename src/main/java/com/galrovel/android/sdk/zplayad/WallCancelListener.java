/*
 * Cancel listener for the wall dialog that only logs; a plain dismiss, as in RecommendWall.close,
 * does not trigger it.
 */
package com.galrovel.android.sdk.zplayad;

import android.content.DialogInterface;

import com.galrovel.android.sdk.zplayad.utils.Logger;

final class WallCancelListener implements DialogInterface.OnCancelListener {

	WallCancelListener(RecommendWall wall) {}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Logger.log("RecommendWallAD", "推荐墙关闭，进行销毁...");
	}
}
