/*
 * Base for layers that show HTML in a WebView. createWeb builds the view using the current
 * webWidth and webHeight and the subclass's WebViewClient, so the size must be calculated first;
 * loadData then passes markup to it. Subclasses decide, through onLayerClicked, onLayerExpurse and
 * onLayerDismiss, what happens on click, show and close. By default a click opens the url in any
 * installed app that can view it.
 */
package com.galrovel.android.sdk.mutiapi.layer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout.LayoutParams;

import java.util.List;

import com.common.util.CommonUtil;
import com.galrovel.android.sdk.mutiapi.activity.WebActivity;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;

/**
 * 所有网络请求页面的基类
 */
public abstract class GalrovelWebLayer extends GalrovelBaseLayer {
	/**
	 * The last touch-down and touch-up coordinates in view pixels, overwritten on each event.
	 */
	protected float[] downXY = new float[2];
	protected float[] upXY = new float[2];

	/**
	 * Pixel sizes used when the WebView is built; they stay WRAP_CONTENT until calculateWebSize or
	 * a subclass sets them.
	 */
	protected int webWidth = LayoutParams.WRAP_CONTENT;
	protected int webHeight = LayoutParams.WRAP_CONTENT;
	protected WebView web;

	private static final String TAG = "GalrovelBaseWebLayer";

	protected GalrovelWebLayer(Activity activity, ProviderBean provider, GalrovelLayerListener layerListener) {
		super(activity, provider, layerListener);
	}

	public void createWeb(final OnClickListener listener) {
		web = new WebView(context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// The listener fires on every touch-up. Move events return false and never reach
				// the WebView, so dragging does not scroll the page.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downXY[0] = event.getX();
					downXY[1] = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					upXY[0] = event.getX();
					upXY[1] = event.getY();
					if (listener != null) {
						listener.onClick(web);
					}
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return false;
				}
				return super.onTouchEvent(event);
			}
		};
		LayoutParams webParams = new LayoutParams(webWidth, webHeight,
				Gravity.CENTER);
		web.setLayoutParams(webParams);
		web.setBackgroundColor(Color.TRANSPARENT);
		web.setHorizontalScrollBarEnabled(false);
		web.getSettings().setJavaScriptEnabled(true);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		web.getSettings().setDefaultTextEncodingName("UTF-8");
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web.setHorizontalScrollBarEnabled(false);
		web.setVerticalScrollBarEnabled(false);
		web.setWebViewClient(createViewClient());
	}

	protected abstract WebViewClient createViewClient();

	/**
	 * Only the dimension that overflows the screen is capped, and the other dimension is scaled by
	 * the same ratio times scale. A view that already fits ignores scale. Example: a 1080 by 1920
	 * portrait screen at density 3 with w 400 and h 300 gives 1200 by 900 px. Width is capped to
	 * 1080, realScale is 0.9, and with scale 1 the height becomes 810.
	 */
	public void calculateWebSize(int w, int h, float scale) {
		int viewW = CommonUtil.dip2px(context, w);
		int viewH = CommonUtil.dip2px(context, h);
		int screenW = CommonUtil.getScreenSize(context)[0], screenH = CommonUtil.getScreenSize(context)[1];
		webWidth = viewW;
		webHeight = viewH;

		if (screenW > screenH) {
			if (viewH >= screenH) {
				webHeight = screenH;
				float realScale = screenH / (viewH * 1.0f);
				webWidth = (int) (webWidth * realScale * scale);
			}
		} else {
			if (viewW >= screenW) {
				webWidth = screenW;
				float realScale = screenW / (viewW * 1.0f);
				webHeight = (int) (webHeight * realScale * scale);
			}
		}
		CommonUtil.debug(TAG, "webview width and height is " + webWidth + "x" + webHeight);
	}

	@Override
	public void onDestroy() {
		if (web != null) {
			web.clearCache(true);
			web.destroy();
		}
	}

	public void loadData(String data) {
		if (web != null) {
			// The null base URL and the explicit text/html UTF-8 type make the string render as a
			// page; nothing happens before createWeb has run.
			web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		}
	}

	protected void onLayerClicked(String url) {
		requestSystemBrowser(url);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
	 * context, not from an activity.
	 */
	protected void requestWebActivity(String url, boolean isVideo) {
		Log.e("devlog","request webActivity");
		Intent intent = new Intent(context, WebActivity.class);
		intent.setAction("com.galrovel");
		intent.putExtra("url", url);
		intent.putExtra("302", isVideo);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * If no app resolves the intent, nothing is started, which avoids ActivityNotFoundException;
	 * an empty url is ignored as well.
	 */
	protected void requestSystemBrowser(String url) {
		if (CommonUtil.isNotEmpty(url)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
			if (apps.size() > 0) {
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Returns -1 for null or non-numeric text, for example "12" gives 12 and "ok" gives -1.
	 */
	protected int getMsgCode(String msg) {
		int retCode = -1;
		try {
			retCode = Integer.valueOf(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retCode;
	}

	/**
	 * Called by subclasses when their content is actually shown.
	 */
	protected abstract void onLayerExpurse();

	protected abstract void onLayerDismiss();
}
