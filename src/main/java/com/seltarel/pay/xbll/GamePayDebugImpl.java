package com.seltarel.pay.xbll;

import android.app.Activity;

import com.taltaren.buffett.OrderInfo;
import com.taltaren.buffett.OrderResultInfo;
import com.taltaren.buffett.PayCallback;
import com.taltaren.buffett.PayInterface;

/**
 * Stand-in for carrier billing: charges nothing and answers every order unpaid. Only a test's own
 * call to setAnswer makes it answer otherwise.
 */
public class GamePayDebugImpl implements PayInterface {
	/**
	 * The default is 1 with "UNPAID". Both fields are static, so setAnswer affects every instance
	 * until it is called again.
	 */
	private static int resultCode = 1;
	private static String errorCode = "UNPAID";

	/** For tests only: the result and error code the next orders are answered with. */
	public static void setAnswer(int result, String error) {
		resultCode = result;
		errorCode = error;
	}

	@Override
	public void pay(Activity activity, final OrderInfo orderInfo, final PayCallback callback) {
		// The answer is fixed here, so a later setAnswer leaves this order unchanged.
		final OrderResultInfo answer = new OrderResultInfo(orderInfo, resultCode, errorCode);
		// The callback always runs on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.result(answer);
			}
		});
	}
}
