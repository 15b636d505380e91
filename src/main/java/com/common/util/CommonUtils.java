package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galrovel.android.sdk.mutiapi.bean.ProviderBean;
import com.galrovel.android.sdk.mutiapi.config.NetConfig;
import com.galrovel.android.sdk.mutiapi.http.HashUtil;
import com.galrovel.android.sdk.zplayad.AdUtils;
import com.galrovel.android.sdk.zplayad.utils.NetworkInfo2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The ad SDK's utilities: logging, text and collection checks, screen, device and network facts,
 * the app's ad settings, preferences, request maps and signing, and JSON and XML parsing.
 * CommonUtil, Utils and the com.sdk.util and com.tools.common CommonUtils are other names for it.
 */
public class CommonUtils {
	/** The key under which a request map carries its URL: ad SDK two's, as the maps are one shape. */
	public static final String URL_KEY = AdUtils.URL_KEY;
	/**
	 * A preference file of its own, separate from AdUtils' "galrovel_ad", so values saved here
	 * never reach the ad SDK's uuid.
	 */
	private static final String PREFS = "api_info";

	// ---- logging ----

	public static void log(String tag, String msg) {
		if (NetConfig.isLogEnabled()) {
			// String.valueOf logs a null message as "null"; nothing is logged at all while
			// NetConfig has logging off.
			Log.d(tag, String.valueOf(msg));
		}
	}

	/**
	 * logD, debug and logDebug are other names of log; logV calls trace (verbose), logI and
	 * logInfo call info.
	 */
	public static void logD(String tag, String msg) {
		log(tag, msg);
	}

	public static void debug(String tag, String msg) {
		log(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		log(tag, msg);
	}

	public static void trace(String tag, String msg) {
		if (NetConfig.isLogEnabled()) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void logV(String tag, String msg) {
		trace(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (NetConfig.isLogEnabled()) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logI(String tag, String msg) {
		info(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		info(tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (NetConfig.isLogEnabled()) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void logProvider(ProviderBean provider, String how) {
		// A null provider is logged as "none".
		info("Frequency", how + " provider is " + (provider == null ? "none" : provider.getProviderName()));
	}

	// ---- text and collections ----

	public static boolean isNotEmpty(String text) {
		// Whitespace counts as text here; hasText is the check that trims.
		return text != null && text.length() > 0;
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}

	public static boolean hasText(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean hasElements(Collection<?> collection) {
		return isNotEmpty(collection);
	}

	public static String optString(JSONObject json, String key, String fallback) {
		// Checking isNull first gives the fallback for a JSON null, which optString alone would
		// return as the text "null".
		return json.isNull(key) ? fallback : json.optString(key, fallback);
	}

	// ---- screen ----

	public static int dip2px(Context context, float dip) {
		return AdUtils.dpToPx(context, dip);
	}

	public static int dipToPx(Context context, float dip) {
		return dip2px(context, dip);
	}

	/** The screen's width and height in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int[] getScreenMetrics(Context context) {
		return getScreenSize(context);
	}

	/** 2 for a tablet (smallest width 600 dp or more), 1 for a phone. */
	public static int getDeviceType(Context context) {
		Configuration config = context.getResources().getConfiguration();
		// smallestScreenWidthDp is the shorter side, so the answer does not change on rotation.
		return config.smallestScreenWidthDp >= 600 ? 2 : 1;
	}

	// ---- device and network ----

	public static boolean isNetworkAvailable(Context context) {
		return AdUtils.isNetworkConnected(context);
	}

	/** "wifi", "mobile", or "unknown" without a connection. */
	public static String getNetworkType(Context context) {
		int env = NetworkInfo2.getNetEnv(context);
		// Any value of getNetEnv but 0 and 1 reads as "mobile".
		return env == 0 ? "unknown" : env == 1 ? "wifi" : "mobile";
	}

	public static String getImei(Context context) {
		return AdUtils.getImei(context);
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
		// No Wi-Fi service or no connection info gives "", never null.
		return mac == null ? "" : mac;
	}

	/** The SIM operator's MCC and MNC, such as "46000", or "" without a SIM. */
	public static String getPlmn(Context context) {
		return AdUtils.getSimOperator(context);
	}

	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other or none. */
	public static int getOperator(Context context) {
		// getPlmn gives "" rather than null, so a missing SIM falls through to 0.
		String plmn = getPlmn(context);
		if (plmn.equals("46000") || plmn.equals("46002") || plmn.equals("46007")) {
			return 1;
		}
		if (plmn.equals("46001") || plmn.equals("46006")) {
			return 2;
		}
		if (plmn.equals("46003") || plmn.equals("46005") || plmn.equals("46011")) {
			return 3;
		}
		return 0;
	}

	// ---- the app ----

	public static String getAppName(PackageManager pm, String packageName) {
		try {
			return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed gives "" rather than an exception.
			return "";
		}
	}

	public static String getVersionName(PackageManager pm, String packageName) {
		try {
			String name = pm.getPackageInfo(packageName, 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The game id given to the ad server, from the manifest meta-data GALROVEL_GAMEID. */
	public static String getGameId(Context context) {
		return metaData(context, "GALROVEL_GAMEID");
	}

	/** The channel id given to the ad server, from the manifest meta-data GALROVEL_CHANNELID. */
	public static String getChannelId(Context context) {
		return metaData(context, "GALROVEL_CHANNELID");
	}

	private static String metaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			// Read with get and String.valueOf, not getString: a numeric manifest value is stored
			// as a number, which getString would give as null. E.g. 1001 comes out as "1001".
			return meta == null || meta.get(key) == null ? "" : String.valueOf(meta.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	// ---- preferences ----

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously, so the value is on disk when this returns.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void saveInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void saveLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static int readInt(Context context, String key, int fallback) {
		return prefs(context).getInt(key, fallback);
	}

	public static long readLong(Context context, String key, long fallback) {
		return prefs(context).getLong(key, fallback);
	}

	public static String getPrefString(Context context, String key, String fallback) {
		return prefs(context).getString(key, fallback);
	}

	public static long getPrefLong(Context context, String key, long fallback) {
		return readLong(context, key, fallback);
	}

	public static boolean containsKey(Context context, String key) {
		return prefs(context).contains(key);
	}

	// ---- requests ----

	/** A request map for ClickReportTask, the same shape as ad SDK two's params maps. */
	public static Map<String, String> buildParams(String url, String[] keys, String[] values) {
		return AdUtils.buildParamMap(url, keys, values);
	}

	public static Map<String, String> buildRequestMap(String url, String[] keys, String[] values) {
		return buildParams(url, keys, values);
	}

	/** A request map for a URL that carries its own query; a non-empty body is posted as "body". */
	public static Map<String, String> buildRequestParams(String url, String body) {
		// An empty or null body gives a map holding only the URL.
		return isNotEmpty(body) ? buildParams(url, new String[] { "body" }, new String[] { body })
				: buildParams(url, new String[0], new String[0]);
	}

	/** The MD5 of "k1=v1&k2=v2..." over every key but "sign", in order. */
	public static String sign(String[] keys, String[] values) {
		StringBuilder text = new StringBuilder();
		// values must be at least as long as keys. E.g. keys {"a","sign","b"} with values
		// {"1","x",null} sign "a=1&b=": "sign" is skipped wherever it sits and a null value is
		// signed as empty.
		for (int i = 0; i < keys.length; i++) {
			if (!"sign".equals(keys[i])) {
				if (text.length() > 0) {
					text.append('&');
				}
				text.append(keys[i]).append('=').append(values[i] == null ? "" : values[i]);
			}
		}
		return HashUtil.md5(text.toString());
	}

	public static String readStream(InputStream in, String coding) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		// The stream is closed after a full read; a null or empty coding falls back to NetConfig's
		// encoding.
		in.close();
		return out.toString(isNotEmpty(coding) ? coding : NetConfig.getEncoding());
	}

	// ---- parsing ----

	/**
	 * Fills a new bean of the class from the JSON object, field by field under the field's own
	 * name: numbers, booleans (ints as non-zero), strings, nested beans and lists of beans.
	 */
	public static Object parseJson(JSONObject json, Class<?> clazz) {
		try {
			// Needs a no-argument constructor; any failure in this bean or a nested one makes the
			// whole result null.
			Object bean = clazz.getDeclaredConstructor().newInstance();
			for (Field field : clazz.getDeclaredFields()) {
				// Static fields, absent keys and JSON nulls leave the field at its default.
				if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
					continue;
				}
				// Lets private fields be filled too.
				field.setAccessible(true);
				field.set(bean, jsonValue(json.get(field.getName()), field));
			}
			return bean;
		} catch (Exception e) {
			warn("CommonUtils", "parseJson " + clazz.getName() + ": " + e);
			return null;
		}
	}

	private static Object jsonValue(Object value, Field field) throws Exception {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			// Numbers go through their text, so 12 and "12" both parse; "1.5" into an int throws
			// and nulls the whole bean.
			return Integer.valueOf(String.valueOf(value).trim());
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(String.valueOf(value).trim());
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(String.valueOf(value).trim());
		}
		if (type == boolean.class || type == Boolean.class) {
			// A JSON boolean is kept; any other value is true unless its text is exactly "0".
			return value instanceof Boolean ? value : !"0".equals(String.valueOf(value).trim());
		}
		if (type == String.class) {
			return String.valueOf(value);
		}
		if (List.class.isAssignableFrom(type)) {
			// The item type comes from the field's type argument; a raw List fails the cast and
			// nulls the bean. An item that fails to parse is added as null.
			Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(item == String.class ? array.getString(i) : parseJson(array.getJSONObject(i), item));
			}
			return list;
		}
		return parseJson((JSONObject) value, type);
	}

	/**
	 * Reads an XML document into a map of the root's children: a child holding elements gives a
	 * map of their names to their text, a plain child gives its text.
	 */
	public static Map<String, Object> parseXml(InputStream in) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Map<String, String> inner = new HashMap<String, String>();
				NodeList grand = child.getChildNodes();
				for (int j = 0; j < grand.getLength(); j++) {
					if (grand.item(j).getNodeType() == Node.ELEMENT_NODE) {
						inner.put(grand.item(j).getNodeName(), grand.item(j).getTextContent());
					}
				}
				// A child with element children becomes a map, otherwise its text; a repeated name
				// at either level keeps the last one.
				result.put(child.getNodeName(), inner.isEmpty() ? child.getTextContent() : inner);
			}
			in.close();
		} catch (Exception e) {
			// On any failure the children read so far are returned, possibly none.
			warn("CommonUtils", "parseXml: " + e);
		}
		return result;
	}
}
