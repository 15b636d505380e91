package com.galrovel.android.sdk.zplayad;

/**
 * The host's view of the interstitial: loading, page fetched, page loaded or failed, shown and
 * dismissed.
 */
public interface ADStatusListener {
	void onInterstitialLoading(String msg);

	void onInterstitialHtmlLoaded(String msg);

	/**
	 * A failed page comes as an error code, a failed load as a message.
	 */
	void onInterstitialHtmlLoadFailed(String errorCode);

	void onInterstitialLoadComplete(String msg);

	void onInterstitialLoadFailed(String msg);

	void onInterstitialShowSuccess();

	void onInterstitialDismiss();
}
