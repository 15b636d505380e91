package com.galrovel.android.sdk.mutiapi.listener;

import android.app.Activity;

import com.galrovel.android.sdk.mutiapi.observer.DownloadNotifier;

/**
 * Common contract for interstitial adapters; showInstertitialLayer returns whether the ad was
 * shown for the given activity.
 */
public interface InstertitialLayerAdapter {

	/**
	 * 第三方sdk onResume
	 */
	public void onResume();

	/**
	 * 第三方sdk onPause
	 */
	public void onPause();

	/**
	 * 第三方sdk onDestroy
	 */
	public void onDestroy();

	/**
	 * 请求Instertitial广告
	 */
	public void requestInstertitialLayer();

	/**
	 * 展示Instertitial广告
	 */
	public boolean showInstertitialLayer(Activity activity);

	/**
	 * 获取service provider
	 */
	public String getProviderName();
	
	
	/**
	 * 注册观察者
	 * @param notifier 下载通知对象
	 */
	public void registerObserver(DownloadNotifier notifier);
}
