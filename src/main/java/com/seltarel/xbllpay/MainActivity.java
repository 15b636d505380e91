package com.seltarel.xbllpay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.galrovel.android.sdk.mutiapi.GalrovelMutiApi;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.zplayad.ADStatusListener;
import com.galrovel.android.sdk.zplayad.GalrovelAD;
import com.seltarel.pay.xbll.GamePay;
import com.taltaren.android.AppApplication;
import com.taltaren.android.extend.quitgame.ExitGameInterface;

/**
 * The launcher: sets payment, ad SDK one (a banner at the bottom, its interstitial) and ad SDK
 * two's interstitial going; back asks whether to quit.
 */
public class MainActivity extends Activity implements GalrovelLayerListener, ADStatusListener, ExitGameInterface {
	private static final String TAG = "MainActivity";
	/**
	 * GalrovelAD.init takes this key and channel. Click reports carry them.
	 */
	static final String AD_KEY = "xbll-key";
	static final String AD_CHANNEL = "xbll-channel";

	GalrovelMutiApi mutiApi;
	FrameLayout bannerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		bannerContainer = new FrameLayout(this);
		// The banner spans the full width at the bottom and is only as tall as its content.
		root.addView(bannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		// Payment is set up before either ad SDK.
		GamePay.getInstance().initOnFirstActivity(this);

		mutiApi = new GalrovelMutiApi(this, this, true, 800);
		mutiApi.setBannerContainer(bannerContainer);
		mutiApi.prepareBanner();

		// init comes first, so the key, channel and screen size are set before the interstitial is
		// set up and prepared.
		GalrovelAD.init(this, AD_KEY, AD_CHANNEL);
		// This activity is both host and status listener, and its onInterstitial methods below
		// receive the progress.
		GalrovelAD.setupInterstitial(this, this);
		GalrovelAD.prepareInterstitial();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mutiApi follows the lifecycle: it resumes after super, and pauses and is destroyed
		// before super.
		mutiApi.onResume();
	}

	@Override
	protected void onPause() {
		mutiApi.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mutiApi.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super is never called, so back does not finish the activity. The answer reaches the
		// ExitGameInterface methods below.
		AppApplication.quitGame(this, this);
	}

	// Ad SDK one

	public void onLayerPreparedFailed(int layerType, String provider, int errorCode, String value) {
		// Ad SDK one's callbacks only log, and value is never read.
		Log.i(TAG, "layer " + layerType + " of " + provider + " failed: " + errorCode);
	}

	public void onLayerPrepared(int layerType, String provider, String value) {
		Log.i(TAG, "layer " + layerType + " of " + provider + " prepared");
	}

	public void onLayerExposure(int layerType, String provider, String value) {
		Log.i(TAG, "layer " + layerType + " of " + provider + " shown");
	}

	public void onLayerClick(int layerType, String provider, double x, double y, String value) {
		Log.i(TAG, "layer " + layerType + " of " + provider + " clicked");
	}

	public void onLayerDismiss(int layerType, String provider, String value) {
		Log.i(TAG, "layer " + layerType + " of " + provider + " dismissed");
	}

	public void onIncentive() {
		Log.i(TAG, "media incentive");
	}

	// Ad SDK two

	public void onInterstitialLoading(String msg) {
		Log.i(TAG, "interstitial loading");
	}

	public void onInterstitialHtmlLoaded(String msg) {
		Log.i(TAG, "interstitial page fetched");
	}

	public void onInterstitialHtmlLoadFailed(String errorCode) {
		Log.i(TAG, "interstitial page error " + errorCode);
	}

	public void onInterstitialLoadComplete(String msg) {
		Log.i(TAG, "interstitial ready");
	}

	public void onInterstitialLoadFailed(String msg) {
		Log.i(TAG, "interstitial failed: " + msg);
	}

	public void onInterstitialShowSuccess() {
		Log.i(TAG, "interstitial shown");
	}

	public void onInterstitialDismiss() {
		Log.i(TAG, "interstitial dismissed");
	}

	// Quit dialog

	public void quitGame() {
		Log.i(TAG, "quitting");
	}

	/**
	 * Continuing or cancelling needs no action, since back left the activity untouched.
	 */
	public void continueGame() {
	}

	public void cancelQuit() {
	}
}
