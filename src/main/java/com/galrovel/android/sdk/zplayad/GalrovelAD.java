package com.galrovel.android.sdk.zplayad;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.galrovel.android.sdk.zplayad.utils.DownloadHandler;

/**
 * The ad SDK's public start: init with the app's key and channel on the host's activity (which also
 * completes downloads that finished meanwhile), then the interstitial's setup, prepare and show,
 * and the recommend wall.
 */
public final class GalrovelAD {
	public static String appKey = "";
	public static String appChannel = "";
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;

	private GalrovelAD() {
	}

	/**
	 * Call this before the other calls. Click reports read appKey and appChannel from here, and
	 * both stay "" until it runs.
	 */
	public static void init(Activity activity, String key, String channel) {
		appKey = key;
		appChannel = channel;
		// These are pixels for the orientation at init time. Only init sets them, so they do not
		// follow a later rotation.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		DownloadHandler.resumeDownloadTasks(activity);
	}

	public static void setupInterstitial(Activity activity, ADStatusListener listener) {
		InterstitialAD.setup(activity, listener);
	}

	public static void prepareInterstitial() {
		InterstitialAD.prepare();
	}

	public static void showInterstitial() {
		InterstitialAD.show();
	}

	public static void showRecommendWall(Activity activity) {
		new RecommendWall(activity).showWall();
	}
}
