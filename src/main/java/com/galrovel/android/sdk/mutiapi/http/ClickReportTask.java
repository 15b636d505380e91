package com.galrovel.android.sdk.mutiapi.http;

import android.content.Context;
import android.os.AsyncTask;

import com.common.util.CommonUtils;
import com.galrovel.android.sdk.mutiapi.config.NetConfig;
import com.galrovel.android.sdk.zplayad.network.HttpResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs one request map (the URL under CommonUtils.URL_KEY, then its parameters) through
 * HttpRequester off the UI thread, and gives the body (null on failure) and the status code to
 * the callback, if any, on the UI thread. post sends the parameters as a form; otherwise they go
 * in the query. The last flag keeps the callers' form: every caller passes false.
 */
public class ClickReportTask extends AsyncTask<Map<String, String>, Void, HttpResult> {
	private final Context context;
	private final ResultCallback callback;
	private final boolean post;

	public ClickReportTask(Context context, ResultCallback callback, boolean post, boolean stringBody) {
		this.context = context;
		this.callback = callback;
		this.post = post;
	}

	@Override
	protected HttpResult doInBackground(Map<String, String>... maps) {
		// Only the first map is run.
		Map<String, String> map = maps[0];
		String url = map.get(CommonUtils.URL_KEY);
		List<String> keys = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		// Parameters follow the map's order, which buildParams' LinkedHashMap keeps as the given
		// key order. The URL entry is left out and a null value is sent as "".
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (!CommonUtils.URL_KEY.equals(entry.getKey())) {
				keys.add(entry.getKey());
				values.add(entry.getValue() == null ? "" : entry.getValue());
			}
		}
		String[] k = keys.toArray(new String[0]);
		String[] v = values.toArray(new String[0]);
		// NetConfig's encoding is handed to HttpRequester for the request.
		String coding = NetConfig.getEncoding();
		return post ? HttpRequester.postForm(context, url, k, v, coding, null)
				: HttpRequester.getRequest(context, url, k, v, coding, null);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		// Runs on the UI thread; with no callback the result is dropped.
		if (callback != null) {
			callback.onResult(result.getContent(), result.getMessage());
		}
	}
}
