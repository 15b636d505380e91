/*
 * Declares no methods, so implementing it only makes a type assignable here.
 */
package com.galrovel.android.sdk.mutiapi.listener;

public interface MarkerListener
{
}
