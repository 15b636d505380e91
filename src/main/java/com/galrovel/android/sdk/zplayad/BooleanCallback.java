/*
 * Callback that reports whether an asynchronous step succeeded or failed.
 */
package com.galrovel.android.sdk.zplayad;

public interface BooleanCallback {
	void onResult(boolean isSuccess);
}
