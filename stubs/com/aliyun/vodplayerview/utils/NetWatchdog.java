/*
 * Listeners hear only changes against the state read at startWatch, so a broadcast that repeats
 * the current state is ignored, and onReNetConnected is always passed true.
 */
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Aliyun player-view module's NetWatchdog: reads the connectivity state from
 * ConnectivityManager and, while watching, reports losing and regaining the network to its
 * listener.
 */
public class NetWatchdog {
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final Context context;
    private NetConnectedListener netConnectedListener;
    private boolean watching;
    private boolean connected;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean now = hasNetConnected(context);
            boolean was = connected;
            connected = now;
            if (netConnectedListener == null || now == was) {
                return;
            }
            if (now) {
                netConnectedListener.onReNetConnected(true);
            } else {
                netConnectedListener.onNetUnConnected();
            }
        }
    };

    public NetWatchdog(Context context) {
        this.context = context;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    public void startWatch() {
        if (watching) {
            return;
        }
        connected = hasNetConnected(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        watching = true;
    }

    public void stopWatch() {
        if (!watching) {
            return;
        }
        context.unregisterReceiver(receiver);
        watching = false;
    }

    public static boolean hasNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean is4GConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
