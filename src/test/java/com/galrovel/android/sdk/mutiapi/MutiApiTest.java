package com.galrovel.android.sdk.mutiapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.common.util.CommonUtils;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Renderer;
import testsupport.StandIn;

/** Jobs 10 to 17 and 20: ad SDK one from its public start, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Renderer.class)
public class MutiApiTest {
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

	@BeforeClass
	public static void server() {
		StandIn.start();
	}

	@After
	public void destroy() {
		if (api != null) {
			api.onDestroy();
		}
	}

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
		start("xbll-test");
		StandIn.until("the interstitial", () -> heard.contains("prepared 1 baidu"));
		assertEquals("Guangdong", CommonUtils.getPrefString(activity, "province", ""));
		assertEquals("Shenzhen", CommonUtils.getPrefString(activity, "city", ""));
		assertEquals(lookups + 1, StandIn.received("iplookup").size());
		assertEquals("127.0.0.1", CommonUtils.getPrefString(activity, "device_ip", ""));
	}

	@Test
	public void bannerFailsOverToTheNextProviderAndSlidesIntoTheContainer() {
		start("xbll-test");
		FrameLayout container = new FrameLayout(activity);
		api.setBannerContainer(container);
		api.prepareBanner();
		StandIn.until("the baidu banner", () -> heard.contains("prepared 2 baidu"));
		assertTrue(heard.contains("failed 2 fail 2"));
		Renderer.finishAll();
		StandIn.until("the banner view", () -> container.getChildCount() == 1);
		assertTrue(heard.contains("exposure 2 baidu"));
	}
}
