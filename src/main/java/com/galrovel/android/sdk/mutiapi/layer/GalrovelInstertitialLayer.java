/*
 * Shows a loaded web page inside a full-screen translucent dialog. requestInstertitialLayer resets
 * the flags. When a page finishes cleanly, the client builds the layout, which may add a frame
 * image around an inner container, then adds the WebView and, if Switches.bannerEnabled, a close
 * button, and marks the layer ready. showInstertitialLayer creates the dialog once, shows it and
 * reports onLayerExpurse. On dismiss the WebView is destroyed, the containers are emptied, ready
 * is cleared and onLayerDismiss is called. Set sizes with calculateWebSize or
 * calcultWebSizeWithFrame before the page loads, because the layout and the dialog read them.
 */
package com.galrovel.android.sdk.mutiapi.layer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.common.util.CommonUtil;
import com.galrovel.android.sdk.mutiapi.config.Switches;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;

/**
 * 所有展示插页页面的基类
 * 
 */
public abstract class GalrovelInstertitialLayer extends GalrovelWebLayer {
	protected boolean instertitialPageError;
	/**
	 * Set only after a clean onPageFinished and cleared by a request or a dismiss;
	 * showInstertitialLayer refuses to show while it is false.
	 */
	protected boolean instertitialReady = false;
	/**
	 * instertitialFrame is the dialog's content. instertitial is the inner container holding the
	 * WebView and exists only when a frame image name was set.
	 */
	protected FrameLayout instertitial, instertitialFrame;
	protected int marginTop, marginLeft;
	protected int frameWidth, frameHeight;
	/**
	 * A drawable resource name looked up by name when the layout is first built.
	 */
	protected String frameImgName = null;
	protected Dialog dialog;

	private static final String TAG = "GalrovelBaseInstertitialLayer";
	private WebViewClient client;

	protected GalrovelInstertitialLayer(Activity activity, ProviderBean provider, GalrovelLayerListener layerListener) {
		super(activity, provider, layerListener);
	}

	/**
	 * Call this before each load so that a previous error or a ready state does not carry over.
	 */
	public void requestInstertitialLayer() {
		instertitialPageError = false;
		instertitialReady = false;
	}

	/**
	 * Returns false without showing anything unless a page has finished cleanly since the last
	 * request or dismiss.
	 */
	public boolean showInstertitialLayer(Activity activity) {
		if (instertitialReady) {
			preparedDialog(activity);
			if (dialog != null) {
				dialog.show();
				onLayerExpurse();
				return true;
			}
		}
		CommonUtil.warn(TAG, "instertitial is not ready to show");
		return false;
	}

	/**
	 * The dialog is created once and reused. Its content view and layout params come from the
	 * frame sizes at that first call, so later size changes do not resize it.
	 */
	private void preparedDialog(Activity activity) {
		if (dialog == null) {
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.setCanceledOnTouchOutside(false);
			CommonUtil.debug(TAG, "dialog add content view frame layout  " + frameWidth + " / " + frameHeight);
			CommonUtil.debug(TAG, "dialog add content view layout  " + webWidth + " / " + webHeight);
			CommonUtil.debug(TAG, "dialog add content view margin  " + marginLeft + " / " + marginTop);
			dialog.setContentView(instertitialFrame, new LayoutParams(frameWidth, frameHeight,
					Gravity.CENTER));
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public final void onDismiss(DialogInterface dialog) {
					// Destroying the WebView and emptying the containers lets the next page be
					// added freshly to the same frame.
					if (instertitialFrame != null) {
						instertitialReady = false;
						if (instertitial != null) {
							View view = instertitial.getChildAt(0);
							if (view != null && view instanceof WebView) {
								((WebView) view).destroy();
							}
							instertitial.removeAllViews();
							// The close button stands in the outer frame, after the inner container
							// and the frame image: it goes too, so the next load adds just one.
							instertitialFrame.removeViews(2, instertitialFrame.getChildCount() - 2);
						} else {
							// Without a frame image, the WebView and close button sit directly in
							// the outer frame, so everything is removed.
							View view = instertitialFrame.getChildAt(0);
							if (view != null && view instanceof WebView) {
								((WebView) view).destroy();
							}
							instertitialFrame.removeAllViews();
						}
						onLayerDismiss();
					}
				}
			});
		}
	}

	/**
	 * Built only once. Later loads reuse the frame, so margins, sizes and the frame image take
	 * effect only on the first build.
	 */
	private void createInstertitialLayout() {
		if (instertitialFrame == null) {
			instertitialFrame = new FrameLayout(context);
			instertitialFrame.setBackgroundColor(Color.TRANSPARENT);
			if (CommonUtil.isNotEmpty(this.frameImgName)) {
				if (instertitial == null) {
					instertitial = new FrameLayout(context);
					FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(webWidth, webHeight,
							Gravity.CENTER);
					lineParams.leftMargin = marginLeft;
					lineParams.topMargin = marginTop;
					lineParams.rightMargin = marginLeft;
					lineParams.bottomMargin = marginTop;
					instertitialFrame.addView(instertitial, lineParams);
				}
				// Returning false from dispatchTouchEvent lets touches on this image, which lies
				// on top, fall through to the WebView beneath.
				ImageView imageView = new ImageView(context) {
					@Override
					public boolean dispatchTouchEvent(MotionEvent ev) {
						return false;
					}
				};
				// If no drawable has this name, getIdentifier returns 0 and no background is set.
				imageView.setBackgroundResource(context.getResources().getIdentifier(this.frameImgName, "drawable",
						context.getPackageName()));
				instertitialFrame.addView(imageView);
			}
		}
	}

	@Override
	protected void onLayerClicked(String url) {
		// The dialog is closed before the click is forwarded, so the dismiss cleanup runs along
		// with the url being opened.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onLayerClicked(url);
	}

	@Override
	protected WebViewClient createViewClient() {
		// Cached so that every WebView made by createWeb shares one client and its state.
		if (client == null) {
			client = new WebViewClient() {
				public final boolean shouldOverrideUrlLoading(WebView view, String url) {
					onLayerClicked(url);
					return true;
				}

				public final void onPageFinished(WebView view, String url) {
					if (!instertitialPageError) {
						Log.e(TAG, "instertitial web load done " + instertitialReady);
						// Stops a second finish event from adding the same view and another close
						// button again.
						if (!instertitialReady) {
							createInstertitialLayout();
							if (instertitial != null) {
								instertitial.addView(view);
								if (Switches.bannerEnabled) {
									CommonUtil.debug(TAG, "createCancel button");
									instertitialFrame.addView(createCancelBtn());
								}
							} else {
								instertitialFrame.addView(view);
								if (Switches.bannerEnabled) {
									CommonUtil.debug(TAG, "createCancel button");
									instertitialFrame.addView(createCancelBtn());
								}
							}
						}
					    instertitialReady = true;
					}
					super.onPageFinished(view, url);
				}

				public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					CommonUtil.debug(TAG, "instertitial page has error");
					instertitialPageError = true;
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

			};
		}
		return client;
	}

	private ImageView createCancelBtn() {
		return createInstertitialCancelBtn(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The button only dismisses the dialog; the dismiss listener does the cleanup.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// dialog is cleared only when it was showing; otherwise the existing instance stays.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void calculateWebSize(int w, int h, float scale) {
		super.calculateWebSize(w, h, scale);
		frameWidth = webWidth;
		frameHeight = webHeight;
	}

	/**
	 * Sizes are scaled by one factor, the smaller of screen over frame in each direction, and only
	 * when the frame is too big, so it fits with its aspect ratio kept and is never enlarged. For
	 * a 1080 by 1920 screen at density 3 and a 400 by 600 dp frame: 1200 by 1800 px, xScale 0.9,
	 * yScale 1.067, scale 0.9, frame 1080 by 1620. A 300 dp web width becomes 900 times 0.9, which
	 * is 810 px.
	 */
	protected void calcultWebSizeWithFrame(int webWidthForFrame, int webHeightForFrame, int webWidht, int webHeight, int margLeft,
			int margTop, String img) {
		this.frameImgName = img;
		int[] screenSize = CommonUtil.getScreenSize(context);
		int screenW = screenSize[0], screenH = screenSize[1];
		int webViewWidth = CommonUtil.dip2px(context, webWidthForFrame), webViewHeight = CommonUtil.dip2px(context, webHeightForFrame);
		frameWidth = webViewWidth;
		frameHeight = webViewHeight;
		float scale = 1.0f;
		if (isLandspace(screenW, screenH)) {
			float xScale = screenW / (webViewWidth * 1.0f);
			float yScale = screenH / (webViewHeight * 1.0f);
			scale = (xScale < 1.0 || yScale < 1.0) ? (xScale < yScale ? xScale : yScale) : 1.0f;
			frameWidth = (int) (webViewWidth * scale);
			frameHeight = (int) (webViewHeight * scale);
		} else {
			float xScale = screenW / (webViewWidth * 1.0f);
			float yScale = screenH / (webViewHeight * 1.0f);
			scale = (xScale < 1.0 || yScale < 1.0) ? (xScale < yScale ? xScale : yScale) : 1.0f;
			frameWidth = (int) (webViewWidth * scale);
			frameHeight = (int) (webViewHeight * scale);
		}
		webWidth = (int) (CommonUtil.dip2px(context, webWidht) * scale);
		this.webHeight = (int) (CommonUtil.dip2px(context, webHeight) * scale);
		marginTop = (int) (CommonUtil.dip2px(context, margTop) * scale);
		marginLeft = (int) (CommonUtil.dip2px(context, margLeft) * scale);
	}

	private boolean isLandspace(int w, int h) {
		return w > h;
	}
}
