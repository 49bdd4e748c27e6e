/*
 * Stand-in for com.igexin.sdk.PushService of the Getui push SDK (not served by any registry; push
 * is a service outside this app). Plain stand-in: the service the app names to
 * PushManager.initialize; it keeps no connection and offers no binding.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
