/*
 * Keeps the server address in one public, reassignable static field.
 */
package com.galrovel.android.sdk.mutiapi.config;

public final class UrlConfig {

	public static String serverUrl = "https://os.adserver.example/newpoly.php";

}
