/*
 * Holds three int settings, a flag and a list of ProviderBean entries for one layer, all reached
 * through plain getters and setters.
 */
package com.galrovel.android.sdk.mutiapi.bean;

import java.util.List;

public class LayerBean {
	private int mvlimit;
	private int retrylimit;
	private int interval;
	/**
	 * Kept as an int but exposed as a boolean: isXoff is true for any nonzero value, and setXoff
	 * stores only 1 or 0.
	 */
	private int xoff;
	private List<ProviderBean> providers;

	public int getMvlimit() {
		return mvlimit;
	}

	public void setMvlimit(int mvlimit) {
		this.mvlimit = mvlimit;
	}

	public int getRetrylimit() {
		return retrylimit;
	}

	public void setRetrylimit(int retrylimit) {
		this.retrylimit = retrylimit;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public boolean isXoff() {
		return xoff != 0;
	}

	public void setXoff(boolean xoff) {
		if (xoff)
			this.xoff = 1;
		else
			this.xoff = 0;
	}

	public List<ProviderBean> getProviders() {
		return providers;
	}

	public void setProviders(List<ProviderBean> providers) {
		this.providers = providers;
	}

}
