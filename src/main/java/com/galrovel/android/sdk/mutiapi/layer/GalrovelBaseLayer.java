/*
 * Holds what every layer shares: the provider bean, the activity and its application context, and
 * the listener. It also builds FrameLayout-based banner containers and close buttons for
 * subclasses to use. The banner helper puts the content view in a fixed-size container and returns
 * it inside a Message for a Handler. The lifecycle and observer hooks do nothing here and are left
 * for subclasses to override.
 */
package com.galrovel.android.sdk.mutiapi.layer;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.common.util.CommonUtil;
import com.galrovel.android.sdk.mutiapi.config.Switches;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.mutiapi.observer.DownloadNotifier;

/**
 * dsp展示逻辑执行层
 * <p/>
 * 该层包含所有可能被用到的组件
 */
public abstract class GalrovelBaseLayer {
	protected final String TYPE_API = "api";
	protected final String TYPE_SDK = "sdk";
	protected final String TYPE_MEDIA = "vid";

	protected ProviderBean provider;
	protected Context context;
	protected Activity activity;
	protected GalrovelLayerListener listener;

	protected GalrovelBaseLayer(Activity activity, ProviderBean provider, GalrovelLayerListener layerListener) {
		this.activity = activity;
		// The helpers build their views on this application context, and the activity must be
		// non-null because the context is taken from it.
		this.context = activity.getApplicationContext();
		this.provider = provider;
		this.listener = layerListener;
	}

	/**
	 * The container is 320 by 50 dp, which is 960 by 150 px at density 3, and centred by its
	 * params. A view can have only one parent, so contentView is first detached from any current
	 * parent. The returned Message comes from the pool with what set to 0x223 and the container in
	 * obj, for the receiving Handler to read.
	 */
	protected final Message createBannerViewHandlerMsg(View contentView, OnClickListener cancelListener) {
		FrameLayout container = new FrameLayout(context);
		LayoutParams lp = new LayoutParams(
				CommonUtil.dip2px(context, 320),
				CommonUtil.dip2px(context, 50), Gravity.CENTER);
		container.setLayoutParams(lp);
		ViewGroup contentViewGroup = (ViewGroup) contentView.getParent();
		if (contentViewGroup != null) {
			contentViewGroup.removeView(contentView);
		}
		container.addView(contentView, 0);
		// Only in debug mode is the close button added, at index 1, so it lies above the content
		// at index 0.
		if (Switches.debugMode) {
			container.addView(createBannerCancelBtn(cancelListener), 1);
		}
		Message msg = Message.obtain();
		msg.what = 0x223;
		msg.obj = container;
		return msg;
	}

	/**
	 * A 30 dp square pinned top-right with no image set; it reacts only when a listener is given.
	 */
	private ImageView createBannerCancelBtn(OnClickListener listener) {
		ImageView cancelBtn = new ImageView(context);
		LayoutParams lp = new LayoutParams(CommonUtil.dip2px(context, 30), CommonUtil.dip2px(context, 30));
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		cancelBtn.setLayoutParams(lp);
		if (listener != null) {
			cancelBtn.setOnClickListener(listener);
		}
		return cancelBtn;
	}

	/**
	 * A 40 dp square top-right button showing the platform presence_offline drawable; with a null
	 * listener it is shown but does nothing.
	 */
	protected final ImageView createInstertitialCancelBtn(OnClickListener listener) {
		ImageView cancelBtn = new ImageView(context);
		cancelBtn.setImageResource(android.R.drawable.presence_offline);
		LayoutParams frameLp = new LayoutParams(CommonUtil.dip2px(context, 40), CommonUtil.dip2px(context, 40));
		frameLp.gravity = Gravity.TOP | Gravity.RIGHT;
		cancelBtn.setLayoutParams(frameLp);
		if (listener != null) {
			cancelBtn.setOnClickListener(listener);
		}
		return cancelBtn;
	}

	/**
	 * Empty lifecycle hooks, so callers may invoke them on any layer; subclasses override the ones
	 * they need.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void registerObserver(DownloadNotifier notifier) {
	}
}
