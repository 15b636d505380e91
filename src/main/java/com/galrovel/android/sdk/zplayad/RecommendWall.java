/*
 * Shows a recommendation wall as a full-screen dialog holding a WebView with a centered progress
 * view over it. showWall builds and shows the dialog and exposes this object and a helper to page
 * scripts. It then posts the first page at once if a uuid is stored, or waits for initialization
 * through InitListener. Page scripts then call loadPageData, close and showDetails. The
 * package-visible fields are read by the listener and client classes and stay null until showWall
 * runs.
 */
package com.galrovel.android.sdk.zplayad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galrovel.android.sdk.zplayad.network.HttpTask;
import com.galrovel.android.sdk.zplayad.ui.ProgressView;
import com.galrovel.android.sdk.zplayad.utils.AndroidScriptInterface;
import com.galrovel.android.sdk.zplayad.utils.Logger;
import com.galrovel.android.sdk.zplayad.utils.NetworkInfo2;

import java.util.Map;

/**
 * 采用webview展示推荐墙页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class RecommendWall {

	// 推荐墙承载的是webview
	WebView webView;

	private Dialog dialog;
	Activity activity;
	// 进度条的显示
	ProgressView progressView;

	public RecommendWall(Activity mActivity) {
		this.activity = mActivity;
	}

	public final void showWall() {
		// Each call builds a fresh dialog, WebView and progress view, and replaces the fields the
		// listeners read.
		this.dialog = AdUtils.createDialog(activity);

		FrameLayout root = new FrameLayout(activity);

		// 1.初始化webView,并设置相应的一些参数
		webView = new WebView(activity);
		WebSettings webSettings = webView.getSettings();
		// Scripts are needed both by the page and by the javascript: calls that LoadCallback sends
		// into it.
		webSettings.setJavaScriptEnabled(true);
		// 使用默认的缓存策略
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置适应屏幕的大小
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		// 缩放控制
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		// Storage
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// 允许文件的读取
		webSettings.setAllowFileAccess(true);

		// 2.添加js接口
		webView.addJavascriptInterface(this, "RecommendWall");
		// Page scripts reach this object and the helper by these two names, so they must match the
		// page.
		webView.addJavascriptInterface(new AndroidScriptInterface(activity),
				"androidInterface");

		// 3.设置客户端
		webView.setWebViewClient(new WallWebViewClient(this));
		webView.setWebChromeClient(new WallChromeClient(this));

		root.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 4.进度条的添加
		progressView = new ProgressView(activity);
		progressView.setGravity(Gravity.CENTER);
		root.addView(progressView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));

		dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 注册取消的监听事件
		dialog.setOnCancelListener(new WallCancelListener(this));
		dialog.show();

		Logger.log("RecommendWallAD", "准备加载推荐墙数据，首先检查看有没有uuid");
		// 5.加载数据，首先要检查是否存在uuid，若存在直接进行加载，否则等待初始化完成之后进行加载
		if (AdUtils.hasUuid(activity)) {
			Logger.log("RecommendWallAD", "存在uuid，直接进行postUrl操作");
			loadWall();
		} else {
			Logger.log("RecommendWallAD", "不存在uuid，首先获取uuid进行初始化，初始化完成之后再进行load");
			progressView.setMessage("推荐墙初始化中...");
			// InitListener calls loadWall on success, so the page is requested only once a uuid
			// exists.
			AdUtils.initialize(activity, GalrovelAD.appKey, GalrovelAD.appChannel, new InitListener(this));
		}
	}

	/**
	 * Posts the first page request. Keys and values are parallel arrays paired by index, so a new
	 * field goes at the same position in both; pageNo is fixed at 1 here.
	 */
	final void loadWall() {
		// uuid一定存在的前提下进行
		byte[] postData = AdUtils.buildWebViewPostData(
				new String[] { "appKey", "appChannel", "os", "uuid",
						"screenMode", "adType", "plmn", "netEnv", "pageNo",
						"sdkVersion", "osVersion", "appVersion", "adChannel" },
				new String[] { GalrovelAD.appKey, GalrovelAD.appChannel, "0",
						AdUtils.getUuid(activity),
						AdUtils.getOrientation(activity) + "", "1",
						AdUtils.getNetworkOperator(activity),
						NetworkInfo2.getNetEnv(activity) + "", "1", "android1.0",
						Build.VERSION.RELEASE,
						AdUtils.getAppVersionName(activity, activity.getPackageName()),
						"GALROVEL" });
		webView.postUrl("https://adservice.adsdk.example/ad/wall", postData);
	}

	// js要调用android的加载下一页数据的方法
	@JavascriptInterface
	public final void loadPageData(int pageNo) {
		// JavascriptInterface methods run on a WebView background thread, so view changes are
		// posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				progressView.showMessage("下页数据加载中，请稍候...");
			}
		});

		// Pairs keys and values as loadWall does, but pageNo comes from the script, e.g. 3 is sent
		// as the text 3; the reply goes through HttpTask to LoadCallback.
		Map<String, String> params = AdUtils.buildParamMap("https://adservice.adsdk.example/ad/nextPage",
				new String[] { "appKey", "appChannel", "os",
				"uuid", "screenMode", "adType", "plmn", "netEnv", "pageNo",
				"sdkVersion", "osVersion", "appVersion", "adChannel",
				"appVersion", "adChannel" }, new String[] { GalrovelAD.appKey,
				GalrovelAD.appChannel, "0", AdUtils.getUuid(activity),
				AdUtils.getOrientation(activity) + "", "1",
				AdUtils.getNetworkOperator(activity),
				NetworkInfo2.getNetEnv(activity) + "", pageNo + "", "android1.0",
				Build.VERSION.RELEASE,
				AdUtils.getAppVersionName(activity, activity.getPackageName()),
				"GALROVEL",
				AdUtils.getAppVersionName(activity, activity.getPackageName()),
				"GALROVEL" });

		// 请求响应之后执行回调
		new HttpTask(activity, new LoadCallback(this), true, false, "", -1, false, false)
		.execute(params);
	}

	@JavascriptInterface
	public final void close() {
		// A dismiss does not count as a cancel, so WallCancelListener is not notified.
		dialog.dismiss();
	}

	// 推荐墙广告条目的详情页展示
	@JavascriptInterface
	public final void showDetails(final String adId) {
		Logger.log("RecommendWallAD", "跳转到详情页...广告id：" + adId);
		// adId is passed unchanged from the page, and opening the details is posted to the UI
		// thread for the same reason as in loadPageData.
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				AdUtils.showDetails(activity, adId);
			}
		});
	}
}
