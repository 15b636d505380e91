package com.galrovel.android.sdk.mutiapi.third.baidu;

/**
 * Receives one ad: its page and click-count address, or empty ones with a GalrovelLayerListener
 * error code.
 */
public interface AdResultListener {
	/**
	 * Called on the UI thread; on an error both strings are null.
	 */
	void onResult(String adHtml, String clickUrl, int errorCode);
}
