/*
 * Singleton bridge between the game and the Buffett payment library. initOnFirstActivity stores
 * the activity, registers GamePayDebugImpl with Buffett and caches Buffett's instance. doPayEvent
 * looks up the TbuEvent for a numeric event id and, if the event is open, calls pay to place the
 * order. The asynchronous outcome is turned into an EventResult for the caller's EventCallBack.
 * pay uses the cached buffett, so initOnFirstActivity must run before any payment.
 */
package com.seltarel.pay.xbll;

import android.app.Activity;
import android.content.Context;

import com.taltaren.android.AppApplication;
import com.taltaren.android.avos.TbuCloudUtil;
import com.taltaren.android.event.EventCallBack;
import com.taltaren.android.event.EventResult;
import com.taltaren.buffett.Buffett;
import com.taltaren.buffett.OrderInfo;
import com.taltaren.buffett.OrderResultInfo;
import com.taltaren.buffett.PayCallback;
import com.taltaren.buffett.PayInterface;
import com.talleren.androidtools.Debug;
import com.talleren.androidtools.app.AppInfo;
import com.talleren.androidtools.util.event.EventToPayUtil;
import com.talleren.androidtools.util.event.TbuEvent;
import com.talleren.androidtools.util.paypoint.PayPoint;

public class GamePay extends IGamePay {

	private static GamePay instance = null;
	private Buffett buffett;
	private Activity activity;
	/**
	 * Static, so isSuccessInit can read it without an instance; it becomes true once the pay
	 * plugin is registered.
	 */
	private static boolean successInit = false;

	private GamePay() {
	}

	public static GamePay getInstance() {
		if (instance == null) {
			instance = new GamePay();
		}
		return instance;
	}

	@Override
	public void initOnApplication(Context context) {
		Debug.v("GamePay->initOnApplication called...");
	}

	@Override
	public void initOnFirstActivity(Activity activity) {
		TbuCloudUtil.initAvos(activity);
		AppApplication.getInstance().startPush();
		Debug.v("GamePay->initOnFirstActivity called...");
		// Must be set before the next call, which passes this.activity to Buffett.
		this.activity = activity;
		setPayPlginByTypeName();
		successInit = true;
	}

	@Override
	public void quitOnApplication(Context context) {
		Debug.v("GamePay->quitOnApplication called...");

	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	private void setPayPlginByTypeName() {
		boolean secondConfirmoption = false;// 二次确认，默认不设置
		PayInterface payImpl;
		payImpl = new GamePayDebugImpl();

		setPayPlugin(payImpl, activity, secondConfirmoption);
	}

	private void setPayPlugin(PayInterface payImpl, Activity activity,
			boolean secondConfirm) {
		Buffett.setPayPlugin(payImpl, activity, secondConfirm);
		// Cached here for pay to use; it stays null until this runs.
		buffett = Buffett.getInstance();
		successInit = true;
	}

	@Override
	public boolean doPayEvent(final Activity activity,
			final String eventId, final EventCallBack callback) {
		boolean isSuccess = false;

		// parseInt throws NumberFormatException for a non-numeric id such as "abc".
		final TbuEvent event = EventToPayUtil.getTbuEventById(activity,
				Integer.parseInt(eventId));

		if (event == null) {
			Debug.e("GamePay->doPayEvent, this event is null, point = "
					+ eventId);
		} else {
			if (event.getEventState()) {
				// The payment result arrives later through this callback, so returning true only
				// means the order was started.
				pay(activity, eventId, true, false, new PayCallback() {

					@Override
					public void result(OrderResultInfo orderresultinfo) {

						EventResult result = new EventResult();
						// A result code of 0 counts as a successful payment.
						result.setPayResult(orderresultinfo.getResultCode() == 0);

						if ("999".equals(orderresultinfo.getErrorCode())) {// 表示已经在后台支付过了
							result.setHasBuy(true);
						}
						// The reward comes from the event's pay id; if no pay point matches, the
						// result is still delivered without a reward.
						PayPoint payPoint = AppInfo.getPayPointByPointId(
								activity, event.getPayId());
						if (payPoint != null) {
							result.setReward(payPoint.getReward());
						} else {
							Debug.e("GamePay->doPayEvent,the payPoint is null, payid ="
									+ event.getPayId());
						}
						callback.setEventResult(result);
					}
				});
				isSuccess = true;
			} else {
				Debug.e("GamePay->doPayEvent, this event is close, point = "
						+ eventId);
			}
		}

		return isSuccess;
	}

	/*
	 * 支付接口：按事件id取得支付点并下单
	 * 
	 * @activity 绑定activity
	 * 
	 * @eventId 事件id
	 * 
	 * @callback 支付结果回调
	 */
	private void pay(Activity activity, String eventId,
			boolean isShowUi, boolean is_success_enable, PayCallback callback) {

		// Assumes the event exists, which doPayEvent checks before calling.
		TbuEvent event = EventToPayUtil.getTbuEventById(activity,
				Integer.parseInt(eventId));

		OrderInfo orderInfo = OrderInfo.getOrderInfo(activity,
				event.getPayId(), "123456", System.currentTimeMillis() + "");
		buffett.pay(activity, orderInfo, true, callback);
	}

	/**
	 * 
	 * 判断是否初始化成功
	 */
	public static boolean isSuccessInit() {
		return successInit;
	}
}
