package com.taltaren.buffett;

import android.content.Context;

import com.talleren.androidtools.app.AppInfo;
import com.talleren.androidtools.util.paypoint.PayPoint;

/**
 * One order: the pay point charged (with its price and name), the player's extra data and the
 * order id.
 */
public class OrderInfo {
	private int payId;
	private PayPoint payPoint;
	private String extra;
	private String orderId;

	/**
	 * There are no setters, so the fields are fixed once this returns.
	 */
	public static OrderInfo getOrderInfo(Context context, int payId, String extra, String orderId) {
		OrderInfo info = new OrderInfo();
		info.payId = payId;
		// If this lookup gives null, Buffett.pay answers NO_PAYPOINT instead of charging.
		info.payPoint = AppInfo.getPayPointByPointId(context, payId);
		info.extra = extra;
		info.orderId = orderId;
		return info;
	}

	public int getPayId() {
		return payId;
	}

	public PayPoint getPayPoint() {
		return payPoint;
	}

	public String getExtra() {
		return extra;
	}

	public String getOrderId() {
		return orderId;
	}
}
