package com.galrovel.android.sdk.zplayad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.galrovel.android.sdk.zplayad.GalrovelAD;
import com.galrovel.android.sdk.zplayad.ReportService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import testsupport.StandIn;

/** Ad SDK two's JavaScript bridge, downloads and their records, and installs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	private static final String PKG = "com.example.starrunner";
	private Activity activity;
	private Application app;
	private DownloadManager dm;

	@BeforeClass
	public static void server() {
		StandIn.start();
	}

	@Before
	public void setUp() {
		// Downloads are saved to external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		app = RuntimeEnvironment.getApplication();
		dm = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
		// Every init also finishes downloads that completed meanwhile.
		GalrovelAD.init(activity, "xbll-key", "xbll-channel");
		// The store outlives a test's application: start each test with no records.
		for (Map<String, String> record : DownloadRecordStore.getDownloadingList(app)) {
			DownloadRecordStore.deleteDownloading(app, record.get("id"));
		}
		DownloadRecordStore.deletePendingInstall(app, PKG);
	}

	/** Runs the services the app started, as the system would. */
	private void runStartedServices() {
		// Any started service that is not ReportService is taken to be OpenPkgService.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			if (intent.getComponent().getClassName().equals(ReportService.class.getName())) {
				Robolectric.buildService(ReportService.class, intent).create().startCommand(0, 1);
			} else {
				Robolectric.buildService(OpenPkgService.class, intent).create().startCommand(0, 1);
			}
		}
	}

	private void download(String version) {
		// version is compared with the installed versionCode: equal skips the download, higher
		// starts it.
		DownloadHandler.checkAndDownload(activity, "http://adservice.adsdk.example/apk/starrunner.apk", "ad-101",
				"Star Runner", "1", "house", "c-1", "t-1", "", "", "0.1", PKG, version, "", "");
	}

	/** The download manager's request for the newest download record. */
	private ShadowDownloadManager.ShadowRequest request() {
		// The newest record is last; its downloadID keys the download manager's request.
		List<Map<String, String>> records = DownloadRecordStore.getDownloadingList(app);
		return Shadow.extract(shadowOf(dm).getRequest(Long.parseLong(records.get(records.size() - 1).get("downloadID"))));
	}

	@Test
	public void bridgeReportsDownloadsAndOpensTheBrowser() {
		AndroidScriptInterface bridge = new AndroidScriptInterface(activity);
		// Counted first, so the new event is picked out by index after awaiting.
		int events = StandIn.received("event 7").size();
		bridge.reportADEvent("ad-101", PKG, "7", "1", "0", "10", "20", "mp", "ok", "0", "wifi", "30", "40");
		runStartedServices();
		String event = StandIn.await("event 7", events + 1).get(events);
		assertTrue(event, event.contains("adId=ad-101, appKey=xbll-key"));
		assertTrue(event, event.contains("appChannel=xbll-channel"));
		assertTrue(event, event.contains("param1=" + PKG));
		bridge.startDownload("http://adservice.adsdk.example/apk/starrunner.apk", "ad-101", PKG, "", "Star Runner",
				"7", "1", "0", "10", "20", "mp", "wifi", "30", "40");
		assertEquals(1, shadowOf(dm).getRequestCount());
		// The apk goes under .galrovel/galrovelAD/apk/ with the package name as prefix.
		assertTrue(request().getDestination().getPath().contains("/.galrovel/galrovelAD/apk/" + PKG + "_"));
		assertEquals("ad-101", DownloadRecordStore.getDownloadingList(app).get(0).get("adID"));
		int clicks = StandIn.received("event 1").size();
		bridge.openBrowser("Star Runner", "Play", PKG, "http://adservice.adsdk.example/go/ad-101", "ad-101", "7", "1",
				"0", "10", "20", "mp", "wifi", "30", "40");
		// openBrowser posts to the main looper; idle it before looking for the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://adservice.adsdk.example/go/ad-101", browser.getDataString());
		runStartedServices();
		assertTrue(StandIn.await("event 1", clicks + 1).get(clicks).contains("adId=ad-101"));
	}

	@Test
	public void downloadsSkipNewerInstallsAndDuplicatesAndRetryFailures() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = PKG;
		installed.versionCode = 12;
		shadowOf(app.getPackageManager()).installPackage(installed);
		// Installed versionCode 12 equals the offered 12: no request is made.
		download("12");
		assertEquals(0, shadowOf(dm).getRequestCount());
		download("13");
		// A second 13 while the first still downloads is a duplicate: still one request.
		download("13");
		assertEquals(1, shadowOf(dm).getRequestCount());
		String first = DownloadRecordStore.getDownloadingList(app).get(0).get("downloadID");
		// After a failure, downloading again replaces the record: two requests, one record, new
		// id.
		request().setStatus(DownloadManager.STATUS_FAILED);
		download("13");
		assertEquals(2, shadowOf(dm).getRequestCount());
		assertEquals(1, DownloadRecordStore.getDownloadingList(app).size());
		assertTrue(!first.equals(DownloadRecordStore.getDownloadingList(app).get(0).get("downloadID")));
	}

	@Test
	public void aCompletedDownloadWaitsForInstallAndTheInstallOpensTheApp() throws Exception {
		File apk = downloadedApk();
		Intent installer = new Intent(Intent.ACTION_VIEW);
		installer.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The installer intent must resolve for the install screen to start.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(installer, resolve("installer"));
		request().setStatus(DownloadManager.STATUS_SUCCESSFUL);
		long id = request().getId();
		int completes = StandIn.received("event 4").size();
		// Completion moves the record from downloading to pending install, opens the apk in the
		// installer and reports event 4.
		new DownloadCompleteReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		assertEquals(0, DownloadRecordStore.getDownloadingList(app).size());
		assertEquals(1, DownloadRecordStore.getPendingInstalls(app, PKG).size());
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
		runStartedServices();
		assertTrue(StandIn.await("event 4", completes + 1).get(completes).contains("adId=ad-101"));

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
		// The launcher intent must resolve for the app to be opened after install.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve(PKG));
		int installs = StandIn.received("event 5").size();
		// Adding PKG opens the app, reports event 5 and clears its pending install.
		new InstallCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
		runStartedServices();
		assertEquals(PKG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		assertTrue(StandIn.await("event 5", installs + 1).get(installs).contains("adId=ad-101"));
		assertEquals(0, DownloadRecordStore.getPendingInstalls(app, PKG).size());
	}

	@Test
	public void theStartFinishesWhatCompletedMeanwhile() throws Exception {
		File apk = downloadedApk();
		// An init while the download still runs leaves the record in place.
		GalrovelAD.init(activity, "xbll-key", "xbll-channel");
		assertEquals(1, DownloadRecordStore.getDownloadingList(app).size());
		request().setStatus(DownloadManager.STATUS_SUCCESSFUL);
		int completes = StandIn.received("event 4").size();
		// After success, init finishes it as the receiver would: pending install with the apk
		// path, record gone, event 4.
		GalrovelAD.init(activity, "xbll-key", "xbll-channel");
		List<Map<String, String>> pending = DownloadRecordStore.getPendingInstalls(app, PKG);
		assertEquals(apk.getAbsolutePath(), pending.get(0).get("localPath"));
		assertEquals(0, DownloadRecordStore.getDownloadingList(app).size());
		runStartedServices();
		assertTrue(StandIn.await("event 4", completes + 1).get(completes).contains("adId=ad-101"));
	}

	/** Starts a download and writes its apk where the download manager would, parsed as the app. */
	private File downloadedApk() throws Exception {
		download("13");
		File apk = new File(request().getDestination().getPath());
		// An empty file at the destination, with archive info naming PKG, is enough for the
		// package check.
		apk.getParentFile().mkdirs();
		new FileOutputStream(apk).close();
		PackageInfo archive = new PackageInfo();
		archive.packageName = PKG;
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		return apk;
	}

	private static ResolveInfo resolve(String pkg) {
		// A resolvable activity named pkg + ".Main" inside pkg.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Main";
		return info;
	}
}
