/*
 * Receives the two events DownloadNotifier broadcasts, one method per notify call.
 */
package com.galrovel.android.sdk.mutiapi.observer;

public interface DownloadObserver {

    void onDownload();

    void onDownloadComplete();
}
