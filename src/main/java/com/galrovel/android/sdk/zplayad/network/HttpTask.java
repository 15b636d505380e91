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
 * sends the parameters as a form, otherwise they go in the query; stringBody posts body as the
 * whole request body instead. The last three values (a timeout in ms, -1 for HttpConfig's, and
 * two progress flags) are the callers' form; this task shows no progress of its own.
 */
public class HttpTask extends AsyncTask<Map<String, String>, Void, String> {
	private final Context context;
	private final StringCallback callback;
	private final boolean post;
	private final boolean stringBody;
	private final String body;

	public HttpTask(Context context, StringCallback callback, boolean post, boolean stringBody, String body,
			int timeout, boolean showProgress, boolean cancelable) {
		this.context = context;
		this.callback = callback;
		this.post = post;
		this.stringBody = stringBody;
		this.body = body;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		Map<String, String> map = maps[0];
		List<String> keys = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (!AdUtils.URL_KEY.equals(entry.getKey())) {
				keys.add(entry.getKey());
				values.add(entry.getValue() == null ? "" : entry.getValue());
			}
		}
		String url = map.get(AdUtils.URL_KEY);
		String[] k = keys.toArray(new String[0]);
		String[] v = values.toArray(new String[0]);
		HttpResult result = stringBody ? HttpResult.postString(context, url + AdUtils.buildQueryString(k, v), body)
				: post ? HttpResult.postForm(context, url, k, v) : HttpResult.get(context, url, k, v);
		return result.getCode() == 0 ? result.getContent2() : null;
	}

	@Override
	protected void onPostExecute(String content) {
		if (callback != null) {
			callback.onResult(content);
		}
	}
}
