package com.taltaren.buffett;

import android.app.Activity;

/**
 * The pay framework: holds the pay plugin chosen for the game and hands each order to it.
 */
public class Buffett {
	private static Buffett instance;

	private PayInterface payPlugin;
	private Activity activity;
	private boolean secondConfirm;

	private Buffett() {
	}

	/**
	 * Created lazily without synchronization, so the first use should come from a single thread.
	 */
	public static Buffett getInstance() {
		if (instance == null) {
			instance = new Buffett();
		}
		return instance;
	}

	public static void setPayPlugin(PayInterface plugin, Activity activity, boolean secondConfirm) {
		Buffett buffett = getInstance();
		buffett.payPlugin = plugin;
		buffett.activity = activity;
		buffett.secondConfirm = secondConfirm;
	}

	/**
	 * Hands the order to the plugin; without a plugin, or for a pay point that does not exist,
	 * the callback is told the order failed.
	 */
	public void pay(Activity activity, OrderInfo orderInfo, boolean isShowUi, PayCallback callback) {
		// Fails with result code -1 and error "NO_PLUGIN" or "NO_PAYPOINT". When both are missing,
		// the plugin check wins.
		if (payPlugin == null || orderInfo.getPayPoint() == null) {
			callback.result(new OrderResultInfo(orderInfo, -1, payPlugin == null ? "NO_PLUGIN" : "NO_PAYPOINT"));
			return;
		}
		// A null activity falls back to the one given to setPayPlugin.
		payPlugin.pay(activity != null ? activity : this.activity, orderInfo, callback);
	}
}
