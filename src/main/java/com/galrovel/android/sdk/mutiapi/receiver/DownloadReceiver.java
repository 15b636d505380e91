package com.galrovel.android.sdk.mutiapi.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.mutiapi.observer.DownloadNotifier;

/**
 * Hands the download broadcasts to the notifier: a begun download to notifyDownload, a finished
 * one to notifyDownloadComplete.
 */
public final class DownloadReceiver extends BroadcastReceiver {
	/**
	 * A custom action: senders of the begin broadcast must use this exact string.
	 */
	public static final String ACTION_DOWNLOAD_BEGIN = "galrovel.com.muti.api.sdk.download_begin";

	private final DownloadNotifier notifier;

	public DownloadReceiver(DownloadNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored, so registering for more actions changes nothing here.
		if (ACTION_DOWNLOAD_BEGIN.equals(intent.getAction())) {
			notifier.notifyDownload();
		} else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			notifier.notifyDownloadComplete();
		}
	}
}
