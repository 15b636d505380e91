package com.talleren.androidtools.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts read once from the device's own services: phone ids, maker, model, carrier and the
 * network in use.
 */
public class DeviceInfo {
	public static String imei = "000000000000000";
	public static String imsi = "";
	public static String product = Build.MANUFACTURER;
	public static String modle = Build.MODEL;
	/** 1 or 4: type A operator, 2: type C, 3: type B, 0: none or unknown. */
	public static int carrier = 0;
	/** 0: no network, 1: wifi, 2: mobile. */
	public static int newAccessType = 0;

	public static void init(Context context) {
		product = Build.MANUFACTURER;
		modle = Build.MODEL;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String id = tm.getDeviceId();
			if (id != null && id.length() >= 4) {
				imei = id;
			}
			String subscriber = tm.getSubscriberId();
			imsi = subscriber == null ? "" : subscriber;
		} catch (SecurityException e) {
			// Without the phone-state permission the defaults stay.
		}
		carrier = carrierOf(imsi.length() >= 5 ? imsi.substring(0, 5) : tm.getSimOperator());
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			newAccessType = 0;
		} else {
			newAccessType = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
		}
	}

	private static int carrierOf(String plmn) {
		if (plmn == null) {
			return 0;
		}
		if (plmn.equals("46000") || plmn.equals("46002") || plmn.equals("46007")) {
			return 1;
		}
		if (plmn.equals("46001") || plmn.equals("46006")) {
			return 2;
		}
		if (plmn.equals("46003") || plmn.equals("46005") || plmn.equals("46011")) {
			return 3;
		}
		return 0;
	}
}
