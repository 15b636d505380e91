package com.galrovel.android.sdk.zplayad;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

/**
 * The interstitial page's JavaScript interface: close dismisses the dialog, whose dismiss
 * listener tells the status listener and prepares the next one.
 */
final class InterstitialADInterface {
	private final Dialog dialog;

	InterstitialADInterface(Dialog dialog, ADStatusListener listener) {
		this.dialog = dialog;
	}

	@JavascriptInterface
	public void close() {
		// JavaScript interface methods run on a WebView background thread, so the dismiss is
		// posted to the dialog's UI thread.
		dialog.getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}
}
