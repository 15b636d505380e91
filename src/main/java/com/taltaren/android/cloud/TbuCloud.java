package com.taltaren.android.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talleren.androidtools.Debug;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The cloud statistics client: registers the app, creates players and records the app's marks,
 * each as a form post to the cloud, one at a time off the calling thread. Callbacks run on that
 * worker thread.
 */
public class TbuCloud {
	private static final String CLOUD_URL = "http://cloud.taltaren.example/cloud/";
	private static final String PREFS = "TBU_CLOUD";
	/**
	 * A single thread runs the posts in the order they were queued, so init goes out before the
	 * posts of any later call.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	/** Whether the game's detail (login times) is recorded along with the marks. */
	public static boolean openDataRecord = false;

	private static String appId = "";
	private static String appKey = "";
	private static String version = "";

	public static void initCloud(Context context, final TbuCallback callback, String id,
			String key, String appVersion) {
		appId = id;
		appKey = key;
		version = appVersion;
		// Built before queuing, so a later initCloud does not change what this post sends.
		final Map<String, String> params = base();
		params.put("version", version);
		worker.execute(new Runnable() {
			@Override
			public void run() {
				callback.result(post("init", params) != null);
			}
		});
	}

	public static void createPlayer(CloudPlayer player, final CreatePlayerCallback callback) {
		final Map<String, String> params = base();
		params.putAll(player.getFields());
		worker.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = post("player", params);
				// Counts as a failure when the answer lacks playerId, even when its code is 0.
				String playerId = answer == null ? null : answer.optString("playerId", null);
				callback.result(playerId != null, playerId);
			}
		});
	}

	public static void updatePlayerInfo(String playerId) {
		Map<String, String> params = base();
		params.put("playerId", playerId);
		send("update", params);
	}

	public static void markAppOpened(Activity activity) {
		mark("opened", activity.getClass().getName());
	}

	/** Marks the user new on the first call on this device, returning on every later one. */
	public static void markUserType(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		boolean known = sp.getBoolean("known", false);
		// The flag is written before the mark is sent, so a failed post still makes the next call
		// report "returning".
		sp.edit().putBoolean("known", true).commit();
		mark("usertype", known ? "returning" : "new");
	}

	public static void markUserLogin(Context context, long time) {
		// Without openDataRecord, the login is marked with an empty value instead of the time.
		mark("login", openDataRecord ? String.valueOf(time) : "");
	}

	private static void mark(String type, String value) {
		Map<String, String> params = base();
		params.put("type", type);
		params.put("value", value);
		send("mark", params);
	}

	/**
	 * Reads appId and appKey when the call is made, not when the post runs. Calls made before
	 * initCloud send empty values.
	 */
	private static Map<String, String> base() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		return params;
	}

	private static void send(final String path, final Map<String, String> params) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				post(path, params);
			}
		});
	}

	/** Posts the form; gives the answer when the cloud says code 0, otherwise null. */
	private static JSONObject post(String path, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys go out as they are, while values are UTF-8 form-encoded. A null value is
				// sent as the text "null".
				body.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(CLOUD_URL + path).openConnection();
			// Ten seconds each to connect and to read. A timeout lands in the catch and gives
			// null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A non-200 answer is still read from the error stream, so the cloud's code can be
			// logged.
			InputStream in = conn.getResponseCode() == 200 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// A null stream leaves the body empty, which fails to parse, so the call returns null.
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				data.write(buf, 0, n);
			}
			JSONObject answer = new JSONObject(data.toString("UTF-8"));
			// A missing code reads as -1, so only an explicit 0 counts as success.
			if (answer.optInt("code", -1) != 0) {
				Debug.e("TbuCloud->" + path + " refused: " + answer);
				return null;
			}
			return answer;
		} catch (Exception e) {
			Debug.e("TbuCloud->" + path + " failed: " + e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
