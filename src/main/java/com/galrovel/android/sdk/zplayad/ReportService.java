package com.galrovel.android.sdk.zplayad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.zplayad.network.HttpResult;
import com.galrovel.android.sdk.zplayad.utils.Logger;

/**
 * Posts each AdEventData it is started with to the ad service's event endpoint, off the UI
 * thread, and stops when the last one is sent.
 */
public class ReportService extends Service {
	public static final String EXTRA_EVENT = "event";

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent or a missing extra still reaches stopSelf, so the service does not linger.
		final AdEventData data = intent == null ? null : (AdEventData) intent.getSerializableExtra(EXTRA_EVENT);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (data != null) {
					HttpResult result = HttpResult.postForm(ReportService.this, AdUtils.SERVICE_URL + "ad/event",
							data.keys(), data.values());
					Logger.log("ReportService", "event " + data.eventType + " of ad " + data.adId + " sent: " + result.getCode());
				}
				// stopSelf(startId) stops only if no later start is pending, so overlapping
				// reports are each sent.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
