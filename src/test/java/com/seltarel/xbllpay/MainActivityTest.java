package com.seltarel.xbllpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.common.util.CommonUtils;
import com.galrovel.android.sdk.mutiapi.bean.MediaStatusCode;

import com.seltarel.pay.xbll.GamePay;
import com.taltaren.android.AppApplication;
import com.taltaren.android.avos.TbuCloudUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.Renderer;
import testsupport.StandIn;

/** The start: the launcher sets the app, payment and both ad SDKs going; back asks to quit; the media layer with its daily limit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Renderer.class)
public class MainActivityTest {
	@BeforeClass
	public static void server() {
		StandIn.start();
	}

	private static boolean logged(String message) {
		return times(message) > 0;
	}

	/**
	 * Counts MainActivity log lines equal to the message as a whole, not containing it.
	 */
	private static long times(String message) {
		return ShadowLog.getLogsForTag("MainActivity").stream().filter(item -> item.msg.equals(message)).count();
	}

	@Test
	public void launcherSetsEverythingGoingAndBackAsksToQuit() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The launcher hands itself to GamePay as its activity.
		assertEquals(main, GamePay.getInstance().getActivity());
		// The player id arrives from the server later; wait until it is non-empty.
		StandIn.until("the player", () -> !TbuCloudUtil.getPlayerId(AppApplication.getInstance()).isEmpty());
		StandIn.until("the ads", () -> logged("layer 2 of baidu prepared") && logged("layer 1 of baidu prepared")
				&& logged("interstitial page fetched"));
		// Finishing the pending page loads makes the interstitial ready and lets the banner be
		// added.
		Renderer.finishAll();
		StandIn.until("the banner", () -> main.bannerContainer.getChildCount() == 1);
		assertTrue(logged("interstitial ready"));
		main.onBackPressed();
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		controller.pause().stop().destroy();
	}

	@Test
	public void mediaPlaysUpToItsDailyLimitAndPaysAnIncentiveEachTime() {
		// Yesterday's plays reached the limit: today's config starts the count again.
		CommonUtils.saveInt(AppApplication.getInstance(), "media_played", 2);
		// 86,400,000 ms is 24 hours, so the last play falls on an earlier day.
		CommonUtils.saveLong(AppApplication.getInstance(), "media_last_long", System.currentTimeMillis() - 86400000L);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		StandIn.until("the media", () -> logged("layer 3 of demo prepared"));
		// Daily limit of 2: each show pays one incentive, and the third is refused.
		for (int shown = 1; shown <= 2; shown++) {
			assertEquals(MediaStatusCode.SHOW, main.mutiApi.showMedia(main));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(shown, times("media incentive"));
		}
		assertEquals(MediaStatusCode.OUTLIMIT, main.mutiApi.showMedia(main));
		// Moving the last play back a day reopens the limit without a restart.
		CommonUtils.saveLong(main, "media_last_long", System.currentTimeMillis() - 86400000L);
		assertEquals(MediaStatusCode.SHOW, main.mutiApi.showMedia(main));
		controller.pause().stop().destroy();
	}
}
