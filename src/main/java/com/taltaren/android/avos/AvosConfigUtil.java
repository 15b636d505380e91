package com.taltaren.android.avos;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talleren.androidtools.Debug;

/**
 * The cloud settings, read from the application's manifest meta-data: AVOS_APP_ID, AVOS_APP_KEY
 * and AVOS_RECORD_DETAIL.
 */
public class AvosConfigUtil {
	private static String avosAppId = "";
	private static String avosAppKey = "";
	private static boolean recordGameDetail = false;

	/**
	 * Call once at start. If the package lookup fails, the earlier values stay: empty strings and
	 * false on the first call.
	 */
	public static void init(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// An app with no meta-data at all reads as if all three keys were absent.
			Bundle meta = info.metaData == null ? new Bundle() : info.metaData;
			avosAppId = meta.getString("AVOS_APP_ID", "");
			avosAppKey = meta.getString("AVOS_APP_KEY", "");
			recordGameDetail = meta.getBoolean("AVOS_RECORD_DETAIL", false);
		} catch (PackageManager.NameNotFoundException e) {
			Debug.e("AvosConfigUtil->init, " + e.toString());
		}
	}

	public static String getAvosAppId() {
		return avosAppId;
	}

	public static String getAvosAppKey() {
		return avosAppKey;
	}

	public static boolean isRecordGameDetail() {
		return recordGameDetail;
	}
}
