package com.talleren.androidtools;

import android.util.Log;

/**
 * Log calls of the androidtools helpers, all under one tag.
 */
public class Debug {
	/**
	 * All three levels share this tag, so filtering on "androidtools" shows them all.
	 */
	private static final String TAG = "androidtools";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
