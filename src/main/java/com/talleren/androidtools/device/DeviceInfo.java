package com.talleren.androidtools.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.common.util.CommonUtils;
import com.galrovel.android.sdk.zplayad.utils.NetworkInfo2;

/**
 * Device facts read once from the device's own services: phone ids, maker, model, carrier and the
 * network in use.
 */
public class DeviceInfo {
	public static String imei = "000000000000000";
	public static String imsi = "";
	public static String product = Build.MANUFACTURER;
	public static String modle = Build.MODEL;
	/** The SIM's operator as CommonUtils.getOperator gives it: 1, 2, 3, or 0 for none or another. */
	public static int carrier = 0;
	/** 0: no network, 1: wifi, 2: mobile. */
	public static int newAccessType = 0;

	/**
	 * Fills the ids, carrier and network type. Before the first call, imei, imsi, carrier and
	 * newAccessType keep their defaults.
	 */
	public static void init(Context context) {
		product = Build.MANUFACTURER;
		modle = Build.MODEL;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String id = tm.getDeviceId();
			// A null id, or one under 4 characters, leaves the value already held in place.
			if (id != null && id.length() >= 4) {
				imei = id;
			}
			String subscriber = tm.getSubscriberId();
			// A missing subscriber id is stored as an empty string, never null.
			imsi = subscriber == null ? "" : subscriber;
		} catch (SecurityException e) {
			// Without the phone-state permission the defaults stay.
		}
		carrier = CommonUtils.getOperator(context);
		newAccessType = NetworkInfo2.getNetEnv(context);
	}
}
