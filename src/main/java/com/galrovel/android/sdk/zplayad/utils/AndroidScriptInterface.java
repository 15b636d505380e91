/*
 * Exposes methods that JavaScript in a WebView can call, passing ad events, download requests and
 * browser-open requests from the page to the SDK. Each method receives its values as strings and
 * hands them on together with the activity given at construction. Event reports go to the event
 * report service, downloads go to DownloadHandler, and browser requests are posted to the UI
 * thread.
 */
package com.galrovel.android.sdk.zplayad.utils;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.galrovel.android.sdk.zplayad.AdEventData;
import com.galrovel.android.sdk.zplayad.AdUtils;
import com.galrovel.android.sdk.zplayad.GalrovelAD;

public class AndroidScriptInterface{
	/**
	 * Supplies the context for the operator and UUID lookups and for starting the service, and the
	 * UI thread used to open the browser.
	 */
	private Activity activity;
	
	public AndroidScriptInterface(Activity activity){
		this.activity=activity;
	}
	
	/**
	 * Builds an AdEventData from the page values plus the SDK's app key and channel and the
	 * device's SIM operator and UUID, fills the remaining fields with empty strings, and starts
	 * the event report service with it.
	 */
	@JavascriptInterface
	public void reportADEvent(String adid,String packageName,
			 String adEvent_sub_type,String adEvent_impression_count,
			 String adEvent_video_process,String adEvent_x ,
			 String adEvent_y,String adEvent_mp,String adEvent_download_result,
			 String adEvent_error_code,String adEvent_network_type,
			 String adEvent_latency,String adEvent_time_use){
		Logger.log("AndroidScriptInterface","reportADEvent...");
		String adEvent_platform="android";
		// The platform and version are joined with no separator, so the value passed is
		// "android1.0".
		String adEvent_sdk_version="1.0";
		String adEvent_os=Build.VERSION.RELEASE;
		AdEventData data=new AdEventData(adid,GalrovelAD.appKey, AdUtils.getSimOperator(activity),
				 GalrovelAD.appChannel, AdUtils.getUuid(activity), "",
				 adEvent_sub_type, "",
				 adEvent_platform+adEvent_sdk_version,
				 adEvent_os, "", "",
				 "", "",
				 "", packageName,
				 adEvent_download_result, adEvent_error_code,
				 adEvent_network_type);
		AdUtils.startEventReportService(activity, data);
		Logger.log("AndroidScriptInterface","启动事件上报服务...");
	}
	
	@JavascriptInterface
	public void startDownload(String url,String adid,String packageName,String referer,String appname,String adEvent_sub_type,
			 String adEvent_impression_count,
			 String adEvent_video_process,String adEvent_x ,
			 String adEvent_y,String adEvent_mp,String adEvent_network_type
			,String adEvent_latency,String adEvent_time_use){
		// An empty app name is replaced with a default label so the download always has a name.
		if(AdUtils.isEmpty(appname)){
			appname="文件";
		}
		Logger.log("AndroidScriptInterface","服务器通知客户端需要调起下载功能，下载地址："+url);
		DownloadHandler.checkAndDownload(activity, url, adid, appname, adEvent_sub_type, "", "", "",
				 "", "", "", packageName, "", "", "");
	}
	
	@JavascriptInterface
	public void openBrowser(String title,String label,String packageName,String url,
			String adid,String adEvent_sub_type,
			 String adEvent_impression_count,
			 String adEvent_video_process,String adEvent_x ,
			 String adEvent_y,String adEvent_mp,String adEvent_network_type
			,String adEvent_latency,String adEvent_time_use){
		Logger.log("AndroidScriptInterface","服务器通知客户端需要打开浏览器...");
		// JavaScript bridge calls arrive on a WebView background thread, so the browser is opened
		// through runOnUiThread.
		activity.runOnUiThread(new BrowserOpener(activity,adid,title, "",label, url, 
				adEvent_sub_type, adEvent_impression_count, 
				adEvent_video_process, adEvent_x, 
				adEvent_y, adEvent_mp, adEvent_network_type, 
				adEvent_latency, adEvent_time_use));
	}
}
