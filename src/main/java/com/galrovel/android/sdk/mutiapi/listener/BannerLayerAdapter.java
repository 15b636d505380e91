package com.galrovel.android.sdk.mutiapi.listener;

import android.os.Handler;

import com.galrovel.android.sdk.mutiapi.observer.DownloadNotifier;

/**
 * 统一banner广告接口
 *
 */
public interface BannerLayerAdapter {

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
	 * 请求banner层广告
	 */
	public void requesteBannerLayer(Handler mHandler);
	
	/**
	 * 注册观察者
	 * @param notifier 下载通知对象
	 */
	public void registerObserver(DownloadNotifier notifier);

}
