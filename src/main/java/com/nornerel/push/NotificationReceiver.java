/*
 * Handles taps on push notifications; PushNotification builds their pending intents with the
 * serialized PushInfo attached. When the app process is alive, the info goes straight to
 * HomeActivity. Otherwise the info is stored in CacheUtils and the app is started from
 * LogoNewActivity.
 */
package com.nornerel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornerel.activity.LogoNewActivity;
import com.nornerel.home.HomeActivity;
import com.nornerel.utils.ActivityUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.LogUtils;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            LogUtils.i("PUSH", "Notification onReceive...");
            ParserPushData.PushInfo info = (ParserPushData.PushInfo) intent.getSerializableExtra(PushNotification.KEY_PUSH_INFO);
            info.print();
            if(ActivityUtils.getInstance().isAlive()){ //进程存活
                LogUtils.i("PUSH", "the app process is alive");
                Intent homeIntent = new Intent(context, HomeActivity.class);
                // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP
                // reuses an existing HomeActivity by removing any activities above it.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.putExtra(PushNotification.KEY_PUSH_INFO, info);
                context.startActivity(homeIntent);
            }else{ //进程死亡
                LogUtils.i("PUSH", "the app process is dead");
                // With no live process, the info is kept in the cache instead of being passed in
                // the intent.
                CacheUtils.setPushInfo(info);
                Intent logoIntent = new Intent(context, LogoNewActivity.class);
                logoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(logoIntent);
            }

        }
    }
}
