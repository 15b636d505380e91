package com.taltaren.android.cloud;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A player as sent to the cloud: name, password and the device and game facts set on it.
 */
public class CloudPlayer {
	/**
	 * A linked map keeps the form fields in the order they were first set. Setting a field again
	 * replaces its value and keeps its place.
	 */
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public CloudPlayer(String name, String password) {
		fields.put("name", name);
		fields.put("password", password);
	}

	public void setCarrier(String carrier) {
		fields.put("carrier", carrier);
	}

	public void setNickName(String nickName) {
		fields.put("nickName", nickName);
	}

	public void setIMSI(String imsi) {
		fields.put("imsi", imsi);
	}

	public void setIMEI(String imei) {
		fields.put("imei", imei);
	}

	public void setEnterId(String enterId) {
		fields.put("enterId", enterId);
	}

	/**
	 * Stored as decimal text; for example, 12 becomes "12".
	 */
	public void setGameVersionCode(int versionCode) {
		fields.put("gameVersionCode", String.valueOf(versionCode));
	}

	public void setHsman(String hsman) {
		fields.put("hsman", hsman);
	}

	public void setHstype(String hstype) {
		fields.put("hstype", hstype);
	}

	public void setNettype(String nettype) {
		fields.put("nettype", nettype);
	}

	/**
	 * Package-private: only TbuCloud reads it. It receives the live map, not a copy.
	 */
	Map<String, String> getFields() {
		return fields;
	}
}
