package com.galrovel.android.sdk.mutiapi;

import android.app.Activity;
import android.view.ViewGroup;

import com.galrovel.android.sdk.mutiapi.bean.MediaStatusCode;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;

/**
 * The SDK's public start: creates the manager on the host's activity, runs initApi, and hands on
 * the host's calls.
 */
public final class GalrovelMutiApi {
	private final GalrovelMutiApiManager manager;

	/** httpType 800 or 801 picks the config server; bannerEnabled sets Switches.sdkEnabled. */
	public GalrovelMutiApi(Activity activity, GalrovelLayerListener listener, boolean bannerEnabled, int httpType) {
		// initApi runs in the constructor, so the SDK starts as soon as this object exists; there
		// is no separate init call.
		manager = new GalrovelMutiApiManager(activity, listener, bannerEnabled, httpType);
		manager.initApi();
	}

	public void setBannerContainer(ViewGroup container) {
		manager.setBannerContainer(container);
	}

	public void prepareBanner() {
		// The public call always passes true to the manager.
		manager.prepareBanner(true);
	}

	public void showBanner() {
		manager.showBanner();
	}

	public void hideBanner() {
		manager.hideBanner();
	}

	public boolean showInstertitial(Activity activity) {
		return manager.showInstertitial(activity);
	}

	public MediaStatusCode showMedia(Activity activity) {
		return manager.showMedia(activity);
	}

	public void onResume() {
		manager.onResume();
	}

	public void onPause() {
		manager.onPause();
	}

	public void onDestroy() {
		manager.onDestroy();
	}
}
