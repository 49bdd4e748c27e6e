/*
 * Stand-in for com.igexin.sdk.PushManager of the Getui push SDK (not served by any registry; push
 * is a service outside this app). Plain stand-in written for this app's callers: it connects to
 * no push server and keeps nothing of what it is told.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushServiceClass) {
    }

    /**
     * Registers nothing, so the given service's callbacks never fire, unlike the Getui SDK, which
     * delivers its events to that class.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}
