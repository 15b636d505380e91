package com.galrovel.android.sdk.mutiapi.third.baidu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.util.CommonUtils;
import com.galrovel.android.sdk.mutiapi.listener.GalrovelLayerListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the provider's ad API for one ad: posts an AdConfig (the position as its name, an AdSlot of
 * the slot type taking HTML, the slot's size in pixels as the device Size) and reads an AdBatch.
 * The first entry gives the page (its header, its content's description, its footer) and the
 * click-count address (its content's link). Runs off the UI thread and answers on it.
 */
public class AdRequest {
	static final String API_URL = "http://mobads.adprovider.example/api/ads";

	private final Activity activity;
	private final AdResultListener listener;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Written by destroy on any thread and read on the UI thread by answer, hence volatile.
	 */
	private volatile boolean destroyed;
	private String appId, positionId;
	private int type, width, height;

	public AdRequest(Activity activity, AdResultListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** type is GalrovelLayerListener's layer type: 2 banner, 1 interstitial. */
	public void setParams(String appId, String positionId, int type, int widthPx, int heightPx) {
		// Must come before load, which sends these values. Any type but banner asks for an
		// interstitial slot.
		this.appId = appId;
		this.positionId = positionId;
		this.type = type;
		this.width = widthPx;
		this.height = heightPx;
	}

	public void load() {
		// Even this early failure is posted, so the listener is never called from inside load.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			answer(null, null, GalrovelLayerListener.ERROR_NO_NETWORK);
			return;
		}
		final byte[] request;
		try {
			// Built on the caller's thread; a failure here answers ERROR_INTERNAL and sends
			// nothing.
			request = buildConfig();
		} catch (Exception e) {
			answer(null, null, GalrovelLayerListener.ERROR_INTERNAL);
			return;
		}
		// One new thread per load; a second load runs alongside the first and both answer.
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetch(request);
			}
		}).start();
	}

	public void destroy() {
		// Only silences later answers; a request in flight still runs to the end.
		destroyed = true;
	}

	private byte[] buildConfig() throws Exception {
		AdConfig.AdSlot slot = AdConfig.AdSlot.newBuilder()
				.setType(type == GalrovelLayerListener.LAYER_TYPE_BANNER ? AdConfig.AdType.BANNER
						: AdConfig.AdType.INTERSTITIAL)
				.addEntry(MaterialType.HTML).buildPartial();
		// The builder sets the slot only from coded input, so it merges the slot field first.
		ByteArrayOutputStream slotField = new ByteArrayOutputStream();
		com.a.a.c slotOut = new com.a.a.c(slotField);
		slotOut.a(2, slot);
		slotOut.a();
		AdConfig.AdConfigBuilder builder = (AdConfig.AdConfigBuilder) AdConfig.newBuilder()
				.a(new ByteArrayInputStream(slotField.toByteArray()));
		AdConfig config = builder.setName(positionId)
				.setDevice(Size.newBuilder().setWidth(width).setHeight(height))
				.addEntry(InteractionType.SURFING).build();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		com.a.a.c out = new com.a.a.c(bytes);
		config.a(out);
		out.a();
		return bytes.toByteArray();
	}

	private void fetch(byte[] request) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(API_URL + "?appid=" + URLEncoder.encode(appId, "UTF-8")).openConnection();
			// 10 s to connect and 10 s per read; running out of either ends as
			// ERROR_NETWORK_ERROR.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-protobuf");
			OutputStream body = conn.getOutputStream();
			body.write(request);
			body.close();
			// Any status but 200 is a network error and the body is not read.
			if (conn.getResponseCode() != 200) {
				answer(null, null, GalrovelLayerListener.ERROR_NETWORK_ERROR);
				return;
			}
			InputStream in = conn.getInputStream();
			AdBatch batch = AdBatch.parseFrom(in);
			in.close();
			// Only the first entry is used; an empty batch or one without content is no fill.
			if (batch.getEntriesCount() == 0 || !batch.getEntries(0).hasContent()) {
				answer(null, null, GalrovelLayerListener.ERROR_NO_FILL);
				return;
			}
			AdInfo entry = batch.getEntries(0);
			AdInfo.AdContent content = entry.getContent();
			// The page is the header, the description and the footer joined with nothing between.
			answer(entry.getHeader() + content.getDescription() + entry.getFooter(), content.getLink(),
					GalrovelLayerListener.SUCCESS);
		} catch (com.a.a.c.a | com.a.a.g e) {
			answer(null, null, GalrovelLayerListener.ERROR_INVALID);
		} catch (java.io.IOException e) {
			// Timeouts are IOExceptions too, so they land here.
			answer(null, null, GalrovelLayerListener.ERROR_NETWORK_ERROR);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void answer(final String html, final String clickUrl, final int code) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked at delivery on the UI thread, so an answer posted before destroy is
				// still dropped.
				if (!destroyed) {
					listener.onResult(html, clickUrl, code);
				}
			}
		});
	}
}
