package com.galrovel.android.sdk.mutiapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.common.util.CommonUtils;
import com.galrovel.android.sdk.mutiapi.activity.WebActivity;
import com.galrovel.android.sdk.mutiapi.bean.HomeBean;
import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.config.UrlConfig;
import com.galrovel.android.sdk.mutiapi.core.FrequencyController;
import com.galrovel.android.sdk.mutiapi.http.FrameConfig;
import com.galrovel.android.sdk.mutiapi.layer.GalrovelBannerLayer;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;
import com.galrovel.android.sdk.mutiapi.observer.DownloadNotifier;
import com.galrovel.android.sdk.mutiapi.observer.DownloadObserver;
import com.galrovel.android.sdk.mutiapi.receiver.DownloadReceiver;
import com.galrovel.android.sdk.mutiapi.receiver.NetworkChangeReceiver;
import com.galrovel.android.sdk.mutiapi.request.HomeServerRequest;
import com.galrovel.android.sdk.mutiapi.third.baidu.AdBatch;
import com.galrovel.android.sdk.mutiapi.third.baidu.AdRequest;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.Renderer;
import testsupport.StandIn;

/** Ad SDK one from its public start, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Renderer.class)
public class MutiApiTest {
	/**
	 * Each listener call is logged as text, such as "prepared 1 baidu", so tests can wait on calls
	 * or count them. Here layer 1 is the interstitial and layer 2 the banner.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final GalrovelLayerListener listener = new GalrovelLayerListener() {
		public void onLayerPreparedFailed(int layer, String provider, int code, String value) {
			heard.add("failed " + layer + " " + provider + " " + code);
		}

		public void onLayerPrepared(int layer, String provider, String value) {
			heard.add("prepared " + layer + " " + provider);
		}

		public void onLayerExposure(int layer, String provider, String value) {
			heard.add("exposure " + layer + " " + provider);
		}

		public void onLayerClick(int layer, String provider, double x, double y, String value) {
			heard.add("click " + layer + " " + provider);
		}

		public void onLayerDismiss(int layer, String provider, String value) {
			heard.add("dismiss " + layer + " " + provider);
		}

		public void onIncentive() {
			heard.add("incentive");
		}
	};
	private Activity activity;
	private GalrovelMutiApi api;

	/**
	 * StandIn starts once for the whole class, so its received counts keep growing across tests.
	 * Each test compares against a count taken before it acts.
	 */
	@BeforeClass
	public static void server() {
		StandIn.start();
	}

	/**
	 * Destroying after each test keeps one test's timers and receivers from reaching the next.
	 */
	@After
	public void destroy() {
		if (api != null) {
			api.onDestroy();
		}
	}

	/**
	 * The game id goes into the manifest meta-data before the api is built, so it is already there
	 * when the api reads it.
	 */
	private GalrovelMutiApi start(String game) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("GALROVEL_GAMEID", game);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		api = new GalrovelMutiApi(activity, listener, true, 800);
		return api;
	}

	@Test
	public void startLooksUpThePlaceAndPreparesTheConfiguredLayers() {
		int lookups = StandIn.received("iplookup").size();
		// A start with no saved place makes exactly one lookup and saves the province, city and
		// device ip.
		start("xbll-test");
		StandIn.until("the interstitial", () -> heard.contains("prepared 1 baidu"));
		assertEquals("Guangdong", CommonUtils.getPrefString(activity, "province", ""));
		assertEquals("Shenzhen", CommonUtils.getPrefString(activity, "city", ""));
		assertEquals(lookups + 1, StandIn.received("iplookup").size());
		assertEquals("127.0.0.1", CommonUtils.getPrefString(activity, "device_ip", ""));
	}

	@Test
	public void aSavedPlaceWithTheUpdateFlagSkipsTheLookup() {
		Application app = RuntimeEnvironment.getApplication();
		CommonUtils.saveString(app, "province", "Zhejiang");
		CommonUtils.saveString(app, "city", "Hangzhou");
		// With a saved place and "update_new" set, start makes no lookup and keeps the saved city.
		app.getSharedPreferences("api_info", 0).edit().putBoolean("update_new", true).commit();
		int lookups = StandIn.received("iplookup").size();
		start("xbll-test");
		StandIn.until("the interstitial", () -> heard.contains("prepared 1 baidu"));
		assertEquals(lookups, StandIn.received("iplookup").size());
		assertEquals("Hangzhou", CommonUtils.getPrefString(app, "city", ""));
	}

	@Test
	public void bannerFailsOverSlidesInAndTheOldOneIsRemoved() {
		start("xbll-test");
		FrameLayout container = new FrameLayout(activity);
		api.setBannerContainer(container);
		api.prepareBanner();
		StandIn.until("the baidu banner", () -> heard.contains("prepared 2 baidu"));
		// The provider "fail" failed with code 3 before "baidu" prepared, so the banner moved on
		// to the next provider.
		assertTrue(heard.contains("failed 2 fail 3"));
		// The banner view joins the container only after Renderer.finishAll.
		Renderer.finishAll();
		StandIn.until("the banner view", () -> container.getChildCount() == 1);
		View first = container.getChildAt(0);
		assertTrue(heard.contains("exposure 2 baidu"));
		// Thirty seconds of looper time bring the next banner round.
		idle(30000);
		StandIn.until("the next banner", () -> Collections.frequency(heard, "prepared 2 baidu") == 2);
		Renderer.finishAll();
		StandIn.until("both banners", () -> container.getChildCount() == 2);
		// The new banner goes in at index 0 while the old one stays behind it for the slide.
		// Within 1.5 seconds the old one is removed.
		assertEquals(first, container.getChildAt(1));
		idle(1500);
		assertEquals(1, container.getChildCount());
		assertNotSame(first, container.getChildAt(0));
	}

	@Test
	public void hiddenOrPausedBannerRequestsWaitAndReplay() {
		start("xbll-test");
		StandIn.until("the config", () -> heard.contains("prepared 1 baidu"));
		int requests = StandIn.received("provider request").size();
		// While the banner is hidden and paused, neither prepareBanner nor showBanner sends a
		// provider request. onResume replays the held request.
		api.hideBanner();
		api.prepareBanner();
		api.onPause();
		api.showBanner();
		assertEquals(requests, StandIn.received("provider request").size());
		api.onResume();
		StandIn.until("the replayed banner", () -> heard.contains("prepared 2 baidu"));
	}

	@Test
	public void interstitialShowsInItsDialogReportsAndPreparesTheNext() {
		start("xbll-test");
		StandIn.until("the interstitial", () -> heard.contains("prepared 1 baidu"));
		// Returns false before rendering ends, because a prepared but unrendered interstitial is
		// not shown.
		assertFalse(api.showInstertitial(activity));
		Renderer.finishAll();
		assertTrue(api.showInstertitial(activity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Showing the ad sends one exhibition report.
		StandIn.await("adApi exhibition", 1);
		int clicks = StandIn.received("provider click").size();
		// A link followed in the ad's web view closes the dialog and reports the click to the
		// listener and the provider. The dismiss and a fresh prepare come after.
		Shadows.shadowOf(Renderer.findWeb(dialog.getWindow().getDecorView())).getWebViewClient()
				.shouldOverrideUrlLoading(Renderer.findWeb(dialog.getWindow().getDecorView()), "http://mobads.adprovider.example/landing/bd-i1");
		assertFalse(dialog.isShowing());
		assertTrue(heard.contains("click 1 baidu"));
		StandIn.until("the dismiss", () -> heard.contains("dismiss 1 baidu"));
		assertEquals(clicks + 1, StandIn.await("provider click", clicks + 1).size());
		StandIn.until("the next interstitial", () -> Collections.frequency(heard, "prepared 1 baidu") == 2);
	}

	@Test
	public void reportsReachTheServerAndACutDownProviderOnlyOnce() {
		int applies = StandIn.received("adApi apply").size();
		start("xbll-test");
		FrameLayout container = new FrameLayout(activity);
		api.setBannerContainer(container);
		api.prepareBanner();
		StandIn.until("the banner", () -> heard.contains("prepared 2 baidu"));
		idle(30000);
		StandIn.until("the next banner", () -> Collections.frequency(heard, "prepared 2 baidu") == 2);
		// Waits for at least five new reports across the two banner rounds before counting.
		List<String> reports = StandIn.await("adApi apply", applies + 5);
		List<String> cutDown = new ArrayList<String>();
		for (String report : reports.subList(applies, reports.size())) {
			if (report.contains(",fail,2,android,Guangdong,sdk,") || report.contains(",fail,2,android,Guangdong,api,")) {
				cutDown.add(report);
			}
		}
		// The cut-down of "fail" on layer 2 is reported exactly once, as either the sdk or the api
		// kind, though the banner was requested twice.
		assertEquals(1, cutDown.size());
		assertTrue(cutDown.get(0).contains(",1,3,"));
	}

	@Test
	public void lifecycleDestroyUnregistersAndStopsTheRetries() {
		start("xbll-test");
		FrameLayout container = new FrameLayout(activity);
		api.setBannerContainer(container);
		api.prepareBanner();
		StandIn.until("the banner", () -> heard.contains("prepared 2 baidu"));
		// onDestroy removes the banner views at once. Two minutes of looper time afterwards send
		// no provider request, and neither receiver is left registered.
		api.onDestroy();
		api = null;
		assertEquals(0, container.getChildCount());
		int requests = StandIn.received("provider request").size();
		idle(120000);
		StandIn.sleep(300);
		assertEquals(requests, StandIn.received("provider request").size());
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(wrapper.getBroadcastReceiver() instanceof NetworkChangeReceiver);
			assertFalse(wrapper.getBroadcastReceiver() instanceof DownloadReceiver);
		}
	}

	@Test
	public void downloadBroadcastsReachTheObservers() {
		// counts[0] counts begins and counts[1] counts completes; one broadcast of each must give
		// [1, 1].
		final int[] counts = new int[2];
		DownloadNotifier notifier = new DownloadNotifier();
		notifier.addObserver(new DownloadObserver() {
			public void onDownload() {
				counts[0]++;
			}

			public void onDownloadComplete() {
				counts[1]++;
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		filter.addAction(DownloadReceiver.ACTION_DOWNLOAD_BEGIN);
		app.registerReceiver(new DownloadReceiver(notifier), filter);
		app.sendBroadcast(new Intent(DownloadReceiver.ACTION_DOWNLOAD_BEGIN));
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Zero looper time still runs the broadcasts already queued.
		idle(0);
		assertEquals("[1, 1]", java.util.Arrays.toString(counts));
	}

	@Test
	public void aFailingConfigServerIsRetriedThenGivenUp() {
		// Points the config at a path StandIn does not serve. The path is reset at the end for the
		// tests that follow.
		UrlConfig.serverUrl = "http://os.adserver.example/missing.php";
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("GALROVEL_GAMEID", "xbll-test");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		int misses = StandIn.received("config /missing.php").size();
		api = new GalrovelMutiApi(activity, listener, true, 0);
		// One first request plus three retries, 30 seconds apart, makes 4 in all. Two more minutes
		// bring no fifth request.
		for (int retry = 1; retry <= 3; retry++) {
			final int expected = misses + retry;
			StandIn.until("request " + retry, () -> StandIn.received("config /missing.php").size() == expected);
			idle(30000);
		}
		StandIn.until("the last request", () -> StandIn.received("config /missing.php").size() == misses + 4);
		idle(120000);
		assertEquals(misses + 4, StandIn.received("config /missing.php").size());
		UrlConfig.serverUrl = "https://os.adserver.example/newpoly.php";
	}

	@Test
	public void aConfigAnswerThatIsNoJsonIsRetriedThenGivenUp() {
		// The lookup answer is not config json, so each try fails to parse. After 1 + 3 tries, the
		// listener gets out = true exactly once.
		UrlConfig.serverUrl = "http://int.dpool.sina.com.cn/iplookup/iplookup.php";
		final List<Boolean> outLimit = new ArrayList<Boolean>();
		HomeServerRequest request = HomeServerRequest.getInstance(RuntimeEnvironment.getApplication());
		request.setListener((bean, out) -> outLimit.add(out));
		int answers = StandIn.received("iplookup").size();
		request.requestHomeData();
		for (int retry = 1; retry <= 3; retry++) {
			final int expected = answers + retry;
			StandIn.until("request " + retry, () -> StandIn.received("iplookup").size() == expected);
			idle(30000);
		}
		StandIn.until("giving up", () -> outLimit.size() == 1);
		assertEquals(answers + 4, StandIn.received("iplookup").size());
		assertTrue(outLimit.get(0));
		request.destroy();
		UrlConfig.serverUrl = "https://os.adserver.example/newpoly.php";
	}

	@Test
	public void rotationUsesEachDrawOnceEvenWhenTheRatiosLeaveAGap() {
		List<ProviderBean> beans = new ArrayList<ProviderBean>();
		for (String name : new String[] { "first", "second" }) {
			ProviderBean bean = new ProviderBean();
			bean.setProviderName(name);
			// Priorities 1 and 2 set the order used by the ordered pick.
			bean.setPriority(beans.size() + 1);
			bean.setRatio(30);
			beans.add(bean);
		}
		FrequencyController rotation = new FrequencyController(beans);
		// Each round resets and then draws once, so each of the 100 rounds logs one pick under
		// "Frequency".
		for (int round = 0; round < 100; round++) {
			rotation.resetRound();
			rotation.nextProvider();
		}
		// Over the 100 draws, 40 fall past the two ranges of 30 and go to the ordered pick.
		assertEquals(40, ShadowLog.getLogsForTag("Frequency").stream().filter(item -> item.msg.startsWith("order")).count());
	}

	@Test
	public void splashConfigComesToItsListenerOrNull() {
		Application app = RuntimeEnvironment.getApplication();
		final List<HomeBean> splash = new ArrayList<HomeBean>();
		HomeServerRequest request = HomeServerRequest.getInstance(app);
		// The listener gets the splash config, or null for an unknown game id. A splash request
		// fills no banner.
		request.setListener((bean, change) -> splash.add(bean));
		request.requestSplash();
		StandIn.until("the splash config", () -> splash.size() == 1);
		assertEquals("baidu", splash.get(0).getSplash().getProviders().get(0).getProviderName());
		assertNull(splash.get(0).getBanner());
		// The changed game id takes effect on the next request, without building a new request
		// object.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("GALROVEL_GAMEID", "no-such-game");
		request.requestSplash();
		StandIn.until("the failed splash config", () -> splash.size() == 2);
		assertNull(splash.get(1));
		request.destroy();
	}

	@Test
	public void frameConfigGivesTheAssetsMarginsAndNames() {
		Application app = RuntimeEnvironment.getApplication();
		// Margins and frame name come from the app's assets. Passing true selects the "_small"
		// frame name.
		assertEquals(20, FrameConfig.getMarginLeft(app, false));
		assertEquals(12, FrameConfig.getMarginTop(app, true));
		assertEquals(10, FrameConfig.getMarginRight(app, true));
		assertEquals(24, FrameConfig.getMarginBottom(app, false));
		assertEquals("gdt_frame_small", FrameConfig.getFrameName(app, true));
	}

	@Test
	public void aLayersPageOpensInTheBrowserOrInWebActivity() {
		start("xbll-test");
		FrameLayout container = new FrameLayout(activity);
		api.setBannerContainer(container);
		api.prepareBanner();
		StandIn.until("the banner", () -> heard.contains("prepared 2 baidu"));
		Renderer.finishAll();
		StandIn.until("the banner view", () -> container.getChildCount() == 1);
		String landing = "http://mobads.adprovider.example/landing/bd-b1";
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Main";
		// Because a browser resolves the landing url, the banner opens the page there.
		// shouldOverrideUrlLoading returns true because the click is handled.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(landing)), browser);
		WebView web = Renderer.findWeb(container);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, landing));
		assertTrue(heard.contains("click 2 baidu"));
		assertEquals(landing, shadowOf(app).getNextStartedActivity().getDataString());
		StandIn.await("provider click", 1);
		StandIn.await("adApi click", 1);

		// An anonymous layer, built only to call requestWebActivity. With the true flag,
		// WebActivity loads the page with media playback needing no user gesture.
		new GalrovelBannerLayer(activity, null, listener) {
			{
				requestWebActivity("http://adservice.adsdk.example/video/1", true);
			}

			protected void onLayerExpurse() {
			}

			protected void onLayerDismiss() {
			}
		};
		Intent page = shadowOf(app).getNextStartedActivity();
		WebActivity shown = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		WebView pageView = Renderer.findWeb(shown.getWindow().getDecorView());
		assertEquals("http://adservice.adsdk.example/video/1", shadowOf(pageView).getLastLoadedUrl());
		assertFalse(pageView.getSettings().getMediaPlaybackRequiresUserGesture());
	}

	@Test
	public void theProviderAnswersNoFillForASlotItHoldsNoAdOf() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Starts at 0, so any answer, error or not, ends the wait.
		final int[] code = { 0 };
		AdRequest request = new AdRequest(activity, (html, clickUrl, errorCode) -> code[0] = errorCode);
		// StandIn holds no ad for slot 2001 of app bd-app-1, so the answer is ERROR_NO_FILL.
		request.setParams("bd-app-1", "2001", GalrovelLayerListener.LAYER_TYPE_BANNER, 100, 20);
		request.load();
		StandIn.until("the answer", () -> code[0] != 0);
		assertEquals(GalrovelLayerListener.ERROR_NO_FILL, code[0]);
	}

	@Test
	public void aBatchOfSeveralEntriesGivesEachAtItsIndex() throws Exception {
		ByteArrayOutputStream batch = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(batch);
		// Field 1 holds "2001", and each repeated field 2 is a nested entry whose field 1 is its
		// header. The entries keep their written order, so index 1 is "second".
		out.writeString(1, "2001");
		for (String header : new String[] { "first", "second" }) {
			ByteArrayOutputStream entry = new ByteArrayOutputStream();
			CodedOutputStream entryOut = CodedOutputStream.newInstance(entry);
			entryOut.writeString(1, header);
			entryOut.flush();
			out.writeByteArray(2, entry.toByteArray());
		}
		out.flush();
		AdBatch parsed = AdBatch.parseFrom(new ByteArrayInputStream(batch.toByteArray()));
		assertEquals(2, parsed.getEntriesCount());
		assertEquals("second", parsed.getEntries(1).getHeader());
	}

	/**
	 * Advances the main looper's clock and runs every task due within millis; 0 runs only what is
	 * due now.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
