/*
 * Handles a package-installed broadcast: it takes the package name from the intent data and starts
 * OpenPkgService with it as the "pkg" extra.
 */
package com.galrovel.android.sdk.zplayad.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallCompleteReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Example: "package:com.example.app" yields "com.example.app".
		String packageName = intent.getDataString().split(":")[1];
		Logger.log("InstallCompleteReceiver", "监听到有应用安装完成，应用包名:"+packageName+"，启交给ReportService进行处理...");
		Intent i = new Intent(context, OpenPkgService.class);
		i.putExtra("pkg", packageName);
		context.startService(i);
	}
}
