/*
 * Decides whether an ad's APK must be downloaded, gives the download to the system
 * DownloadManager, and once it finishes checks the file, reports events and opens the package
 * installer. checkAndDownload compares the installed and offered version codes, then checks the
 * records kept by DownloadRecordStore against the DownloadManager, and either stops with a toast,
 * reuses an APK that is already complete, or calls startDownload. startDownload queues the request
 * and records the system's download ID. resumeDownloadTasks later queries those IDs and passes
 * successful ones to onDownloadFinished. The records link these steps: onDownloadFinished reads
 * the package name and version back from param1 and param2 to find the file in the shared apk
 * directory.
 */
package com.galrovel.android.sdk.zplayad.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.galrovel.android.sdk.zplayad.AdEventData;
import com.galrovel.android.sdk.zplayad.AdUtils;
import com.galrovel.android.sdk.zplayad.GalrovelAD;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;

@TargetApi(11)
public class DownloadHandler {
	
	/**
	 * 
	 * @desc 检查是否已经安装或者是否正在下载或者是否已经下载，以决定之后的操作策略
	 * @param showedFileName 最终显示的名字
	 */
	public static void checkAndDownload(Activity context, String downloadUrl, String downloadID, 
			String showedFileName, String adType, String ssp, String clickId, String targetId,
			String displayTrackerUrl, String clickTrackerUrl, String adPrice,
			String param1, String param2, String param3, String param4) {
		String packageName = param1;
		String versionCode = param2;
		File apkDir;
		// The labelled loop repeats every check after a stale or failed record is deleted. It ends
		// either by returning, or by a break that falls through to startDownload.
		WHILE: while(true) {
			packageName = packageName.trim();
			
			//首先检查系统中是否已经存在该包，并且版本号
			int currentVersionCode = AdUtils.getAppVersionCode(context, packageName);
			Logger.log("DownloadHandler", "当前已经安装的包：["+packageName+"]的版本号是："+currentVersionCode);
			Logger.log("DownloadHandler", "versionCode="+versionCode);
			int VC = 0;
			try {
				VC = Integer.parseInt(versionCode);
			} catch (Exception e) {
				Logger.log("DownloadHandler", "服务器返回的版本号不正确");
				// An unparsable version becomes Integer.MAX_VALUE, so the comparison below only
				// stops the download if the installed code is also Integer.MAX_VALUE.
				versionCode = Integer.MAX_VALUE + "";
			}
			Logger.log("DownloadHandler", "VC="+VC);
			// Example: installed 10, offered "12" gives 10 >= 12, which is false, so checking goes
			// on. Installed 12 and offered "12" returns here with the "already latest" toast.
			if (currentVersionCode >= Integer.parseInt(versionCode)) {
				Logger.log("DownloadHandler", "当前已经安装的包的版本号不小于准备下载的包，那么不进行下载...");
				Toast.makeText(context, "您已经安装["+showedFileName+"]的最新版本，不进行下载...", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Logger.log("DownloadHandler", "当前要下载的包版本号更高，比已经安装于设备上的包");
			}
			
			// 如果系统中不存在，那么继续检查
			if (!AdUtils.isExternalStorageMounted()) {
				Toast.makeText(context, "没有可用sd卡，下载失败...", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 首先使用自定义记录进行检查
			if (DownloadRecordStore.isDownloading(context, downloadUrl)) {
				Logger.log("DownloadHandler", "自主正在下载列表中发现该项，下面开始检查是否真的正在下载...");
				String desc = null;
				int status = 0;
				
				// 获取当前的下载ID，找不到时为空
				String id = null;
				// The caller's downloadID is overwritten by the matching record's ID. It stays
				// null when no record has this URL, and that null value remains if the loop later
				// continues.
				downloadID = null;
				List<Map<String, String>> downloadingData = DownloadRecordStore.getDownloadingList(context);
				for(Map<String, String> map : downloadingData) {
					if (downloadUrl.equals(map.get("downloadUrl"))) {
						downloadID = map.get("downloadID");
						id = map.get("id");
						break;
					}
				}
				// 如果为空，那么默认为未下载
				if (downloadID != null && !"".equals(downloadID)) {
					DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					Query query = new Query();
					query.setFilterById(Long.parseLong(downloadID));
					Cursor c = dm.query(query);
					// 如果为空，那么也是未下载
					if (!c.moveToFirst()) {
						Logger.log("DownloadHandler", "系统当前下载列表中未发现该项，确定为未下载!!!");
						DownloadRecordStore.deleteDownloading(context, id);
						continue WHILE;
					} else {
						Logger.log("DownloadHandler", "系统当前下载列表中发现该项，查看状态");
						desc = c.getString(c.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
						status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
						Logger.log("DownloadHandler", "下载状态为："+"<desc>="+desc+";<status>="+status);
						
						// 根据上述信息，判断改项下载正处于什么状态，下载完成，下载中，下载暂停，暂停是因为网络问题，还是等待WIFI？
						switch(status) {
						// 下载失败，移除该记录后重新检查
						case DownloadManager.STATUS_FAILED:
							DownloadRecordStore.deleteDownloading(context, id);
							continue WHILE;
							
						default:
							break;
						}
					}
				}
				// Reached when a record exists and its system status is anything other than
				// failed, or when no download ID was found for it.
				Logger.log("DownloadHandler", "当前下载项已经处于下载中...");
				Toast.makeText(context, showedFileName+"正在下载中，请稍候...", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Logger.log("DownloadHandler", "当前下载项未处于下载中，（下载项已下载地址作为标示）");
				
				Logger.log("DownloadHandler", "检查是否有已经下载完毕的安装包...");
				apkDir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/.galrovel/galrovelAD/apk/");
				// A null here means the name built from packageName and versionCode resolves
				// outside apkDir, so nothing is downloaded.
				File apkFile = getApkFile(apkDir, packageName, versionCode);
				if (null == apkFile) {
					Logger.log("DownloadHandler", "安装包路径不在下载目录中，不进行下载...");
					Toast.makeText(context, "下载["+showedFileName+"]失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// 如果安装包存在，那么初步认为已经下载完成
				if (apkFile.exists()) {
					Logger.log("DownloadHandler", "存在该包:"+apkFile.getAbsolutePath());
					Logger.log("DownloadHandler", "检查该包是否下载完整...");
					PackageInfo packageInfo = getApkPackageInfo(context, apkFile.getAbsolutePath());
					// getPackageArchiveInfo returns null for a file it cannot parse as an APK,
					// which is taken here as a partial download.
					if (null == packageInfo) {
						Logger.log("DownloadHandler", "该包下载不完整，那么删除该不完整的包，然后重新进行下载...");
						if (apkFile.delete()) {
							Logger.log("DownloadHandler", "破损包删除完成，开始重新进行下载...");
							// Leaves the loop, so the damaged file is downloaded again by
							// startDownload.
							break;
						} else {
							Logger.log("DownloadHandler", "破损包删除失败，不进行下载...");
							Toast.makeText(context, "下载["+showedFileName+"]失败", Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						Logger.log("DownloadHandler", "该包下载完整，那么进入到下载完成的处理流程，由于没有在‘当前正在下载’表中找到该下载项，所以将该项添加到‘当前正在下载’表中，然后进入到下载完成处理流程中...");
						// The current time in milliseconds is used as the record ID. The same
						// string is passed to onDownloadFinished, which looks the record up by
						// that value. Passing false there means no completion event is reported
						// for a file that was already on disk.
						String id = String.valueOf(System.currentTimeMillis());
						DownloadRecordStore.addDownloading(context, downloadID, id, downloadUrl, showedFileName, 
								GalrovelAD.appKey, AdUtils.getNetworkOperator(context), GalrovelAD.appChannel, AdUtils.getUuid(context), 
								adType, "android1.0", ssp, clickId, targetId, displayTrackerUrl, clickTrackerUrl,
								adPrice, packageName, versionCode, param3, param4);
						onDownloadFinished(context, id, apkFile.getAbsolutePath(), false);
						return;
					}
				} else {
					Logger.log("DownloadHandler", "apk文件不存在，那么，开始进行下载...");
					break;
				}
			}
		}
		
		// packageName and versionCode appear twice. The second pair fills param1 and param2 of the
		// stored record, where onDownloadFinished reads them back.
		startDownload(context, showedFileName, downloadUrl, 
				apkDir, packageName, versionCode, downloadID, 
				adType, ssp, clickId, targetId, displayTrackerUrl, clickTrackerUrl, adPrice, 
				packageName, versionCode, param3, param4);
	}
	
	private static void startDownload(Activity context, String showedFileName, String downloadUrl, 
			File apkDir, String packageName, String versionCode, String downloadID, String adType,
			String ssp, String clickId, String targetId,
			String displayTrackerUrl, String clickTrackerUrl, String adPrice,
			String param1, String param2, String param3, String param4) {
		// 至此，可以进行下载了
		AdUtils.startEventReportService(context, new AdEventData(downloadID, GalrovelAD.appKey, 
				AdUtils.getNetworkOperator(context), GalrovelAD.appChannel, AdUtils.getUuid(context), 
				adType, "2", ssp, "android1.0", android.os.Build.VERSION.RELEASE,
				clickId, targetId, displayTrackerUrl, clickTrackerUrl, adPrice, packageName, versionCode,
				param3, param4));
		Toast.makeText(context, "开始进行下载："+showedFileName, Toast.LENGTH_SHORT).show();
		Logger.log("DownloadHandler", "开始进行下载任务："+showedFileName+"，adID："+downloadID+"，显示的名称："+showedFileName);
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(downloadUrl);
		Request request = new Request(uri);
		request.setDescription(showedFileName+"下载中...").setTitle(showedFileName);
		
		// When the directory cannot be created, only a toast is shown. Nothing is queued or
		// recorded.
		if (!apkDir.exists() && !apkDir.mkdirs()) {
			Toast.makeText(context, "创建目录失败，下载失败...", Toast.LENGTH_SHORT).show();
		} else {
			File apkFile = getApkFile(apkDir, packageName, versionCode);
			if (null == apkFile) {
				Toast.makeText(context, "下载["+showedFileName+"]失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// The system writes straight to packageName_versionCode.apk in apkDir, the same path
			// that checkAndDownload and onDownloadFinished check.
			request.setDestinationUri(Uri.fromFile(apkFile));
			long id = dm.enqueue(request);
			// The ID returned by enqueue is stored so that resumeDownloadTasks and the
			// existing-download check can query the DownloadManager with it.
			DownloadRecordStore.addDownloading(context, downloadID, String.valueOf(id), downloadUrl, showedFileName, 
					GalrovelAD.appKey, AdUtils.getNetworkOperator(context), GalrovelAD.appChannel, AdUtils.getUuid(context), 
					adType, "android1.0", ssp, clickId, targetId, displayTrackerUrl, clickTrackerUrl,
					adPrice, param1, param2, param3, param4);
		}
	}
	
	/**
	 * 根据当前下载列表的下载ID，查看状态，如果是完成，那么直接进行处理
	 */
	@TargetApi(9)
	public static void resumeDownloadTasks(Context context) {
		// 首先从本地获取正在下载的条目数据
		List<Map<String, String>> downloadingData = DownloadRecordStore.getDownloadingList(context);
		Logger.log("DownloadHandler", "下载中的数据是："+downloadingData);
		long[] ids = new long[downloadingData.size()];
		for(int i=0; i<downloadingData.size(); i++) {
			// Long.parseLong throws if any record holds a non-numeric or missing downloadID.
			ids[i] = Long.parseLong(downloadingData.get(i).get("downloadID"));
		}
		
		// 查询各个数据的情况
		if (ids.length == 0) {
			Logger.log("DownloadHandler", "下载进行中的数据条目为0，不需要进行检查");
		} else {
			Query query = new Query();
			query.setFilterById(ids);
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor c = dm.query(query);
			// Each returned row is one of the recorded IDs. Only STATUS_SUCCESSFUL rows are
			// finished, and they request a completion report. All other rows are left for a later
			// call.
			while(c.moveToNext()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				long downloadID = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					String localUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					// COLUMN_LOCAL_URI holds a file URI, which is converted to a plain path for
					// the APK checks.
					String filePath = new File(URI.create(localUrl)).getAbsolutePath();
					Logger.log("DownloadHandler", "下载任务："+downloadID+"已经完成，目标文件路径："+filePath);
					onDownloadFinished(context, String.valueOf(downloadID), filePath, true);
				} else {
					Logger.log("DownloadHandler", "下载任务："+downloadID+"还未完成，继续等待DownloadManager处理");
				}
			}
		}
	}
	
	/**
	 * 当下载完成时候调用，传入：下载ID，以及下载完成后的文件路径。
	 * 1/先从‘当前正在下载’ 表中进行检查，查看是否存在该数据。
	 *     否：说明该条下载数据可能是从其他应用中发出的；是：继续
	 * 2/判断该文件地址对应的文件是否存在，以及该apk文件是否合法。
	 *     否：不做处理；是：继续
	 * 3/从‘当前下载项’表中删除该项数据（任务完成）
	 * 4/上报下载完成的事件
	 * 5/将该条数据添加到‘待安装表’中，之后进入到安装的流程中去...
	 */
	public static void onDownloadFinished(Context context, String downloadID, 
			String localPath, boolean needReportDownloadCompleteEvent) {
		List<Map<String, String>> downloadingList = DownloadRecordStore.getDownloadingByDownloadID(context, downloadID);
		if (downloadingList.size() == 0) {
			Logger.log("DownloadHandler", "正在下载列表为空，这个下载完成的任务可能是在其他应用发起的，不进行操作");
		} else {
			// 首先检查，在正在下载的列表项中，是否存在该下载项
			Map<String, String> data = null;
			// data ends non-null only if a record's downloadID exactly equals the argument.
			// Otherwise it is reset to null on each pass.
			for(int i=0; i<downloadingList.size(); i++) {
				data = downloadingList.get(i);
				if (data.get("downloadID").equals(downloadID)) {
					break;
				} else {
					data = null;
				}
			}
			if (null == data) {
				Logger.log("DownloadHandler", "从下载中数据库中没有查找到该条数据，该下载任务可能是从其他应用中发出的。");
				return;
			} else {
				Logger.log("DownloadHandler", "从下载列表中查找到该条数据："+data);
				String packageName = data.get("param1");
				String versionCode = data.get("param2");
				
				File apkDir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/.galrovel/galrovelAD/apk/");
				// The expected APK is located again from the stored package name and version, not
				// from localPath, so both files are validated below.
				File apkFile = getApkFile(apkDir, packageName, versionCode);
				if (apkFile != null && apkFile.exists()) {
					Logger.log("DownloadHandler", "存在该包:"+apkFile.getAbsolutePath());
					Logger.log("DownloadHandler", "检查该包是否下载完整...");
					PackageInfo packageInfo = getApkPackageInfo(context, apkFile.getAbsolutePath());
					if (null == packageInfo) {
						Logger.log("DownloadHandler", "该包不完整，无操作");
						return;
					} else {
						// 从下载中表中移除该条数据，并且转向到待安装的流程中去
						Logger.log("DownloadHandler", "从下载中表中移除该条数据...");
						// The record is deleted before reporting and installing, so a repeated
						// call for the same ID finds no record and does nothing.
						DownloadRecordStore.deleteDownloading(context, data.get("id"));
						
						// 需要将该下载完成的消息上报给服务器
						if (needReportDownloadCompleteEvent) {
							Logger.log("DownloadHandler", "上报下载完成的事件...");
							// Event type "4" is built entirely from the stored record, so it
							// carries the values captured when the download started.
							AdUtils.startEventReportService(context, new AdEventData(data.get("adID"), 
									data.get("appKey"), data.get("plmn"), data.get("appChannel"), data.get("uuid"),
									data.get("adType"), "4", data.get("ssp"), data.get("sdkVersion"),
									android.os.Build.VERSION.RELEASE, data.get("clickId"), data.get("targetId"),
									data.get("displayTrackerUrl"), data.get("clickTrackerUrl"), data.get("adPrice"),
									data.get("param1"), data.get("param2"), data.get("param3"), data.get("param4")));
						}
						
						// 首先检查所下载的存储的文件是否依旧存在并且是apk文件
						File f = new File(localPath);
						// localPath is parsed separately because the file the system reports may
						// differ from the expected path checked above.
						packageInfo = getApkPackageInfo(context, localPath);
						if (f.exists() && packageInfo != null) {
							Logger.log("DownloadHandler", "下载的文件还存在&是一个合法的apk文件，那么跳转到安装界面且将该应用信息添加到待安装表中...");
							DownloadRecordStore.addPendingInstall(context, data.get("adID"), data.get("downloadID"), data.get("downloadUrl"), 
									data.get("showedFileName"), localPath, packageInfo.packageName, data.get("appKey"), data.get("plmn"), data.get("appChannel"), data.get("uuid"),
									data.get("adType"), data.get("sdkVersion"), data.get("ssp"), data.get("clickId"), data.get("targetId"),
									data.get("displayTrackerUrl"), data.get("clickTrackerUrl"), data.get("adPrice"),
									data.get("param1"), data.get("param2"), data.get("param3"), data.get("param4"));
							
							Uri apkUri = Uri.fromFile(new File(localPath));
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.setDataAndType(apkUri, "application/vnd.android.package-archive");
							// 判断是否有能够处理该Intent的Activity
							List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(i, 0);
							if (resolveInfos.size() > 0) {// 大于0就表示有
								context.startActivity(i);
							}
						} else {
							Logger.log("DownloadHandler", "下载的文件已经被删除或下载的文件不是一个合法的apk文件...");
							return;
						}
					}
				} else {
					Logger.log("DownloadHandler", "不存在该包，无操作");
					return;
				}
			}
		}
	}
	
	/**
	 * 获取指定包的安装包信息
	 */
	private static PackageInfo getApkPackageInfo(Context context, String path) {
		// Returns null when the file at path cannot be parsed as a package archive. Callers use
		// this to detect incomplete or missing APKs.
		return context.getPackageManager().
				getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
	}
	
	/**
	 * 获取下载目录中对应的安装包文件，路径不在下载目录中时返回null
	 */
	private static File getApkFile(File apkDir, String packageName, String versionCode) {
		// Example: package "com.example.app" with version "12" gives
		// apkDir/com.example.app_12.apk.
		File apkFile = new File(apkDir, packageName+"_"+versionCode+".apk");
		try {
			// The trailing separator makes a sibling directory such as ".../apk2" fail the prefix
			// test. Comparing canonical paths resolves ".." parts in the package name or version.
			String dirPath = apkDir.getCanonicalPath() + File.separator;
			if (apkFile.getCanonicalPath().startsWith(dirPath)) {
				return apkFile;
			}
		} catch (IOException e) {
			Logger.log("DownloadHandler", "获取安装包路径失败");
		}
		return null;
	}
}
