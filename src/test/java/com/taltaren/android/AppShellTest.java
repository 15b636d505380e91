package com.taltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.seltarel.pay.xbll.GamePay;
import com.seltarel.pay.xbll.GamePayDebugImpl;
import com.seltarel.xbllpay.R;
import com.taltaren.android.avos.TbuCloudUtil;
import com.taltaren.android.cloud.TbuCloud;
import com.taltaren.android.event.EventCallBack;
import com.taltaren.android.event.EventResult;
import com.taltaren.android.extend.quitgame.ExitGameInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;

/** The app shell: app start, first activity, pay for an event, more games, quit. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
	private final List<EventResult> results = new ArrayList<EventResult>();
	private final EventCallBack callback = new EventCallBack() {
		@Override
		public void setEventResult(EventResult result) {
			results.add(result);
		}
	};

	@BeforeClass
	public static void server() {
		StandIn.start();
	}

	@After
	public void unpaid() {
		GamePayDebugImpl.setAnswer(1, "UNPAID");
	}

	private Activity firstActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GamePay.getInstance().initOnFirstActivity(activity);
		return activity;
	}

	@Test
	public void appStartCreatesThePlayerOnce() {
		AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + 10000;
		while (TbuCloudUtil.getPlayerId(app).isEmpty() && System.currentTimeMillis() < end) {
			StandIn.sleep(50);
		}
		String playerId = TbuCloudUtil.getPlayerId(app);
		assertTrue(playerId.startsWith("player-"));
		int players = StandIn.received("cloud/player").size();
		TbuCloudUtil.initPlayer(app);
		TbuCloud.markUserLogin(app, 4242L);
		StandIn.await("cloud/mark {appId=xbllpay-game, appKey=xbllpay-key, type=login, value=4242}", 1);
		assertEquals(players, StandIn.received("cloud/player").size());
		assertEquals(playerId, TbuCloudUtil.getPlayerId(app));
	}

	@Test
	public void firstActivitySendsMarksAndSetsThePlugin() {
		int opened = StandIn.received("cloud/mark {appId=xbllpay-game, appKey=xbllpay-key, type=opened").size();
		Activity activity = firstActivity();
		assertEquals(opened + 1, StandIn.await("cloud/mark {appId=xbllpay-game, appKey=xbllpay-key, type=opened", opened + 1).size());
		assertTrue(GamePay.isSuccessInit());
		assertEquals(activity, GamePay.getInstance().getActivity());
	}

	@Test
	public void payForAnEventAnswersUnpaidPaidOrBoughtWithTheReward() {
		Activity activity = firstActivity();
		assertTrue(GamePay.getInstance().doPayEvent(activity, "1", callback));
		GamePayDebugImpl.setAnswer(0, "0");
		assertTrue(GamePay.getInstance().doPayEvent(activity, "1", callback));
		GamePayDebugImpl.setAnswer(1, "999");
		assertTrue(GamePay.getInstance().doPayEvent(activity, "2", callback));
		assertEquals(3, results.size());
		assertFalse(results.get(0).isPayResult());
		assertFalse(results.get(0).isHasBuy());
		assertEquals(Integer.valueOf(100), results.get(0).getReward().get(1));
		assertTrue(results.get(1).isPayResult());
		assertTrue(results.get(2).isHasBuy());
		assertFalse(results.get(2).isPayResult());
		assertEquals(Integer.valueOf(50), results.get(2).getReward().get(1));
	}

	@Test
	public void unknownOrClosedEventsAreRefusedWithoutCallback() {
		Activity activity = firstActivity();
		assertFalse(GamePay.getInstance().doPayEvent(activity, "42", callback));
		assertFalse(GamePay.getInstance().doPayEvent(activity, "3", callback));
		assertTrue(results.isEmpty());
	}

	@Test
	public void moreGamesListsTheGamesAndCancelCloses() {
		Activity activity = firstActivity();
		AppApplication.showMoreGame(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.more_game_view);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, dialog.findViewById(R.id.no_other_game_tip).getVisibility());
		dialog.findViewById(R.id.more_game_cancle).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void quitDialogContinuesCancelsOrQuitsFully() {
		final List<String> calls = new ArrayList<String>();
		ExitGameInterface exit = new ExitGameInterface() {
			public void quitGame() {
				calls.add("quit");
			}

			public void continueGame() {
				calls.add("continue");
			}

			public void cancelQuit() {
				calls.add("cancel");
			}
		};
		Activity activity = firstActivity();
		AppApplication app = AppApplication.getInstance();
		int[] buttons = { R.id.quit_game_continue, R.id.qiut_game_cancel, R.id.qiut_game_quit };
		for (int button : buttons) {
			AppApplication.quitGame(activity, exit);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
		}
		assertEquals("[continue, cancel, quit]", calls.toString());
		assertTrue(activity.isFinishing());
		assertFalse(app.isAppLaunch());
	}
}
