/*
 * Turns the shared web layer into a banner. Its WebViewClient sends every link navigation to
 * onLayerClicked and records load errors. When a page finishes without an error, it wraps the
 * WebView in a banner container message, passes that message straight to the stored Handler, and
 * reports onLayerExpurse. requestBannerLayer has to run before the page finishes, because
 * onPageFinished uses viewHandler.
 */
package com.galrovel.android.sdk.mutiapi.layer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.util.CommonUtil;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;

/**
 * 所有展示横幅页面的基类
 * 
 */
public abstract class GalrovelBannerLayer extends GalrovelWebLayer {
	/**
	 * Reset by each request and set by onReceivedError; once it is set, that load never reaches
	 * the Handler.
	 */
	protected boolean bannerPageError;
	protected Handler viewHandler;

	private static final String TAG = "GalrovelBaseBannerLayer";

	protected GalrovelBannerLayer(Activity activity, ProviderBean provider, GalrovelLayerListener layerListener) {
		super(activity, provider, layerListener);
	}

	/**
	 * Only the first non-null Handler is stored, and later calls keep it; every call clears the
	 * error flag for the new load.
	 */
	protected void requestBannerLayer(Handler viewHandler) {
		bannerPageError = false;
		if (this.viewHandler == null) {
			this.viewHandler = viewHandler;
		}
	}

	@Override
	protected WebViewClient createViewClient() {
		return new WebViewClient() {
			public final boolean shouldOverrideUrlLoading(WebView view, String url) {
				onLayerClicked(url);
				// Returning true stops the WebView from navigating itself, so the banner page
				// stays loaded while the click is handled.
				return true;
			}

			public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				bannerPageError = true;
				CommonUtil.debug(TAG, "banner page has error  ");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			public final void onPageFinished(WebView view, String url) {
				if (!bannerPageError) {
					CommonUtil.info(TAG, "banner page finished ");
					Message msg = createBannerViewHandlerMsg(view, new OnClickListener() {
						@Override
						public final void onClick(View v) {
							web.setVisibility(View.GONE);
							onLayerDismiss();
						}
					});
					// handleMessage is called directly on the WebView callback thread instead of
					// being queued, so the receiver gets the container at once.
					viewHandler.handleMessage(msg);
					onLayerExpurse();
				}
				super.onPageFinished(view, url);
			}

		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
