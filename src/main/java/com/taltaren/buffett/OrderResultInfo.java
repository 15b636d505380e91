package com.taltaren.buffett;

/**
 * The outcome of an order: result code 0 is paid, anything else is not; the error code says why.
 */
public class OrderResultInfo {
	private final OrderInfo orderInfo;
	private final int resultCode;
	/**
	 * Buffett gives "NO_PLUGIN" or "NO_PAYPOINT" when it fails an order itself.
	 */
	private final String errorCode;

	public OrderResultInfo(OrderInfo orderInfo, int resultCode, String errorCode) {
		this.orderInfo = orderInfo;
		// Buffett uses -1 for orders it fails before they reach a plugin.
		this.resultCode = resultCode;
		this.errorCode = errorCode;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
