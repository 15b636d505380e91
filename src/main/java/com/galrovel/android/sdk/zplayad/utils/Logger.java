package com.galrovel.android.sdk.zplayad.utils;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public final class Logger {
	private Logger() {
	}

	public static void log(String tag, String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.d(tag, String.valueOf(msg));
	}
}
