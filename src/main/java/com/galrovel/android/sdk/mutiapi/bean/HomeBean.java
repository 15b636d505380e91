/*
 * Holds two string fields and four LayerBean sections, named banner, instertitial, media and
 * splash, each read and written through a plain getter and setter with no validation or copying.
 */
package com.galrovel.android.sdk.mutiapi.bean;

public class HomeBean {
	private String result;
	private String reqip;
	/**
	 * Each of the four LayerBean sections stays null until its setter runs, so readers should
	 * check before using it.
	 */
	private LayerBean banner;
	private LayerBean instertitial;
	private LayerBean media;
	private LayerBean splash;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getReqip() {
		return reqip;
	}

	public void setReqip(String reqip) {
		this.reqip = reqip;
	}

	public LayerBean getBanner() {
		return banner;
	}

	public void setBanner(LayerBean banner) {
		this.banner = banner;
	}

	public LayerBean getInstertitial() {
		return instertitial;
	}

	public void setInstertitial(LayerBean instertitial) {
		this.instertitial = instertitial;
	}

	public LayerBean getMedia() {
		return media;
	}

	public void setMedia(LayerBean media) {
		this.media = media;
	}

	public LayerBean getSplash() {
		return splash;
	}

	public void setSplash(LayerBean splash) {
		this.splash = splash;
	}

}
