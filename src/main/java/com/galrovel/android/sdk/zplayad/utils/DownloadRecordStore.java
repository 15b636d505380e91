package com.galrovel.android.sdk.zplayad.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrovel.android.sdk.zplayad.network.SqlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad downloads in progress and the downloaded apps waiting to be installed, kept in SQLite
 * through SqlUtils. Each record is a map of its column names to their text.
 */
public final class DownloadRecordStore {
	/**
	 * These names are used unquoted in CREATE TABLE and queries, so they must stay valid SQL
	 * identifiers.
	 */
	static final String DOWNLOADING = "downloading";
	static final String PENDING_INSTALL = "pending_install";

	/**
	 * These columns are shared by both tables. The value arrays in addDownloading and
	 * addPendingInstall list the tracking arguments in exactly this order, after each table's own
	 * columns, so any change here needs the same change there.
	 */
	private static final String[] TRACKING = { "appKey", "plmn", "appChannel", "uuid", "adType", "sdkVersion", "ssp",
			"clickId", "targetId", "displayTrackerUrl", "clickTrackerUrl", "adPrice", "param1", "param2", "param3",
			"param4" };

	/**
	 * One helper per process, built lazily on the application context.
	 */
	private static Helper helper;

	private DownloadRecordStore() {
	}

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// onCreate runs once per database file. A changed column set reaches existing installs
			// only with a higher version and real onUpgrade code.
			super(context, "galrovel_ad_download.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createTable(DOWNLOADING, "adID", "downloadID", "downloadUrl", "showedFileName"));
			db.execSQL(createTable(PENDING_INSTALL, "adID", "downloadID", "downloadUrl", "showedFileName", "localPath",
					"packageName"));
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/**
		 * For example, createTable(DOWNLOADING, "adID") gives "CREATE TABLE downloading (id
		 * INTEGER PRIMARY KEY AUTOINCREMENT, adID TEXT, appKey TEXT, …, param4 TEXT)". Every
		 * column is TEXT.
		 */
		private static String createTable(String table, String... columns) {
			StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (String column : columns) {
				sql.append(", ").append(column).append(" TEXT");
			}
			for (String column : TRACKING) {
				sql.append(", ").append(column).append(" TEXT");
			}
			return sql.append(')').toString();
		}
	}

	/**
	 * Synchronized so threads arriving together share one helper.
	 */
	private static synchronized SQLiteOpenHelper helper(Context context) {
		if (helper == null) {
			helper = new Helper(context.getApplicationContext());
		}
		return helper;
	}

	/**
	 * For example, join({"a"}, {"b", "c"}) is {"a", "b", "c"}, lining column names up with their
	 * values.
	 */
	private static String[] join(String[] head, String[] tail) {
		String[] all = new String[head.length + tail.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(tail, 0, all, head.length, tail.length);
		return all;
	}

	public static boolean isDownloading(Context context, String downloadUrl) {
		return !SqlUtils.queryWhere(context, helper(context), DOWNLOADING, new String[] { "downloadUrl" },
				new String[] { downloadUrl }).isEmpty();
	}

	public static List<Map<String, String>> getDownloadingList(Context context) {
		return SqlUtils.queryAll(context, helper(context), DOWNLOADING);
	}

	public static List<Map<String, String>> getDownloadingByDownloadID(Context context, String downloadID) {
		return SqlUtils.queryWhere(context, helper(context), DOWNLOADING, new String[] { "downloadID" },
				new String[] { downloadID });
	}

	/** Every record of that download, in progress or waiting to be installed. */
	public static List<Map<String, String>> getDownloadRecords(Context context, String downloadID) {
		// Copied into a new list before pending-install rows are appended. In-progress records
		// come first.
		List<Map<String, String>> records = new ArrayList<Map<String, String>>(
				getDownloadingByDownloadID(context, downloadID));
		records.addAll(SqlUtils.queryWhere(context, helper(context), PENDING_INSTALL, new String[] { "downloadID" },
				new String[] { downloadID }));
		return records;
	}

	public static void addDownloading(Context context, String adID, String downloadID, String downloadUrl,
			String showedFileName, String appKey, String plmn, String appChannel, String uuid, String adType,
			String sdkVersion, String ssp, String clickId, String targetId, String displayTrackerUrl,
			String clickTrackerUrl, String adPrice, String param1, String param2, String param3, String param4) {
		// Names and values pair by index: 4 own columns plus 16 tracking columns make 20 values.
		SqlUtils.insertRow(helper(context), DOWNLOADING, SqlUtils.toContentValues(
				join(new String[] { "adID", "downloadID", "downloadUrl", "showedFileName" }, TRACKING),
				new String[] { adID, downloadID, downloadUrl, showedFileName, appKey, plmn, appChannel, uuid, adType,
						sdkVersion, ssp, clickId, targetId, displayTrackerUrl, clickTrackerUrl, adPrice, param1, param2,
						param3, param4 }));
	}

	/** Removes the download record with that row id. */
	public static void deleteDownloading(Context context, String id) {
		// This is the AUTOINCREMENT row id, not downloadID.
		SqlUtils.deleteRows(helper(context), DOWNLOADING, new String[] { "id" }, new String[] { id });
	}

	public static void addPendingInstall(Context context, String adID, String downloadID, String downloadUrl,
			String showedFileName, String localPath, String packageName, String appKey, String plmn,
			String appChannel, String uuid, String adType, String sdkVersion, String ssp, String clickId,
			String targetId, String displayTrackerUrl, String clickTrackerUrl, String adPrice, String param1,
			String param2, String param3, String param4) {
		// 6 own columns plus 16 tracking columns make 22 values, paired by index.
		SqlUtils.insertRow(helper(context), PENDING_INSTALL, SqlUtils.toContentValues(
				join(new String[] { "adID", "downloadID", "downloadUrl", "showedFileName", "localPath", "packageName" },
						TRACKING),
				new String[] { adID, downloadID, downloadUrl, showedFileName, localPath, packageName, appKey, plmn,
						appChannel, uuid, adType, sdkVersion, ssp, clickId, targetId, displayTrackerUrl, clickTrackerUrl,
						adPrice, param1, param2, param3, param4 }));
	}

	/**
	 * A package downloaded twice has several rows, and deletePendingInstall removes them all.
	 */
	public static List<Map<String, String>> getPendingInstalls(Context context, String packageName) {
		return SqlUtils.queryWhere(context, helper(context), PENDING_INSTALL, new String[] { "packageName" },
				new String[] { packageName });
	}

	public static void deletePendingInstall(Context context, String packageName) {
		SqlUtils.deleteRows(helper(context), PENDING_INSTALL, new String[] { "packageName" },
				new String[] { packageName });
	}
}
