package com.galrovel.android.sdk.zplayad.network;

import android.content.Context;
import android.os.AsyncTask;

import com.galrovel.android.sdk.zplayad.AdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs one params map (the URL under AdUtils.URL_KEY, then its parameters) through HttpResult off
 * the UI thread, and gives the body, or null on failure, to the callback on the UI thread. post
 * sends the parameters as a form, otherwise they go in the query. The other values (a string-body
 * flag, a body, a timeout, two progress flags) keep the callers' form: every caller sends a form
 * with HttpConfig's timeouts and no progress.
 */
public class HttpTask extends AsyncTask<Map<String, String>, Void, String> {
	private final Context context;
	private final StringCallback callback;
	private final boolean post;

	public HttpTask(Context context, StringCallback callback, boolean post, boolean stringBody, String body,
			int timeout, boolean showProgress, boolean cancelable) {
		this.context = context;
		this.callback = callback;
		this.post = post;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		// Only the first map is read.
		Map<String, String> map = maps[0];
		List<String> keys = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// The URL entry is taken out, so it is not sent as a parameter. For example, {URL_KEY:
			// u, a: 1} sends only a=1 to u.
			if (!AdUtils.URL_KEY.equals(entry.getKey())) {
				keys.add(entry.getKey());
				// A null value goes out as "", which keeps the keys and values the same length.
				values.add(entry.getValue() == null ? "" : entry.getValue());
			}
		}
		String url = map.get(AdUtils.URL_KEY);
		String[] k = keys.toArray(new String[0]);
		String[] v = values.toArray(new String[0]);
		HttpResult result = post ? HttpResult.postForm(context, url, k, v) : HttpResult.get(context, url, k, v);
		// Any code but 0 counts as failure, and the callback then gets null.
		return result.getCode() == 0 ? result.getContent() : null;
	}

	@Override
	protected void onPostExecute(String content) {
		// With no callback, the result is dropped.
		if (callback != null) {
			callback.onResult(content);
		}
	}
}
