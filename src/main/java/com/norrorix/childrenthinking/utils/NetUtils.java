/*
 * Holds a broadcast receiver that reads the current network type from NetworkUtils on every
 * broadcast it receives and hands that string to its callback.
 */
package com.norrorix.childrenthinking.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NetworkUtils;
import unnamed.TextCallback;

/**
 * 网络相关
 */
public class NetUtils {

    /**
     * 网络变化广播：把当前网络类型交给回调
     */
    public static class NetworkBroadcastReceiver extends BroadcastReceiver {

        private TextCallback callback;

        public void setCallback(TextCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no callback set, broadcasts are ignored.
            if (callback != null) callback.onResult(NetworkUtils.getInstance().getNetworkType());
        }
    }
}
