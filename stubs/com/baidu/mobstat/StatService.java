/*
 * Stand-in for com.baidu.mobstat.StatService of Baidu Mobile Statistics (not served by any
 * registry; analytics is a service outside this app). Plain stand-in: it sends and keeps nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    private StatService() {
    }

    public static void start(Context context) {
    }
}
