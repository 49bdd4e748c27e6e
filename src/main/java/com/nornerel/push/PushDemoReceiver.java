/*
 * Receives Getui broadcasts and dispatches on the integer "action" extra. Message broadcasts are
 * parsed into a PushInfo, shown as a notification and may trigger a sound. Client-id broadcasts
 * bind the id to the logged-in account through an OkGo POST built by BindPushIdPresent. Any other
 * action is ignored.
 */
package com.nornerel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.nornerel.data.RetBase;
import com.nornerel.http.callback.CommonCallback;
import com.nornerel.http.present.BindPushIdPresent;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.LogUtils;
import com.nornerel.utils.SoundUtils;

/**
 * 接收个推广播: 透传消息 (10001) 与 cid (10002)</br>
 * payload 消息内容, 解析后显示通知并播放声音.</br>
 */
public class PushDemoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.d("PUSH", "onReceive() action=" + bundle.getInt("action"));
        LogUtils.d("PUSH", "onReceive:" + intent.toString());
        LogUtils.d("PUSH", "onReceive:" + bundle.toString());
        // getInt returns 0 when the extra is absent, which falls to the default branch.
        switch (bundle.getInt("action")) {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // A null payload is skipped silently, with no notification.
                if (payload != null) {
                    String data = new String(payload);
                    LogUtils.d("PUSH", "receiver payload : " + data + "," + taskid + "," + messageid);
                    ParserPushData.PushInfo info = ParserPushData.parseData(data);
                    //显示
                    PushNotification.showNotification(context, info);
                    //播放声音
                    playSound(info);
                }
                break;

            case 10002:
                String cid = bundle.getString("clientid");
                LogUtils.d("PUSH", "receiver cid : " + cid);
                // 已登录时将CID上传到服务器, 与当前用户帐号进行关联
                if (CacheUtils.isLogin()) {
                    BindPushIdPresent present = new BindPushIdPresent();
                    // The present supplies both the endpoint and the form parameters carrying the
                    // id.
                    PostRequest<RetBase> request = OkGo.post(present.getUrl());
                    request.params(present.setParams(cid));
                    request.execute(new CommonCallback(null) {
                        @Override
                        public void onSuccess(Response<RetBase> response) {
                            super.onSuccess(response);
                            // Only the code "000" counts as a successful bind. Success, a refused
                            // bind and a transport error are all just logged.
                            if (response.body().getCode().equals("000")) {
                                LogUtils.d("PUSH", "绑定成功！");
                            } else {
                                LogUtils.d("PUSH", "绑定失败！");
                            }
                        }

                        @Override
                        public void onError(Response<RetBase> response) {
                            super.onError(response);
                            LogUtils.d("PUSH", "绑定失败！");
                        }
                    });
                }
                break;

            default:
                break;
        }
    }


    /**
     * Plays the default sound through SoundUtils only when the sound flag is 1, which happens when
     * the payload named new_ticket_male.caf.
     */
    private void playSound(ParserPushData.PushInfo info) {
        if (info.getPlaySound() == 1) {
            SoundUtils.getInstance().play();
        }
    }
}
