/*
 * Handles the DownloadManager completion broadcast by looking up the download's status by its ID.
 * On success it turns the stored local URI into a file path and passes it to
 * DownloadHandler.onDownloadFinished. On failure it only checks DownloadRecordStore for a matching
 * record and logs, leaving that record in place.
 */
package com.galrovel.android.sdk.zplayad.utils;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.Map;

@TargetApi(11)
public class DownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("DownloadCompleteReceiver","接收到了downloadComplete的广播...");
		// -1 is used when the intent carries no download ID.
		long downloadID=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		Logger.log("DownloadCompleteReceiver","该次下载任务ID："+String.valueOf(downloadID));
		Logger.log("DownloadCompleteReceiver","查询该次下载的详细信息...");
		DownloadManager.Query query=new DownloadManager.Query();
		query.setFilterById(downloadID);
		DownloadManager manager=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor=manager.query(query);
		// Only the first row is read, because filtering by one ID matches a single download.
		if(cursor.moveToNext()){
			int colIndex=cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
			if(cursor.getInt(colIndex)!=DownloadManager.STATUS_SUCCESSFUL){
				//下载功能失败
				//判断 downID 是否在 表中
				List<Map<String, String>> downInfo=DownloadRecordStore.getDownloadRecords(context, String.valueOf(downloadID));
				Logger.log("DownloadCompleteReceiver","正处于下载中的："+downInfo);
				Map<String, String> map=null;
				// The loop keeps a map only if its trimmed "downloadID" equals the ID as text, so
				// " 42 " matches 42; otherwise map ends as null.
				for(int i=0;i<downInfo.size();i++){
					map=downInfo.get(i);
					if(map.get("downloadID").trim().equals(String.valueOf(downloadID))){
						break;
					}else{
						map=null;
					}
				}
				// Both paths return without changing the store; only the log differs.
				if(map!=null){
					//不从列表中移除, 只做提示
					Logger.log("DownloadCompleteReceiver","该次下载任务失败，暂时不从表中移除");
					return;
				}
				return;
			}
			Logger.log("DownloadCompleteReceiver","该次下载任务下载成功了...");
			String localPath=null; 
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
				String path=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				localPath=new File(URI.create(path)).getAbsolutePath();
			}
			Logger.log("DownloadCompleteReceiver","保存的路径："+localPath);
			DownloadHandler.onDownloadFinished(context, String.valueOf(downloadID), localPath, true);
		}else{
			Logger.log("DownloadCompleteReceiver","没有查询到任何下载信息...");
		}
	}
}
