package com.galrovel.android.sdk.zplayad.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network in use, as the ad service's requests report it.
 */
public final class NetworkInfo2 {
	private NetworkInfo2() {
	}

	private static NetworkInfo active(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that is present but not connected counts as none.
		return info != null && info.isConnected() ? info : null;
	}

	/** The connected network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...), -1 for none. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = active(context);
		return info == null ? -1 : info.getType();
	}

	/** 0 without a network, 1 on wifi, 2 on any other. */
	public static int getNetEnv(Context context) {
		NetworkInfo info = active(context);
		// For example, mobile data gives 2, and so would any other non-wifi type.
		return info == null ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
