package com.talleren.androidtools.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talleren.androidtools.Debug;
import com.talleren.androidtools.util.paypoint.PayPoint;
import com.talleren.androidtools.util.paypoint.PayPointUtil;

/**
 * The app's version and entrance (channel), read from its package info and manifest meta-data.
 */
public class AppInfo {
	public static String version = "";
	public static String entrance = "";

	/**
	 * On failure, version and entrance keep their previous values ("" before the first call).
	 */
	public static void init(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			// A missing versionName becomes "".
			version = info.versionName == null ? "" : info.versionName;
			ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// get plus valueOf reads numeric and string meta-data alike. For example, ENTRANCE set
			// to 123 gives "123".
			if (app.metaData != null && app.metaData.get("ENTRANCE") != null) {
				entrance = String.valueOf(app.metaData.get("ENTRANCE"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Debug.e("AppInfo->init, " + e.toString());
		}
	}

	/**
	 * This is the integer versionCode, not versionName. It is 0 when the package cannot be read.
	 */
	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static PayPoint getPayPointByPointId(Context context, int pointId) {
		return PayPointUtil.getPayPointById(context, pointId);
	}
}
