package com.galrovel.android.sdk.zplayad.core.network.config;

/**
 * The ad SDK's fixed HTTP settings.
 */
public final class HttpConfig {
	private HttpConfig() {
	}

	/**
	 * Milliseconds: 15 s to connect, while reads get 30 s.
	 */
	public static int getConnectionTimeout() {
		return 15000;
	}

	public static int getSoTimeout() {
		return 30000;
	}

	public static String getCharset() {
		return "UTF-8";
	}
}
