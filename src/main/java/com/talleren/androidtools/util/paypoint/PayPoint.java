package com.talleren.androidtools.util.paypoint;

import java.util.Map;

/**
 * One pay point of json/paypoint.json: its id (type), text, price and the props it rewards.
 */
public class PayPoint {
	/**
	 * Serves as the pay point's id, the number an order's payId names.
	 */
	private int type;
	private String desc;
	private int money;
	private String name;
	/**
	 * Null until setReward is called. The map is kept as passed, so later changes to it show here.
	 */
	private Map<Integer, Integer> reward;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map<Integer, Integer> getReward() {
		return reward;
	}

	public void setReward(Map<Integer, Integer> reward) {
		this.reward = reward;
	}
}
