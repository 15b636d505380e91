/*
 * Plain enum of three status values, carrying no fields or methods.
 */
package com.galrovel.android.sdk.mutiapi.bean;

public enum MediaStatusCode {
	/**
	 * 显示成功
	 */
	SHOW,
	/**
	 * 未准备好
	 */
	NOTPREPARED,
	/**
	 * 已达到展现上限
	 */
	OUTLIMIT;
}
