/*
 * Receives a string result from an operation as its content.
 */
package com.galrovel.android.sdk.zplayad.network;

/**
 * 
 * 返回字符串结果的回调接口
 *
 */
public interface StringCallback {
    public void onResult(String content);
}
