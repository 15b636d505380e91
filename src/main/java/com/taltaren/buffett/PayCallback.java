package com.taltaren.buffett;

/**
 * Receives the outcome of an order.
 */
public interface PayCallback {
	/**
	 * When Buffett fails an order itself, this runs at once on the thread that called pay.
	 */
	void result(OrderResultInfo orderresultinfo);
}
