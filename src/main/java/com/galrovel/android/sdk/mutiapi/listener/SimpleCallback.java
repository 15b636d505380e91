/*
 * Callback with no arguments; onEvent only signals that something happened.
 */
package com.galrovel.android.sdk.mutiapi.listener;

/**
 * 简单的回调
 */
public interface SimpleCallback
{
    public void onEvent();
}
