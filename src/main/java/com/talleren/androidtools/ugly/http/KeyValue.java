package com.talleren.androidtools.ugly.http;

/**
 * One query pair for SeltarelHttpUtil.DoContentJoint.
 */
public class KeyValue {
	private String mKeyString;
	private String mValueString;

	/**
	 * Key and value are stored as given; neither is checked for null.
	 */
	public KeyValue(String key, String value) {
		this.mKeyString = key;
		this.mValueString = value;
	}

	public String getmKeyString() {
		return mKeyString;
	}

	public String getmValueString() {
		return mValueString;
	}
}
