/*
 * Receives Getui push callbacks in a service and turns pass-through messages into a local
 * notification, with a sound when the message asks for one. Only onReceiveMessageData acts on the
 * data. It decodes the payload, parses it with ParserPushData, shows it through PushNotification
 * and passes the parsed sound flag to SoundUtils. The client id, online state, command result and
 * service pid callbacks only log, and the two notification callbacks do nothing.
 */
package com.nornerel.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.nornerel.utils.LogUtils;
import com.nornerel.utils.SoundUtils;

/**
 * 继承 GTIntentService 接收来自个推的消息</br>
 * onReceiveMessageData 处理透传消息</br>
 * onReceiveClientId 接收 cid </br>
 * onReceiveOnlineState cid 离线上线通知 </br>
 * onReceiveCommandResult 各种事件处理回执 </br>
 */
public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.e("GTIntentService", "onReceiveServicePid -> pid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        LogUtils.e("GTIntentService", "onReceiveMessageData -> appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);
        // A missing payload is only logged, and no notification or sound follows.
        if (payload == null) {
            LogUtils.e("GTIntentService", "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset and parsed as JSON. A parse
            // failure still yields a PushInfo, so a notification is shown either way.
            String data = new String(payload);
            LogUtils.e("GTIntentService", "receiver payload = " + data);
            ParserPushData.PushInfo info = ParserPushData.parseData(data);
            //显示
            PushNotification.showNotification(context, info);
            //播放声音
            SoundUtils.getInstance().playSound(info.getPlaySound());
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.e("GTIntentService", "onReceiveOnlineState -> online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.d("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
