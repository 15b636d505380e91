/*
 * Callback that hands back a url string and an error string together.
 */
package com.galrovel.android.sdk.mutiapi.listener;

public interface ValueCallback {
    public void onValue(String url, String error);
}
