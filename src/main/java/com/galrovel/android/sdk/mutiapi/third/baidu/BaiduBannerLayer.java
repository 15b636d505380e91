/*
 * Banner layer that fetches ad HTML through an AdRequest built once in the constructor and feeds
 * it to the inherited createWeb and loadData. requesteBannerLayer clears the stored click URL,
 * sends the slot size and loads; the result callback stores the new click URL and either reports
 * prepared and loads the HTML or reports failure with the provider's error code. A click notifies
 * the listener, then sends a ClickReportTask to the stored URL, then defers to the base class.
 * Every listener event carries LAYER_TYPE_BANNER and the value "api".
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.common.util.CommonUtil;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.http.ClickReportTask;
import com.galrovel.android.sdk.mutiapi.layer.GalrovelBannerLayer;
import com.galrovel.android.sdk.mutiapi.listener.BannerLayerAdapter;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;

/**
 * baidu banner广告类
 * 
 */
public class BaiduBannerLayer extends GalrovelBannerLayer implements BannerLayerAdapter {

	/**
	 * Created once in the constructor, reused for every request, and destroyed in onDestroy.
	 */
	private AdRequest request;
	private AdResultListener resultListener;
	/** 统计地址 **/
	private String clickUrl = null;

	protected BaiduBannerLayer(Activity activity, ProviderBean provider, GalrovelLayerListener listener) {
		super(activity, provider, listener);
		buildRequest();
	}

	@Override
	public void onDestroy() {
		if (request != null) {
			// Releases the provider request before the base onDestroy runs.
			request.destroy();
		}
		super.onDestroy();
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
				BaiduBannerLayer.this.clickUrl = clickUrl;
				if (CommonUtil.isNotEmpty(adHtml)) {
					listener.onLayerPrepared(GalrovelLayerListener.LAYER_TYPE_BANNER, provider.getProviderName(), "api");
					// Uses the same 320 by 50 figures the request sends, and is called before
					// createWeb and loadData.
					calculateWebSize(320, 50, 1.0F);
					createWeb(null);
					loadData(adHtml);
				} else {
					// The provider's errorCode is passed through unchanged, not mapped to the
					// ERROR_ constants.
					listener.onLayerPreparedFailed(GalrovelLayerListener.LAYER_TYPE_BANNER, provider.getProviderName(), errorCode,
							"api");
				}
			}
		};
		request = new AdRequest(activity, resultListener);
	}

	/**
	 * 请求广告
	 */
	@Override
	public void requesteBannerLayer(Handler handler) {
		super.requestBannerLayer(handler);
		// Cleared so a click before the new result arrives reports nothing rather than the
		// previous ad's URL.
		clickUrl = null;
		if (request != null) {
			// The banner slot's width and height are 320 and 50 dp converted to pixels, for example
			// 640 by 100 at density 2.
			request.setParams(provider.getAppId(), provider.getPositionID(), GalrovelLayerListener.LAYER_TYPE_BANNER, CommonUtil.dipToPx(context, 320), CommonUtil.dipToPx(context, 50));
			request.load();
		}

	}

	@Override
	protected void onLayerClicked(String url) {
		Log.e("mikoto", "banner url "+url);
		// 上报点击
		listener.onLayerClick(GalrovelLayerListener.LAYER_TYPE_BANNER, provider.getProviderName(), this.downXY[0], this.downXY[1], "api");
		// Order: the listener hears of the click first, then the click URL is reported, then the
		// base class handles the url.
		reportClick();
		super.onLayerClicked(url);
	}

	/**
	 * 上报百度点击数据
	 */
	private final void reportClick() {
		Log.e("mikoto","baidu banner report url "+clickUrl);
		// Nothing is sent when the result carried no click URL or a new request has cleared it.
		if (CommonUtil.isNotEmpty(clickUrl)) {
			new ClickReportTask(context, null, false, false).execute(CommonUtil.buildRequestParams(clickUrl, ""));
		}
	}

	@Override
	protected void onLayerExpurse() {
		listener.onLayerExposure(GalrovelLayerListener.LAYER_TYPE_BANNER, provider.getProviderName(), "api");
	}

	@Override
	protected void onLayerDismiss() {
		listener.onLayerDismiss(GalrovelLayerListener.LAYER_TYPE_BANNER, provider.getProviderName(), "api");
	}

}
