package com.taltaren.buffett;

import android.app.Activity;

/**
 * A pay plugin: charges one order and answers through the callback.
 */
public interface PayInterface {
	/**
	 * Gets the caller's activity, or the one given to setPayPlugin when the caller passed null.
	 */
	void pay(Activity activity, OrderInfo orderInfo, PayCallback callback);
}
