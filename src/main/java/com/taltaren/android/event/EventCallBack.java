package com.taltaren.android.event;

/**
 * Receives the outcome of paying for a game event.
 */
public interface EventCallBack {
	/**
	 * The result's reward is null unless the payer set one.
	 */
	void setEventResult(EventResult result);
}
