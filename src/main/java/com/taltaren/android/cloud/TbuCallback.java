package com.taltaren.android.cloud;

/**
 * Tells whether the cloud accepted the app's id and key.
 */
public interface TbuCallback {
	/**
	 * Runs on the cloud worker thread, not on the caller's thread.
	 */
	void result(boolean result);
}
