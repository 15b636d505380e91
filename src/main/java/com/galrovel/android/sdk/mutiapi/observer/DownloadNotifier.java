/*
 * Keeps a list of DownloadObserver instances and fans download events out to them. addObserver
 * registers each observer once, and notifyDownload and notifyDownloadComplete call the matching
 * observer method on every registered one, in the order they were added.
 */
package com.galrovel.android.sdk.mutiapi.observer;

import android.util.Log;

import com.common.util.CommonUtil;

import java.util.ArrayList;

public final class DownloadNotifier {

    private ArrayList<DownloadObserver> observers = new ArrayList<DownloadObserver>();

    /**
     * 添加观察者
     */
    public final void addObserver(DownloadObserver ob) {
        // Rebuilds the list if it is null, although the field starts non-null and is not cleared
        // here.
        if (observers == null) {
            observers = new ArrayList<DownloadObserver>();
        }
        // contains compares with equals, so adding an equal observer again leaves the list
        // unchanged.
        if (!observers.contains(ob)) {
            observers.add(ob);
            CommonUtil.log("DownloadWather", "add observer");
        }

    }

    /**
     * 通知所有观察者下载事件
     */
    public final void notifyDownload() {
        Log.e("DownloadWather", "notify all watcher");
        if (CommonUtil.hasElements(observers)) {
            Log.e("mikoto", "observers size is " + observers.size());
            for (DownloadObserver ob : observers) {
                ob.onDownload();
            }
        }
    }

    public final void notifyDownloadComplete() {
        if (CommonUtil.hasElements(observers)) {
            for (DownloadObserver ob : observers) {
                ob.onDownloadComplete();
            }
        }

    }

}
