/*
 * Builds and posts local notifications for parsed push messages. Each notification gets a fresh id
 * from mNotifyId. Each also gets a broadcast PendingIntent to NotificationReceiver with a fresh
 * request code, so earlier notifications are neither replaced nor have their extras overwritten.
 * Posting goes through the manager stored by init, so init must run before the first
 * showNotification.
 */
package com.nornerel.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.module.servant.R;
import com.nornerel.utils.Utils;

public class PushNotification {

    public static final String ACTION_PUSH = "com.action.PUSH_CLICK";
    public static final String KEY_PUSH_INFO = "KEY_PUSH_INFO";

    /**
     * Set only by init, and showNotification posts through it.
     */
    private static NotificationManager mNotificationManager;
    private static int mNotifyId = 1;
    private static int mRequestCode;

    public static void init(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static int showNotification(Context context, ParserPushData.PushInfo info) {
        String title = info.getTitle();
        String content = info.getContent();
        // getPlaySound returns only 0 or 1, so true means the payload named the ticket sound.
        boolean playSound = info.getPlaySound() != 0;
        return showNotification(context, title, content, getDefaultIntent(context, info), playSound);
    }

    private static int showNotification(Context context, String title, String message, PendingIntent pendingIntent, boolean playSound) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder mBuilder;
        // From Android O a channel must exist before posting. Its id is the app name, and the
        // builder uses that same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
            mBuilder = new Notification.Builder(context, Utils.getString(R.string.app_name));
        } else {
            mBuilder = new Notification.Builder(context);
        }
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setTicker(message)
                .setWhen(0)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.icon);
        // When the app plays its own ticket sound, the notification only vibrates. Otherwise it
        // uses the default sound, vibration and lights.
        if (playSound) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
        }

        int notifyId = getNotifyId();
        mNotificationManager.notify(notifyId, mBuilder.build());
        return notifyId;
    }

    private static PendingIntent getDefaultIntent(Context context, ParserPushData.PushInfo info) {
        // The request code is part of how PendingIntents are matched. A new code on each call
        // keeps FLAG_UPDATE_CURRENT from replacing the info of a notification that is still on
        // screen.
        mRequestCode++;
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(ACTION_PUSH);
        intent.putExtra(KEY_PUSH_INFO, info);
        return PendingIntent.getBroadcast(context, mRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static int getNotifyId() {
        // Post-increment hands out ids 1, 2, 3 and so on, starting from 1.
        return mNotifyId++;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(NotificationManager notificationManager) {
        CharSequence name = Utils.getString(R.string.app_name);
        String description = "消息";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The channel id is the app name and the visible channel name is 消息. Creating an existing
        // channel again keeps the settings the user has chosen for it.
        NotificationChannel channel = new NotificationChannel(name.toString(), description, importance);
        notificationManager.createNotificationChannel(channel);
    }

}
