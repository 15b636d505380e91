/*
 * Callback with one method that receives a string result.
 */
package com.talleren.androidtools.ugly.http;

public interface SwitchCallback {
	public void result(String content);
}
