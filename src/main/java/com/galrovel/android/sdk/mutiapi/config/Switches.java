/*
 * Three public static flags that any code may read or reassign at runtime.
 */
package com.galrovel.android.sdk.mutiapi.config;

public final class Switches {

	// 是否启用SDK
	public static boolean sdkEnabled = true;
	// banner是否启用
	public static boolean bannerEnabled = true;
	// 是否开启SDK 调试模式
	public static boolean debugMode = false;

}
