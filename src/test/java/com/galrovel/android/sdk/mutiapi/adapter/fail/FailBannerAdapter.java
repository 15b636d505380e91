package com.galrovel.android.sdk.mutiapi.adapter.fail;

import android.app.Activity;
import android.os.Handler;

import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.listener.BannerLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.mutiapi.observer.DownloadNotifier;

/** A host-supplied banner adapter (rt 2) whose provider is over its limit. */
public class FailBannerAdapter implements BannerLayerAdapter {
	private final ProviderBean provider;
	private final GalrovelLayerListener listener;

	/**
	 * The activity is not kept; only the provider name and the listener are needed to report the
	 * failure.
	 */
	FailBannerAdapter(Activity activity, ProviderBean provider, GalrovelLayerListener listener) {
		this.provider = provider;
		this.listener = listener;
	}

	/**
	 * Every request fails at once: the listener hears the banner layer is over its limit, and the
	 * handler is never used.
	 */
	public void requesteBannerLayer(Handler handler) {
		listener.onLayerPreparedFailed(GalrovelLayerListener.LAYER_TYPE_BANNER, provider.getProviderName(),
				GalrovelLayerListener.ERROR_OUT_LIMIT, "sdk");
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void registerObserver(DownloadNotifier notifier) {
	}
}
