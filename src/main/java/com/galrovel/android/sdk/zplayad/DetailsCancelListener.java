/*
 * Cancel listener for a details dialog that only logs the cancellation; it keeps no state and
 * releases nothing.
 */
package com.galrovel.android.sdk.zplayad;

import android.content.DialogInterface;

import com.galrovel.android.sdk.zplayad.utils.Logger;

final class DetailsCancelListener implements DialogInterface.OnCancelListener {

	DetailsCancelListener() {}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Logger.log("RecommendWallDetails", "推荐墙关闭，进行销毁...");
	}
}
