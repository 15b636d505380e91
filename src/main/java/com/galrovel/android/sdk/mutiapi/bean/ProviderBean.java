/*
 * Describes one provider through accessors whose names differ from the fields. FrequencyController
 * sorts and draws on priority and ratio, and ProviderFactory picks the adapter class from the name
 * and rt.
 */
package com.galrovel.android.sdk.mutiapi.bean;

public class ProviderBean {
	private String name;
	private int ratio;
	private int priority;
	private String posid;
	private String appkey;
	private int rt;
	private int limit;

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getRt() {
		return rt;
	}

	public void setRt(int rt) {
		this.rt = rt;
	}

	/**
	 * Trims on every read, so posid must be set first, since trim on null throws
	 * NullPointerException; getAppId works the same way for appkey.
	 */
	public String getPositionID() {
		return posid.trim();
	}

	public void setPositionID(String posid) {
		this.posid = posid;
	}

	public String getProviderName() {
		return name;
	}

	public void setProviderName(String name) {
		this.name = name;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getAppId() {
		return appkey.trim();
	}

	public void setAppId(String appkey) {
		this.appkey = appkey;
	}

}
