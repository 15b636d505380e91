package com.galrovel.android.sdk.zplayad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrovel.android.sdk.zplayad.core.network.config.HttpConfig;
import com.galrovel.android.sdk.zplayad.network.Base64Encoder;
import com.galrovel.android.sdk.zplayad.network.HttpTask;
import com.galrovel.android.sdk.zplayad.network.StringCallback;
import com.galrovel.android.sdk.zplayad.utils.Logger;
import com.galrovel.android.sdk.zplayad.utils.Size;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The ad SDK's helpers: views and dialogs, screen, device and app facts, the uuid the ad service
 * gives this device, JSON and text helpers, request building, and event reports.
 */
public final class AdUtils {
	/** The ad service's base address. */
	public static final String SERVICE_URL = "https://adservice.adsdk.example/";
	/** The key under which a params map carries its URL; the other entries are its parameters. */
	public static final String URL_KEY = "url";
	/**
	 * Separate from CommonUtils' "api_info" file; the uuid lives only here.
	 */
	private static final String PREFS = "galrovel_ad";
	private static final String UUID_KEY = "uuid";

	private AdUtils() {
	}

	// ---- views ----

	public static WebView createWebView(Activity activity) {
		WebView web = new WebView(activity);
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		// Pages decode text in HttpConfig's charset, the one the requests use.
		settings.setDefaultTextEncodingName(HttpConfig.getCharset());
		// 0 is a fully transparent color, so what lies behind shows around the page.
		web.setBackgroundColor(0);
		web.setVerticalScrollBarEnabled(false);
		web.setHorizontalScrollBarEnabled(false);
		return web;
	}

	/** A dialog with no title over a translucent window, for the ad pages. */
	public static Dialog createDialog(Activity activity) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		// Asked before the dialog gets content, as Android requires for window features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	public static int getDrawableId(Context context, String name) {
		// 0 when the package has no drawable of that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The largest size of the same ratio within the maximum; a size that fits is kept. */
	public static Size computeFitSize(int width, int height, int maxWidth, int maxHeight) {
		// Non-positive sizes and sizes that already fit come back as they are; larger ones only
		// shrink.
		if (width <= 0 || height <= 0 || (width <= maxWidth && height <= maxHeight)) {
			return new Size(width, height);
		}
		// E.g. 1280 x 720 into 640 x 640: scale min(0.5, 0.89) = 0.5, giving 640 x 360. Results
		// are truncated.
		float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
		return new Size((int) (width * scale), (int) (height * scale));
	}

	/** The activity's orientation as Configuration gives it: 1 portrait, 2 landscape. */
	public static int getOrientation(Activity activity) {
		return activity.getResources().getConfiguration().orientation;
	}

	/** 2 for a tablet (a diagonal of 7 inches or more), 1 for a phone. */
	public static int getTerminalType(int width, int height, float density) {
		// Diagonal in pixels over 160 x density, in double: 1080 x 1920 at density 3 is about 2203
		// / 480 = 4.6 inches, a phone.
		double inches = Math.sqrt((double) width * width + (double) height * height) / (160 * density);
		return inches >= 7 ? 2 : 1;
	}

	// ---- device and app ----

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			// Without the phone-state permission getDeviceId throws SecurityException; that and a
			// null id both read as "".
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The SIM's operator code (MCC and MNC), or "" without a SIM. */
	public static String getSimOperator(Context context) {
		String plmn = telephony(context).getSimOperator();
		return plmn == null ? "" : plmn;
	}

	/** The operator code of the network the device is registered on, or "" without one. */
	public static String getNetworkOperator(Context context) {
		String plmn = telephony(context).getNetworkOperator();
		return plmn == null ? "" : plmn;
	}

	public static String getAppVersionName(Context context, String packageName) {
		try {
			String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The installed package's version code, or -1 when it is not installed. */
	public static int getAppVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// ---- uuid ----

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean hasUuid(Context context) {
		// Whitespace alone counts as no uuid.
		return !isEmpty(getUuid(context));
	}

	public static String getUuid(Context context) {
		return prefs(context).getString(UUID_KEY, "");
	}

	/**
	 * Asks the ad service for this device's uuid and keeps it; the callback is told whether one
	 * came.
	 */
	public static void initialize(final Activity activity, String appKey, String appChannel,
			final BooleanCallback callback) {
		Map<String, String> params = buildParamMap(SERVICE_URL + "ad/init",
				new String[] { "appKey", "appChannel", "imei", "androidId" },
				new String[] { appKey, appChannel, getImei(activity), getAndroidId(activity) });
		new HttpTask(activity, new StringCallback() {
			@Override
			public void onResult(String content) {
				// A null or malformed answer parses to an empty object, so uuid is "" and nothing
				// is stored.
				JSONObject data = getJsonObject(createJsonObject(content), "data");
				String uuid = data == null ? "" : getJsonString(data, "uuid");
				// An empty answer leaves any uuid kept before in place, yet the callback still
				// hears false.
				if (!isEmpty(uuid)) {
					prefs(activity).edit().putString(UUID_KEY, uuid).commit();
				}
				callback.onResult(!isEmpty(uuid));
			}
		}, true, false, "", -1, false, false).execute(params);
	}

	// ---- JSON and text ----

	/** The text parsed as a JSON object, or an empty object when it is not one. */
	public static JSONObject createJsonObject(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	/** The value under the key as text, or "" when it is absent or null. */
	public static String getJsonString(JSONObject json, String key) {
		// isNull first, so a JSON null gives "" and not the text "null".
		return json == null || json.isNull(key) ? "" : json.optString(key, "");
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** Empty, or the text "null" that a JSON null turns into. */
	public static boolean isEmptyString(String text) {
		return isEmpty(text) || "null".equalsIgnoreCase(text.trim());
	}

	public static void writeLog(String tag, String msg) {
		Logger.log(tag, msg);
	}

	// ---- requests ----

	private static String encode(String value) {
		try {
			// A null value is sent as empty. Only values pass through here, never keys: "a b&c"
			// becomes "a+b%26c".
			return URLEncoder.encode(value == null ? "" : value, HttpConfig.getCharset());
		} catch (UnsupportedEncodingException e) {
			// Reached only when the platform lacks HttpConfig's charset.
			throw new IllegalStateException(e);
		}
	}

	/** "k1=v1&k2=v2" with the values URL-encoded. */
	private static String joinPairs(String[] keys, String[] values) {
		StringBuilder text = new StringBuilder();
		// Null keys give ""; values must be at least as long as keys. E.g. {"a","b"} with {"1 2",
		// null} gives "a=1+2&b=".
		for (int i = 0; keys != null && i < keys.length; i++) {
			if (i > 0) {
				text.append('&');
			}
			text.append(keys[i]).append('=').append(encode(values[i]));
		}
		return text.toString();
	}

	/** "?k1=v1&k2=v2", or "" without keys. */
	public static String buildQueryString(String[] keys, String[] values) {
		return keys == null || keys.length == 0 ? "" : "?" + joinPairs(keys, values);
	}

	public static List<NameValuePair> buildNameValuePairs(String[] keys, String[] values) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < keys.length; i++) {
			// Unlike joinPairs, values go in without URL-encoding.
			pairs.add(new BasicNameValuePair(keys[i], values[i]));
		}
		return pairs;
	}

	/** A params map for HttpTask: the URL under URL_KEY, then each key with its value. */
	public static Map<String, String> buildParamMap(String url, String[] keys, String[] values) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps the URL first and the parameters in the given order. A key "url"
		// would replace the URL, and a repeated key keeps its first place with the last value.
		params.put(URL_KEY, url);
		for (int i = 0; i < keys.length; i++) {
			params.put(keys[i], values[i]);
		}
		return params;
	}

	/** The "m" parameter: the pairs "k1=v1&k2=v2", URL-encoded, in Base64Encoder's Base64. */
	public static String buildEncryptedPostData(String[] keys, String[] values) {
		try {
			// Decoding this Base64 gives the URL-encoded pairs, not plain text.
			return Base64Encoder.encode(joinPairs(keys, values).getBytes(HttpConfig.getCharset()));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The form body a WebView posts: "k1=v1&k2=v2", URL-encoded. */
	public static byte[] buildWebViewPostData(String[] keys, String[] values) {
		try {
			return joinPairs(keys, values).getBytes(HttpConfig.getCharset());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		// Closed after a full read and decoded in HttpConfig's charset.
		return out.toString(HttpConfig.getCharset());
	}

	// ---- pages and events ----

	/** Runs the script ("javascript:...") in the page, on the UI thread. */
	public static void loadScript(final WebView webView, final String script) {
		// Posting to the view lets callers on any thread run scripts; the script runs after the
		// current UI work.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(script);
			}
		});
	}

	/** Shows the ad's details page in a dialog; cancelling closes it. */
	public static void showDetails(Activity activity, String adId) {
		Dialog dialog = createDialog(activity);
		WebView web = createWebView(activity);
		web.setWebViewClient(new WebViewClient());
		dialog.setContentView(web);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DetailsCancelListener());
		dialog.show();
		// The uuid is "" until initialize has stored one.
		web.loadUrl(SERVICE_URL + "ad/details" + buildQueryString(new String[] { "adId", "uuid" },
				new String[] { adId, getUuid(activity) }));
	}

	/** Hands the event to the ReportService, which posts it to the ad service. */
	public static void startEventReportService(Context context, AdEventData data) {
		Intent intent = new Intent(context, ReportService.class);
		// AdEventData is Serializable, which lets it travel in the Intent.
		intent.putExtra(ReportService.EXTRA_EVENT, data);
		context.startService(intent);
	}
}
