/*
 * Media-layer contract: lifecycle hooks, a request step, then showMedia on an activity, with no
 * observer registration.
 */
package com.galrovel.android.sdk.mutiapi.listener;

import android.app.Activity;

public interface MediaLayerAdapter {
	public void onResume();

	public void onPause();

	public void onDestroy();

	public void requestMediaLayer();

	public boolean showMedia(Activity activity);

	public String getProviderName();
}
