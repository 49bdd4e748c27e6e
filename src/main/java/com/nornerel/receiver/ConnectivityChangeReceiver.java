/*
 * Broadcast receiver that, on each broadcast it gets, asks Utils.isNetworkConnected for the
 * current state and passes that single boolean to the listener given at construction.
 */
package com.nornerel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornerel.utils.Utils;

/**
 * 网络连接变化广播（由 NetworkUtils 注册、注销）：每次变化时告诉监听者当前是否有可用网络
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {
    private OnConnectivityChangeListener mListener;

    public ConnectivityChangeReceiver(OnConnectivityChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent itself is never read; the state is queried fresh on every call, and the
        // listener must be non-null.
        mListener.onConnectivityChange(Utils.isNetworkConnected(context));
    }

    public interface OnConnectivityChangeListener {
        /**
         * @param connected true 有可用网络，false 网络已断开
         */
        void onConnectivityChange(boolean connected);
    }
}
