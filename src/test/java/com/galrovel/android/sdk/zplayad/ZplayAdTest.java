package com.galrovel.android.sdk.zplayad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrovel.android.sdk.zplayad.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Renderer;
import testsupport.StandIn;

/** Ad SDK two's start, interstitial, recommend wall and HTTP helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Renderer.class)
public class ZplayAdTest {
	/**
	 * Listener callbacks in arrival order, so tests can check which came and how many times.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final ADStatusListener listener = new ADStatusListener() {
		public void onInterstitialLoading(String msg) {
			heard.add("loading");
		}

		public void onInterstitialHtmlLoaded(String msg) {
			heard.add("html");
		}

		public void onInterstitialHtmlLoadFailed(String errorCode) {
			heard.add("html failed " + errorCode);
		}

		public void onInterstitialLoadComplete(String msg) {
			heard.add("complete");
		}

		public void onInterstitialLoadFailed(String msg) {
			heard.add("failed");
		}

		public void onInterstitialShowSuccess() {
			heard.add("shown");
		}

		public void onInterstitialDismiss() {
			heard.add("dismiss");
		}
	};

	@BeforeClass
	public static void server() {
		StandIn.start();
	}

	private Activity start(String appKey) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GalrovelAD.init(activity, appKey, "xbll-channel");
		GalrovelAD.setupInterstitial(activity, listener);
		return activity;
	}

	/** Runs the services the app started, as the system would. */
	static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			if (intent.getComponent().getClassName().equals(ReportService.class.getName())) {
				Robolectric.buildService(ReportService.class, intent).create().startCommand(0, 1);
			}
		}
	}

	@Test
	public void initKeepsTheKeysAndTheFirstRequestGetsAUuidForLater() {
		Activity activity = start("xbll-key");
		assertEquals("xbll-key", GalrovelAD.appKey);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, GalrovelAD.screenWidth);
		// No uuid is stored before the first request; that request creates one.
		assertFalse(AdUtils.hasUuid(activity));
		int inits = StandIn.received("init").size();
		GalrovelAD.prepareInterstitial();
		StandIn.until("the page", () -> heard.contains("html"));
		String uuid = AdUtils.getUuid(activity);
		// 36 characters is a hyphenated UUID: 32 hex digits and 4 hyphens.
		assertEquals(36, uuid.length());
		assertTrue(StandIn.received("view").get(StandIn.received("view").size() - 1).contains("uuid=" + uuid));
		GalrovelAD.setupInterstitial(activity, listener);
		GalrovelAD.prepareInterstitial();
		StandIn.until("the second page", () -> heard.lastIndexOf("html") > heard.indexOf("html"));
		// Across both prepares only one more init request reaches the server.
		assertEquals(inits + 1, StandIn.received("init").size());
	}

	@Test
	public void interstitialLoadsShowsFittedReportsAndPreparesTheNextOnDismiss() {
		Activity activity = start("xbll-key");
		GalrovelAD.prepareInterstitial();
		StandIn.until("the page", () -> heard.contains("html"));
		assertEquals("loading", heard.get(0));
		Renderer.finishAll();
		assertTrue(heard.contains("complete"));
		// Counted before showing, so the new display event can be picked out by index.
		int displays = StandIn.received("event 0").size();
		GalrovelAD.showInterstitial();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View container = Renderer.findWeb(dialog.getWindow().getDecorView()).getParent() instanceof View
				? (View) Renderer.findWeb(dialog.getWindow().getDecorView()).getParent() : null;
		// 300x250 dp on a 320x470 px, density 1 screen: fitted within 80 % of it, ratio kept.
		assertEquals(256, container.getLayoutParams().width);
		// Width binds: 0.8 × 320 = 256 px, and 250 × 256 / 300 = 213.3, cut to 213, which is under
		// 0.8 × 470 = 376.
		assertEquals(213, container.getLayoutParams().height);
		// The display report goes out through ReportService, so run it before awaiting.
		runStartedServices();
		String display = StandIn.await("event 0", displays + 1).get(displays);
		assertTrue(display.contains("adId=ad-301") && display.contains("appKey=xbll-key"));
		dialog.dismiss();
		// An "html" past index 1 is taken as the next page, prepared by the dismiss.
		StandIn.until("the next page", () -> heard.contains("dismiss") && heard.lastIndexOf("html") > 1);
	}

	@Test
	public void noAdOrAnErrorPageEndsInLoadFailed() {
		// An unknown key gets no ad: the failure comes without any page load.
		start("unknown-key");
		GalrovelAD.prepareInterstitial();
		StandIn.until("the failure", () -> heard.contains("failed"));
		assertFalse(heard.contains("html"));
		// Cleared so the second half sees only its own callbacks.
		heard.clear();
		start("xbll-key");
		GalrovelAD.prepareInterstitial();
		StandIn.until("the page", () -> heard.contains("html"));
		WebView web = Renderer.loaded.get(Renderer.loaded.size() - 1);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the error must turn the later finish into a
		// failure, never a completion.
		client.onReceivedError(web, -2, "host lookup", "about:blank");
		client.onPageFinished(web, "about:blank");
		assertTrue(heard.contains("html failed -2"));
		assertTrue(heard.contains("failed"));
		assertFalse(heard.contains("complete"));
	}

	@Test
	public void recommendWallPostsPagesDataClosesAndShowsDetails() {
		Activity activity = start("xbll-key");
		GalrovelAD.showRecommendWall(activity);
		StandIn.until("the wall", () -> Renderer.lastPost != null && Renderer.lastPost.contains("adType=1"));
		assertTrue(Renderer.lastPost.startsWith("https://adservice.adsdk.example/ad/wall?appKey=xbll-key"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = Renderer.findWeb(dialog.getWindow().getDecorView());
		// The page calls back through the JavaScript interface named "RecommendWall"; the test
		// calls it directly.
		RecommendWall wall = (RecommendWall) shadowOf(web).getJavascriptInterface("RecommendWall");
		wall.loadPageData(2);
		// Page data reaches the page as a javascript:createwall(...) URL load.
		StandIn.until("page 2", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:createwall("));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("ad-103"));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Application.CONNECTIVITY_SERVICE);
		// With no active network the page load fails and the page is told through loadDataFail().
		shadowOf(cm).setActiveNetworkInfo(null);
		wall.loadPageData(3);
		StandIn.until("the failure", () -> "javascript:loadDataFail()".equals(shadowOf(web).getLastLoadedUrl()));
		wall.showDetails("ad-102");
		// showDetails posts to the main looper, so it must run before the dialog exists.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog details = ShadowDialog.getLatestDialog();
		assertTrue(details.isShowing());
		assertTrue(shadowOf(Renderer.findWeb(details.getWindow().getDecorView())).getLastLoadedUrl().contains("adId=ad-102"));
		wall.close();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void httpHelpersAnswerCodeZeroOrOneAndNeedANetwork() {
		Application app = RuntimeEnvironment.getApplication();
		HttpResult page = HttpResult.postForm(app, "https://adservice.adsdk.example/ad/nextPage",
				new String[] { "appKey", "pageNo" }, new String[] { "xbll-key", "1" });
		assertEquals(0, page.getCode());
		assertTrue(page.getContent().contains("ad-101"));
		assertEquals(0, HttpResult.get(app, "https://adservice.adsdk.example/ad/details", new String[] { "adId" },
				new String[] { "ad-101" }).getCode());
		// An unknown path answers code 1 with null content.
		HttpResult missing = HttpResult.postString(app, "https://adservice.adsdk.example/ad/none", "x");
		assertEquals(1, missing.getCode());
		assertNull(missing.getContent());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no network the request is never sent, so the server's event count stays the same.
		int events = StandIn.received("event").size();
		assertEquals(1, HttpResult.postForm(app, "https://adservice.adsdk.example/ad/event", new String[] { "eventType" },
				new String[] { "9" }).getCode());
		assertEquals(events, StandIn.received("event").size());
	}
}
