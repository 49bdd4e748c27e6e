/*
 * Registers and unregisters a ConnectivityChangeReceiver for connectivity-change broadcasts.
 * Unregistering needs the same receiver on the same context.
 */
package com.nornerel.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nornerel.receiver.ConnectivityChangeReceiver;

public class NetworkUtils {

    public static void registerReceiver(Context context, ConnectivityChangeReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterReceiver(Context context, ConnectivityChangeReceiver receiver) {
        // Android throws IllegalArgumentException if this receiver was not registered on this
        // context.
        context.unregisterReceiver(receiver);
    }

}
