/*
 * Loads one interstitial ad at a time into a WebView and shows it in a dialog the back key cannot
 * close, keeping all state in static fields shared by every call. setup must run first: it builds
 * the WebView, close button, dialog and layout, then resets the flags. prepare asks the ad server
 * for HTML, fetching a uuid first if none is stored, and loads it into the WebView. The
 * WebViewClient turns page events into a loaded or failed state. show displays a loaded ad scaled
 * to the screen and starts event reporting, or else starts preparation; dismissing the dialog
 * resets the flags and prepares the next ad.
 */
package com.galrovel.android.sdk.zplayad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.galrovel.android.sdk.zplayad.network.HttpTask;
import com.galrovel.android.sdk.zplayad.network.StringCallback;
import com.galrovel.android.sdk.zplayad.utils.AndroidScriptInterface;
import com.galrovel.android.sdk.zplayad.utils.Logger;
import com.galrovel.android.sdk.zplayad.utils.NetworkInfo2;
import com.galrovel.android.sdk.zplayad.utils.Size;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public final class InterstitialAD {
	/**
	 * Set by setup and used by every later call, including the timeout task's runOnUiThread, so
	 * prepare and show depend on setup having run first.
	 */
	static Activity activity;
	/**
	 * May be null; every call site checks it before use.
	 */
	static ADStatusListener statusListener;
	// 引用webview
	static WebView webView;
	// 引用用于显示插屏内容的dialog
	static Dialog dialog;
	// 点击后用于将dialog关闭的按钮
	private static Button closeButton;
	// 引用用于最终添加关闭按钮和webview的容器
	private static FrameLayout webContainer;
	// 引用最外层的容器
	private static FrameLayout rootLayout;

	// 引用定时器，做定时的作用
	static Timer loadTimer;
	/**
	 * Created in onPageStarted after any earlier timer and task are cancelled, so one timeout
	 * watches each page load.
	 */
	static TimerTask loadTimerTask;

	// 标志是否正在准备
	static boolean loading = false;

	// 标志是否已经加载完毕了所有的插屏内容，用于判断插屏是否已经准备好
	static boolean loaded = false;

	// 标志是否存在错误
	static boolean hasError = false;

	// 上一次调用onPageFinished的时间
	static long lastPageFinishedTime = 0;

	/**
	 * The pending ad request; setup cancels and clears it when rebuilding the views.
	 */
	private static HttpTask webTask;

	// 获取到的插屏的html内容中，用于数据上报的属性
	private static String adId, ssp, targetId, clickId, displayTrackerUrl, clickTrackerUrl, param1, param2, param3, param4,
			adPrice;

	// 标志本次请求是否是异步请求，默认为true
	private static boolean isAsync = true;
	
	/**
	 * Ad size in pixels, converted from the dp values in the server response; show fits it into
	 * 80% of the screen.
	 */
	private static int width = 0, height = 0;
	
	/**
	 * Can be called again: an existing WebView is destroyed and the dialog reference dropped
	 * before new ones are built for the given activity.
	 */
	protected static void setup(Activity activity, ADStatusListener listener) {
		InterstitialAD.activity = activity;
		InterstitialAD.statusListener = listener;
		
		if (webView != null) {
			try {
				Logger.log("InterstitialAD", "webView不为空,destroy!");
				webView.destroy();
				webView = null;
				dialog = null;
			} catch (Exception e) {
				Logger.log("InterstitialAD", "在销毁webView时候异常：" + e.getMessage());
			}
		}
		
		webView = AdUtils.createWebView(activity);
		webView.addJavascriptInterface(new AndroidScriptInterface(activity), "androidInterface");
		// This client drives loading, loaded and hasError: onPageStarted arms a timeout, the error
		// callbacks mark a failure, and onPageFinished turns the flags into the final load result.
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loading = true;
				// Cleared for each page so an error from an earlier load cannot fail this one.
				hasError = false;
				Logger.log("InterstitialAD", "onPageStarted...");
				// 开始一个定时器，超过规定的时间仍未加载完成时，直接进行加载错误的回调
				if (loadTimer != null && loadTimerTask != null) {
					try {
						loadTimer.cancel();
						loadTimer.purge();// 清除定时器队列中已取消的任务
						loadTimerTask.cancel();// 取消定时任务
					} catch (Exception e) {
					}
				}
				// Captured so a timeout goes through this client's onReceivedError and sets
				// hasError the same way a real load error does.
				final WebViewClient client = this;
				loadTimer = new Timer();
				// First check runs 50000 ms after the page starts, then once per second until the
				// timer is cancelled.
				loadTimerTask = new TimerTask() {
					public void run() {
						try {
							// The task runs on the timer's own thread, and WebView must be used on
							// the UI thread.
							InterstitialAD.activity.runOnUiThread(new Runnable() {
								public void run() {
									// Progress below 100 after the delay means the page is still
									// loading; the error path runs and the timer is stopped so the
									// timeout fires only once.
									if (webView.getProgress() < 100) {
										Logger.log("InterstitialAD", "插屏加载超时...");
										client.onReceivedError(webView, -1, "load timeout...", "");
										webView.stopLoading();
										loadTimer.cancel();
										loadTimer.purge();// 清除定时器队列中已取消的任务
										loadTimerTask.cancel();// 取消定时任务
									}
								}
							});
						} catch (Exception e) {
						}
					}
				};
				// 延迟50s，每隔1s执行一次run()
				loadTimer.schedule(loadTimerTask, 50000L, 1000L);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The page is done: the load timeout has nothing left to watch.
				if (loadTimer != null) {
					loadTimer.cancel();
				}
				Logger.log("InterstitialAD", "onPageFinished...");
				Logger.log("InterstitialAD", "handleOnPageFinishedCallback...");
				long now = System.currentTimeMillis();
				// A call within 500 ms of the last handled one is dropped as a duplicate. Example:
				// last handled at 10000 ms, now 10300 ms, difference 300, so it returns without
				// touching the flags; at 10600 ms it would be handled. The now >= check lets a
				// clock that moved backwards through as a new call.
				if (now >= lastPageFinishedTime && now - lastPageFinishedTime < 500L) {
					Logger.log("InterstitialAD", "距离上一次的onPageFinished的回调不超过500ms，认为是因为有errorCallback所以触发了两次该方法，不进行处理...");
					return;
				}
				Logger.log("InterstitialAD", "该次回调是一次'合法'的回调，进行处理...");
				lastPageFinishedTime = now;
				loading = false;
				// hasError, set by an error callback or the timeout during this load, picks
				// failure or success; loaded true is what lets show open the dialog.
				if (hasError) {
					Logger.log("InterstitialAD", "有错误回调...");
					loaded = false;
					if (statusListener != null)
						statusListener.onInterstitialLoadFailed("在插屏内容加载过程中失败...");
				} else {
					Logger.log("InterstitialAD", "没有错误回调..");
					loaded = true;
					if (statusListener != null) {
						statusListener.onInterstitialLoadComplete("插屏加载成功...");
					}
				}
			}

			// The raw error code reaches the listener at once; the overall load failure is
			// reported later, by onPageFinished reading hasError.
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Logger.log("InterstitialAD", "onReceivedError");
				if (statusListener != null)
					statusListener.onInterstitialHtmlLoadFailed(String.valueOf(errorCode));
				hasError = true;
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// The base WebViewClient cancels the request on an SSL error; hasError makes the
				// following onPageFinished report failure.
				super.onReceivedSslError(view, handler, error);
				hasError = true;
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
		});

		// 初始化关闭的按钮
		closeButton = new Button(activity);
		closeButton.setBackgroundResource(AdUtils.getDrawableId(activity, "galrovel_ad_close"));
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissing runs the dismiss listener below, which resets state and prepares the
				// next ad.
				dialog.dismiss();
			}
		});

		// 初始化dialog
		dialog = AdUtils.createDialog(activity);
		// Registered after the dialog exists because this interface is given the dialog and
		// listener.
		webView.addJavascriptInterface(new InterstitialADInterface(dialog, statusListener),
				"InterstitialADInterface");

		rootLayout = new FrameLayout(activity);
		webContainer = new FrameLayout(activity);
		webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		// A 25dp close button pinned to the top-right corner, drawn over the WebView added before
		// it.
		webContainer.addView(closeButton, new FrameLayout.LayoutParams(AdUtils.dpToPx(activity, 25.0F),
				AdUtils.dpToPx(activity, 25.0F), Gravity.TOP | Gravity.RIGHT));

		// WRAP_CONTENT is only a starting value; show replaces the width and height with the
		// fitted ad size before displaying the dialog.
		FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		containerParams.gravity = Gravity.CENTER;
		rootLayout.addView(webContainer, containerParams);

		dialog.setContentView(rootLayout,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The back key cannot close the dialog; the close button or the script interface holding
		// the dialog must dismiss it.
		dialog.setCancelable(false);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			// Flags are cleared before prepare, otherwise its loaded check would return early and
			// no new ad would be fetched.
			public void onDismiss(DialogInterface dialog) {
				Logger.log("InterstitialAD", "插屏关闭，开始为下一次插屏展示做准备...");
				loaded = false;
				loading = false;
				hasError = false;
				InterstitialAD.prepare();
				if (statusListener != null) {
					statusListener.onInterstitialDismiss();
				}
			}
		});
		{
			// With 0 stored, the first onPageFinished after setup is never taken for a duplicate.
			lastPageFinishedTime = 0L;
			// Sent as "1" in requests until an ad's HTML is loaded, after which later requests
			// send "0" until setup runs again.
			isAsync = true;

			loaded = false;
			loading = false;
			hasError = false;

			if (webTask != null) {
				Logger.log("InterstitialAD", "在退出之前还有正在运行的webTaskHandler，那么cancel掉，然后重置为null");
				webTask.cancel(true);
				webTask = null;
			}
		}
	}

	/**
	 * Starts at most one load: returns while a load is in progress or while a loaded ad waits to
	 * be shown. loading is set before the network request so calls made during the request are
	 * ignored.
	 */
	protected static void prepare() {
		Logger.log("InterstitialAD", "插屏准备..");
		if (loading) {
			// 如果已经在准备过程中，那么不进行后续的准备动作
			Logger.log("InterstitialAD", "正在进行准备工作，请等一会...");
			return;
		}
		Logger.log("InterstitialAD", "准备工作没有进行中，那么检查是否已经有准备完毕的插屏内容.");
		if (loaded) {
			Logger.log("InterstitialAD", "已经有准备完毕但是还未展示的插屏，所以，啥都不做.");
			return;
		}
		Logger.log("InterstitialAD", "没有准备完毕的插屏，所以，进行准备..");
		loading = true;
		requestHtml();
	}

	private static void requestHtml() {
		if (statusListener != null)
			statusListener.onInterstitialLoading("插屏准备中...");
		// Without a stored uuid, AdUtils.initialize fetches one first and, on success, this method
		// runs again and takes the uuid branch.
		if (AdUtils.hasUuid(activity)) {
			// 如果存在uuid
			Logger.log("InterstitialAD", "存在uuid，直接请求插屏内容...");
			webTask = new HttpTask(activity, new StringCallback() {
				public void onResult(String string_result) {
					// A null result counts as a failed request; every failure branch clears
					// loading so a later prepare can retry.
					if (string_result == null) {
						Logger.log("InterstitialAD", "请求html内容失败，准备插屏失败...");
						loaded = false;
						loading = false;
						if (statusListener != null)
							statusListener.onInterstitialLoadFailed("与服务器交互失败，请求html内容失败，插屏准备失败...");
						return;
					}
					JSONObject json_all = AdUtils.createJsonObject(string_result);
					String str_error_code = AdUtils.getJsonString(json_all, "code");
					// "0000" is the only code treated as success; any other code reaches the
					// failure branch with the code in the message.
					if (str_error_code.equals("0000")) {
						JSONObject json_data = AdUtils.getJsonObject(json_all, "data");
						if (json_data == null) {
							Logger.log("InterstitialAD", "data字段的内容为空，准备插屏内容失败...");
							loading = false;
							loaded = false;
							if (statusListener != null)
								statusListener.onInterstitialLoadFailed("data字段返回为空，请求插屏失败...");
							return;
						}
						String str_html = null;
						try {
							
							// An exception while parsing width or height skips the remaining
							// fields, including html, which leaves str_html null for the check
							// below.
							width = Integer.parseInt(AdUtils.getJsonString(json_data, "width"));
							width = AdUtils.dpToPx(activity, width);
							height = Integer.parseInt(AdUtils.getJsonString(json_data, "height"));
							height = AdUtils.dpToPx(activity, height);
							str_html = AdUtils.getJsonString(json_data, "html");
							Logger.log("InterstitialAD", "inhtml=" + str_html);

							adId = AdUtils.getJsonString(json_data, "adId");
							ssp = AdUtils.getJsonString(json_data, "ssp");
							targetId = AdUtils.getJsonString(json_data, "targetId");
							clickId = AdUtils.getJsonString(json_data, "clickId");
							displayTrackerUrl = AdUtils.getJsonString(json_data, "displayTrackerUrl");
							clickTrackerUrl = AdUtils.getJsonString(json_data, "clickTrackerUrl");

							param1 = AdUtils.getJsonString(json_data, "param1");
							param2 = AdUtils.getJsonString(json_data, "param2");
							param3 = AdUtils.getJsonString(json_data, "param3");
							param4 = AdUtils.getJsonString(json_data, "param4");
							adPrice = AdUtils.getJsonString(json_data, "adPrice");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (AdUtils.isEmptyString(str_html)) {
							Logger.log("InterstitialAD", "请求插屏html内容失败，准备插屏失败");
							loading = false;
							loaded = false;
							if (statusListener != null)
								statusListener.onInterstitialLoadFailed("html字段返回为空，请求插屏失败...");
							return;
						} else {
							if (statusListener != null)
								statusListener.onInterstitialHtmlLoaded("插屏html内容请求成功：\n" + str_html);
							Logger.log("InterstitialAD", "请求插屏html内容成功，准备进行load...");
							isAsync = false;
							// Loading the HTML fires onPageStarted and onPageFinished; loading
							// stays true until onPageFinished decides the result.
							webView.loadDataWithBaseURL(null, str_html, "text/html", "UTF-8", null);
						}
					} else {
						Logger.log("InterstitialAD", "请求插屏内容失败，准备插屏失败");
						if (statusListener != null)
							statusListener.onInterstitialLoadFailed("请求插屏内容过程中，返回错误码：" + str_error_code + "，请求插屏失败...");
						loading = false;
						loaded = false;
						return;
					}
				}
			}, true, false, "", -1, false, false);
			// All request fields are encrypted into one parameter, m; adType "3" matches the value
			// sent in the event data in show.
			webTask.execute(AdUtils.buildParamMap("https://adservice.adsdk.example/ad/view", new String[] { "m" },
					new String[] { AdUtils.buildEncryptedPostData(new String[] { "appKey", "appChannel", "os", "uuid", "isAsync",
							"screenMode", "adType", "terminalType", "plmn", "netEnv", "sdkVersion", "osVersion", "appVersion", "adChannel" },
							new String[] { GalrovelAD.appKey, GalrovelAD.appChannel, "0", AdUtils.getUuid(activity), (isAsync ? "1" : "0"),
									String.valueOf(AdUtils.getOrientation(activity)), "3",
									String.valueOf(AdUtils.getTerminalType(GalrovelAD.screenWidth, GalrovelAD.screenHeight, GalrovelAD.screenDensity)),
									AdUtils.getSimOperator(activity), String.valueOf(NetworkInfo2.getNetworkType(activity)), "android1.0",
									Build.VERSION.RELEASE, AdUtils.getAppVersionName(activity, activity.getPackageName()), "ADSDK" }) }));
		} else {
			Logger.log("InterstitialAD", "不存在uuid，首先要获取uuid...");
			AdUtils.initialize(activity, GalrovelAD.appKey, GalrovelAD.appChannel, new BooleanCallback() {
				public void onResult(boolean result) {
					Logger.log("InterstitialAD", "获取uuid的结果：" + result);
					if (result)
						InterstitialAD.requestHtml();
					else {
						if (statusListener != null)
							statusListener.onInterstitialLoadFailed("请求uuid过程中失败，准备插屏失败...");
						Logger.log("InterstitialAD", "获取uuid失败，不进行插屏内容的获取...");
						loaded = false;
						loading = false;
					}
				}
			});
		}
	}

	// 调用该方法，尝试展示插屏
	protected static void show() {
		Logger.log("InterstitialAD", "展示插屏...");
		// loaded stays true while the ad is on screen and is cleared only on dismiss, so prepare
		// does nothing until then. When nothing is loaded, this call only starts preparation and a
		// later show must display the ad.
		if (loaded) {
			// 如果已经加载完毕，那么直接展示
			Logger.log("InterstitialAD", "已经加载完毕，那么直接展示...");
			if (statusListener != null) {
				statusListener.onInterstitialShowSuccess();
			}
			Logger.log("InterstitialAD", "插屏进行展示了，插屏的尺寸：[宽：" + width + ",高：" + height + "]");
			// Bounding box is 80% of the screen: a 1080×1920 screen gives 864×1536 as the limits
			// passed with the ad size to computeFitSize.
			int maxWidth = (int) (0.8f * GalrovelAD.screenWidth);
			int maxHeight = (int) (0.8f * GalrovelAD.screenHeight);
			Size fitSize = AdUtils.computeFitSize(width, height, maxWidth, maxHeight);
			Logger.log("InterstitialAD", "进行等比缩放之后的尺寸为：[宽：" + fitSize.getWidth() + ",高：" + fitSize.getHeight() + "]");
			// The container's existing layout params are resized in place before show; the WebView
			// inside uses MATCH_PARENT, so it takes the fitted size.
			webContainer.getLayoutParams().width = fitSize.getWidth();
			webContainer.getLayoutParams().height = fitSize.getHeight();
			dialog.show();
			AdEventData adEventData = new AdEventData(adId, GalrovelAD.appKey, AdUtils.getSimOperator(activity), GalrovelAD.appChannel,
					AdUtils.getUuid(activity), "3", "0", ssp, "android1.0", Build.VERSION.RELEASE, clickId,
					targetId, displayTrackerUrl, clickTrackerUrl, adPrice, param1, param2, param3, param4);
			// Reporting uses the tracking fields saved from the last successful ad response.
			AdUtils.startEventReportService(activity, adEventData);
		} else {
			// 如果没有已经准备完成的插屏，那么直接进行准备工作
			Logger.log("InterstitialAD", "当前没有已经准备完成的插屏，那么，开始进行准备...");
			InterstitialAD.prepare();
		}
	}
}
