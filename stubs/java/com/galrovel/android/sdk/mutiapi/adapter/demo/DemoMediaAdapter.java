package com.galrovel.android.sdk.mutiapi.adapter.demo;

import android.app.Activity;

import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.mutiapi.listener.MediaLayerAdapter;

/** A host-supplied media adapter (rt 2): always ready; the test plays its dismiss and incentive. */
public class DemoMediaAdapter implements MediaLayerAdapter {
	public static DemoMediaAdapter last;
	public final GalrovelLayerListener listener;
	public int requests, shows, resumes, pauses, destroys;

	DemoMediaAdapter(Activity activity, ProviderBean provider, GalrovelLayerListener listener) {
		this.listener = listener;
		last = this;
	}

	public void requestMediaLayer() {
		requests++;
		listener.onLayerPrepared(GalrovelLayerListener.LAYER_TYPE_MEDIA, getProviderName(), "sdk");
	}

	public boolean showMedia(Activity activity) {
		shows++;
		return true;
	}

	public String getProviderName() {
		return "demo";
	}

	public void onResume() {
		resumes++;
	}

	public void onPause() {
		pauses++;
	}

	public void onDestroy() {
		destroys++;
	}
}
