package com.galrovel.android.sdk.zplayad.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galrovel.android.sdk.zplayad.AdEventData;
import com.galrovel.android.sdk.zplayad.AdUtils;
import com.galrovel.android.sdk.zplayad.GalrovelAD;

/**
 * Opens an ad's page in the system browser, on the UI thread, and reports the click (event type
 * 1) with the ad's sub-type and the page's title and label.
 */
final class BrowserOpener implements Runnable {
	private final Activity activity;
	private final String adId, title, label, url, subType;

	BrowserOpener(Activity activity, String adId, String title, String description, String label, String url,
			String subType, String impressionCount, String videoProcess, String x, String y, String mp,
			String networkType, String latency, String timeUse) {
		this.activity = activity;
		this.adId = adId;
		this.title = title;
		this.label = label;
		this.url = url;
		this.subType = subType;
	}

	@Override
	public void run() {
		// Without a URL, nothing opens and no click is reported.
		if (AdUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The click is reported only once a browser has started. With no browser, it returns
		// before the report.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.log("BrowserOpener", "no browser for " + url);
			return;
		}
		// Event "1" is a click. In OpenPkgService's argument order, the URL, title and label go in
		// param1 to param3.
		AdUtils.startEventReportService(activity, new AdEventData(adId, GalrovelAD.appKey,
				AdUtils.getSimOperator(activity), GalrovelAD.appChannel, AdUtils.getUuid(activity), subType, "1", "",
				"android1.0", Build.VERSION.RELEASE, "", "", "", "", "", url, title, label, ""));
	}
}
