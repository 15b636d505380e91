/*
 * Stand-in for a media (video) ad network's adapter (ProviderFactory, rt 2, provider "demo"): the
 * network's SDK can't be had here, so media is always ready and a shown video plays nothing, only
 * making the calls a finished video makes.
 */
package com.galrovel.android.sdk.mutiapi.adapter.demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.mutiapi.listener.MediaLayerAdapter;

public class DemoMediaAdapter implements MediaLayerAdapter {
	private final GalrovelLayerListener listener;

	DemoMediaAdapter(Activity activity, ProviderBean provider, GalrovelLayerListener listener) {
		this.listener = listener;
	}

	public void requestMediaLayer() {
		listener.onLayerPrepared(GalrovelLayerListener.LAYER_TYPE_MEDIA, getProviderName(), "sdk");
	}

	/** Plays nothing: on the main thread, the video is shown, pays its incentive and is closed. */
	public boolean showMedia(Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onLayerExposure(GalrovelLayerListener.LAYER_TYPE_MEDIA, getProviderName(), "sdk");
				listener.onIncentive();
				listener.onLayerDismiss(GalrovelLayerListener.LAYER_TYPE_MEDIA, getProviderName(), "sdk");
			}
		});
		return true;
	}

	public String getProviderName() {
		return "demo";
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
