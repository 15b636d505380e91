/*
 * A broadcast receiver that remembers the last network type and posts message 803 to the given
 * handler when a connectivity change moves it from unknown to a known type.
 */
package com.galrovel.android.sdk.mutiapi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import com.sdk.util.CommonUtils;

/**
 * 网络监听类，当网络从断开变为连接的时候发送消息给handler
 *
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

    private String networkType = "";

    private Handler handler;

    public NetworkChangeReceiver(Handler handler, Context context) {
        this.handler = handler;
        networkType = CommonUtils.getNetworkType(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            String type = CommonUtils.getNetworkType(context);
            // Only the unknown-to-known transition counts; a change between two known types just
            // updates the stored type.
            if (networkType.equalsIgnoreCase("unknown") && !type.equalsIgnoreCase("unknown")) {
                // 803：网络恢复连接的消息
                if (!handler.hasMessages(803)) {
                    Log.i("sample network receiver", "on network  from unconn to conn");
                    // The hasMessages check together with the 500 ms delay turns a burst of
                    // broadcasts into a single pending message.
                    handler.sendEmptyMessageDelayed(803, 500);
                }
            }
            networkType = type;
        }
    }
}
