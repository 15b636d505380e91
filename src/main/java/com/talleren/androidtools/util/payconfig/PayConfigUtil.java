/*
 * Loads the billing configuration from a bundled JSON asset into static fields and picks a default
 * billing plugin by carrier. initPayConfigInfo must run before getDefaultPayPlgin; until then the
 * per-type fields are null. Only the first entry of the "payconfig" array is read, filling the
 * version, the supported-plugin list and four per-type defaults. Failures to open, read, parse or
 * close the asset end the process with System.exit(0).
 */
package com.talleren.androidtools.util.payconfig;

import android.content.Context;

import com.talleren.androidtools.Debug;
import com.talleren.androidtools.device.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfigUtil {
	private static final String KEY = "seltarel_key";

	/**
	 * Holds "16" until initPayConfigInfo replaces it with the asset's BCONFIG value.
	 */
	public static String version = "16";// 该版计费系统的版本号

	public static String supportPlagins;// 当前版本支持的所有计费插件

	public static String defaultCMPayPlgin;// 默认类别A计费插件

	public static String defaultCUPayPlgin;// 默认类别C计费插件

	public static String defaultCNPayPlgin;// 默认类别B计费插件

	public static String defaultNAPayPlgin;// 默认类别D计费插件

	private static final String PAY_CONFIG = "json/payconfig.json";

	/**
	 * Reads DeviceInfo.carrier at each call, so it returns the value loaded for the current
	 * carrier. For example, carrier 3 returns the PROP_KEY_TYPEB value.
	 */
	public static String getDefaultPayPlgin() {
		// carrier codes: 1/4 -> type A, 2 -> type C, 3 -> type B, other -> type D
		if (DeviceInfo.carrier == 1
				|| DeviceInfo.carrier == 4) {
			return defaultCMPayPlgin;
		} else if (DeviceInfo.carrier == 2) {
			return defaultCUPayPlgin;
		} else if (DeviceInfo.carrier == 3) {
			return defaultCNPayPlgin;
		} else {
			return defaultNAPayPlgin;
		}
	}

	public static void initPayConfigInfo(Context context) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(PAY_CONFIG);
			// Sizes the buffer from available() and fills it with a single read.
			byte[] data = new byte[inputStream.available()];
			inputStream.read(data);
			String json = new String(data, "utf-8");

			try {
				JSONObject root = new JSONObject(json);
				JSONArray array = root.getJSONArray("payconfig");

				// Any entries after the first are ignored.
				JSONObject node = array.getJSONObject(0);

				version = node.getString("BCONFIG");
				Debug.e("start initPayConfigInfo version=" + version);

				// A missing key makes getString throw, which reaches the JSONException handler
				// below and ends the process.
				if (node.getString("SUPPORT_PLAGINS") != null) {
					supportPlagins = node.getString("SUPPORT_PLAGINS");
					Debug.e("start initPayConfigInfo supportPlagins="
							+ supportPlagins);
				} else {
					Debug.e("BConfig->init, SUPPORT_PLAGINS can not load... ");
					System.exit(0);
				}

				if (node.getString("PROP_KEY_TYPEA") != null) {
					defaultCMPayPlgin = node.getString("PROP_KEY_TYPEA");
					Debug.e("start initPayConfigInfo defaultCMPayPlgin="
							+ defaultCMPayPlgin);
				} else {
					Debug.e("BConfig->init, defaultCMPayPlgin can not load... ");
					System.exit(0);
				}

				// Type B goes into the CN field, which getDefaultPayPlgin returns for carrier 3.
				if (node.getString("PROP_KEY_TYPEB") != null) {
					defaultCNPayPlgin = node.getString("PROP_KEY_TYPEB");
				} else {
					Debug.e("BConfig->init, defaultCUPayPlgin can not load... ");
					System.exit(0);
				}

				// Type C goes into the CU field, which getDefaultPayPlgin returns for carrier 2.
				if (node.getString("PROP_KEY_TYPEC") != null) {
					defaultCUPayPlgin = node.getString("PROP_KEY_TYPEC");
					Debug.e("start initPayConfigInfo defaultCUPayPlgin="
							+ defaultCUPayPlgin);
				} else {
					Debug.e("BConfig->init, defaultCNPayPlgin can not load... ");
					System.exit(0);
				}

				if (node.getString("PROP_KEY_TYPED") != null) {
					defaultNAPayPlgin = node.getString("PROP_KEY_TYPED");
					Debug.e("start initPayConfigInfo defaultNAPayPlgin="
							+ defaultNAPayPlgin);
				} else {
					Debug.e("BConfig->init, defaultNAPayPlgin can not load... ");
					System.exit(0);
				}
			} catch (JSONException e) {
				Debug.e("PayConfigUtil--> getSpPointFromJson,JSONException:"
						+ e.toString());
				System.exit(0);
			}

		} catch (Exception e) {
			Debug.e("PayConfigUtil-->initPayConfigInfo,can not load json from asset :"
					+ e.toString());
			System.exit(0);
		} finally {
			// Even a failure to close the stream ends the process.
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				Debug.e("PayConfigUtil-->getTbuEventByJson, IOException :"
						+ e.toString());
				System.exit(0);
			}
		}
	}

}
