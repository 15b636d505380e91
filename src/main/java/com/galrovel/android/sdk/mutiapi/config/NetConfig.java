/*
 * Holds network and feature settings as private static fields with fixed initial values. Only
 * getters exist and no method in the class writes a field, so each getter returns its initializer
 * value, for instance 30000 for both timeouts and true for all four boolean flags.
 */
package com.galrovel.android.sdk.mutiapi.config;

public final class NetConfig {

	/** 编码 */
	private static String encoding = "utf-8";
	/** 连接超时设置 */
	private static int connectTimeout = 30000;
	/** 读取超时设置 */
	private static int readTimeout = 30000;
	/** 日志是否启用 */
	private static boolean logEnabled = true;
	/** 缓存是否启用 */
	private static boolean cacheEnabled = true;
	/** 应用名键 */
	private static String appNameKey = "app_name";
	/** 是否允许上报信息 */
	private static boolean reportEnabled = true;
	/** 是否允许更新信息 */
	private static boolean updateEnabled = true;

	public static String getEncoding() {
		return encoding;
	}

	public static int getConnectTimeout() {
		return connectTimeout;
	}

	public static int getReadTimeout() {
		return readTimeout;
	}

	public static boolean isLogEnabled() {
		return logEnabled;
	}

	public static boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public static String getAppNameKey() {
		return appNameKey;
	}

	public static boolean isReportEnabled() {
		return reportEnabled;
	}

	public static boolean isUpdateEnabled() {
		return updateEnabled;
	}

}
