/*
 * Interstitial layer that fetches ad HTML through an AdRequest built once in the constructor and
 * loads it into the inherited web content at 600 by 500. requestInstertitialLayer clears the
 * stored click URL, sends the slot size and loads; the result callback stores the click URL and
 * reports prepared or failed. A click notifies the listener, reports to the stored URL through
 * ClickReportTask, then defers to the base class. onPause and onResume only delegate,
 * registerObserver ignores its notifier, and every listener event carries LAYER_TYPE_INSTERTITIAL
 * and "api".
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import android.app.Activity;
import android.util.Log;

import com.common.util.CommonUtil;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.http.ClickReportTask;
import com.galrovel.android.sdk.mutiapi.layer.GalrovelInstertitialLayer;
import com.galrovel.android.sdk.mutiapi.listener.InstertitialLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.mutiapi.observer.DownloadNotifier;

/**
 * 百度插屏广告类
 * 
 */
public class BaiduInstertitialLayer extends GalrovelInstertitialLayer implements InstertitialLayerAdapter {

	private AdRequest request;
	private AdResultListener resultListener;
	/** 统计地址 **/
	private String clickUrl = null;

	/**
	 * requestInstertitialLayer uses request without a null check, so buildRequest must run here
	 * before any request.
	 */
	protected BaiduInstertitialLayer(Activity activity, ProviderBean provider, GalrovelLayerListener listener) {
		super(activity, provider, listener);
		buildRequest();
	}


	/**
	 * 请求插屏广告数据
	 */
	@Override
	public void requestInstertitialLayer() {
		super.requestInstertitialLayer();
		// Cleared so a click before the new result arrives reports nothing rather than the
		// previous ad's URL.
		clickUrl = null;
		// The interstitial slot's 600 by 500 dp size matches calculateWebSize below.
		request.setParams(provider.getAppId(), provider.getPositionID(), GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL, CommonUtil.dipToPx(context, 600),
				CommonUtil.dipToPx(context, 500));
		// The outcome arrives later through resultListener.onResult, not as a return value.
		request.load();

	}

	@Override
	public String getProviderName() {
		// Delegates to the ProviderBean given at construction.
		return provider.getProviderName();
	}

	/**
	 * 广告曝光
	 */
	@Override
	protected void onLayerExpurse() {
		listener.onLayerExposure(GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL, provider.getProviderName(), "api");
	}

	/**
	 * 广告点击
	 */
	@Override
	protected void onLayerClicked(String url) {
		Log.e("mikoto", "interstitial url " + url);
		// 上报点击
		listener.onLayerClick(GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL, provider.getProviderName(), this.downXY[0],
				this.downXY[1], "api");
		reportClick();
		super.onLayerClicked(url);
	}


	@Override
	protected void onLayerDismiss() {
		listener.onLayerDismiss(GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL, provider.getProviderName(), "api");

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void registerObserver(DownloadNotifier notifier) {
	}

	/**
	 * build baidu request
	 */
	private void buildRequest() {
		resultListener = new AdResultListener() {

			@Override
			public void onResult(String adHtml, String clickUrl, int errorCode) {
				// Stored before the empty check, so a failed result also replaces the previous
				// click URL.
				BaiduInstertitialLayer.this.clickUrl = clickUrl;
				if (CommonUtil.isNotEmpty(adHtml)) {
					listener.onLayerPrepared(GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL, provider.getProviderName(), "api");
					// Called before createWeb, so the size is set before the web content is
					// created.
					calculateWebSize(600, 500, 1.0F);
					createWeb(null);
					loadData(adHtml);
				} else {
					// The provider's errorCode is passed through unchanged, not mapped to the
					// ERROR_ constants.
					listener.onLayerPreparedFailed(GalrovelLayerListener.LAYER_TYPE_INSTERTITIAL, provider.getProviderName(), errorCode,
							"api");
				}
			}
		};
		request = new AdRequest(activity, resultListener);
	}

	/**
	 * 上报百度点击数据
	 */
	private final void reportClick() {
		Log.e("mikoto","baidu interstitial report url "+clickUrl);
		// Nothing is sent when the result carried no click URL or a new request has cleared it.
		if (CommonUtil.isNotEmpty(clickUrl)) {
			new ClickReportTask(context, null, false, false).execute(CommonUtil.buildRequestParams(clickUrl, ""));
		}
	}

	@Override
	public void onDestroy() {
		if (request != null) {
			// Releases the provider request before the base onDestroy runs.
			request.destroy();
		}
		super.onDestroy();
	}

}
