/*
 * Receives a request's response body, which may be null or empty, and its status code as text.
 */
package com.galrovel.android.sdk.mutiapi.http;

public interface ResultCallback {
    void onResult(String result, String statusCode);
}
