/*
 * Stand-in for com.igexin.sdk.GTIntentService of the Getui push SDK (not served by any registry;
 * push is a service outside this app). Plain stand-in: the service base whose callbacks the app's
 * receiving service implements; with no push server nothing calls them but the app's own code.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    /** The push service process started, with this pid. */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** A pass-through message arrived. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    /** This device got its client id. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** The client id went online or offline. */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    /** The answer to a command sent to the push service. */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** A notification message was shown. */
    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    /** A notification message was tapped. */
    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
