package com.galrovel.android.sdk.zplayad.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.galrovel.android.sdk.zplayad.AdEventData;
import com.galrovel.android.sdk.zplayad.AdUtils;

import java.util.List;
import java.util.Map;

/**
 * Started with "pkg" when a package is installed: if it is an app the SDK downloaded, reports the
 * install (event type 5), opens the app and drops its pending-install record.
 */
public class OpenPkgService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String pkg = intent == null ? null : intent.getStringExtra("pkg");
		// A package the SDK did not download has no record, so it only stops.
		List<Map<String, String>> pending = pkg == null ? null : DownloadRecordStore.getPendingInstalls(this, pkg);
		if (pending != null && !pending.isEmpty()) {
			// Only the first record is reported, but every record for the package is deleted
			// below.
			Map<String, String> data = pending.get(0);
			// Event "5" is an install. The fields come from the columns stored at download time,
			// plus the current OS version.
			AdUtils.startEventReportService(this, new AdEventData(data.get("adID"), data.get("appKey"),
					data.get("plmn"), data.get("appChannel"), data.get("uuid"), data.get("adType"), "5",
					data.get("ssp"), data.get("sdkVersion"), Build.VERSION.RELEASE, data.get("clickId"),
					data.get("targetId"), data.get("displayTrackerUrl"), data.get("clickTrackerUrl"),
					data.get("adPrice"), data.get("param1"), data.get("param2"), data.get("param3"),
					data.get("param4")));
			Intent open = getPackageManager().getLaunchIntentForPackage(pkg);
			// An app without a launch activity is still reported and removed, just not opened.
			if (open != null) {
				open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(open);
			}
			DownloadRecordStore.deletePendingInstall(this, pkg);
			Logger.log("OpenPkgService", "installed " + pkg + ": reported, opened, record removed");
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
