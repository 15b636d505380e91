package com.taltaren.android.event;

import java.util.Map;

/**
 * The outcome of paying for an event: paid or not, bought before, and the props it rewards.
 */
public class EventResult {
	private boolean payResult;
	/**
	 * Whether the event was bought before, separate from whether this payment went through.
	 */
	private boolean hasBuy;
	/**
	 * Null until setReward is called.
	 */
	private Map<Integer, Integer> reward;

	public boolean isPayResult() {
		return payResult;
	}

	public void setPayResult(boolean payResult) {
		this.payResult = payResult;
	}

	public boolean isHasBuy() {
		return hasBuy;
	}

	public void setHasBuy(boolean hasBuy) {
		this.hasBuy = hasBuy;
	}

	public Map<Integer, Integer> getReward() {
		return reward;
	}

	public void setReward(Map<Integer, Integer> reward) {
		this.reward = reward;
	}
}
