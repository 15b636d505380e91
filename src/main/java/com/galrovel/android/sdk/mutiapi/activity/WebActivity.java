package com.galrovel.android.sdk.mutiapi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a layer's page, the "url" extra, in a full-screen WebView; the "302" extra marks a video
 * page, which may then play without a tap.
 */
public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		// Playback needs a tap unless the "302" extra is true; it defaults to false.
		web.getSettings().setMediaPlaybackRequiresUserGesture(!getIntent().getBooleanExtra("302", false));
		// A plain WebViewClient keeps followed links inside this WebView instead of opening a
		// browser.
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
