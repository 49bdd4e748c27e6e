/*
 * Turns a push payload string into a Serializable PushInfo and answers questions about it.
 * parseData reads fixed JSON keys into the info. Because it is Serializable, the info can travel
 * in intent extras from PushNotification to NotificationReceiver. The predicate methods compare
 * single fields against fixed values to tell which sound, page or message type a push is meant
 * for.
 */
package com.nornerel.push;

import com.nornerel.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserPushData {

    public static PushInfo parseData(String data) {
        PushInfo info = new PushInfo();
        // optString returns an empty string for a missing key, so a valid object leaves no null
        // fields. If the text is not a JSON object, the constructor throws and every field stays
        // null. The info is still printed and returned, so the result is never null.
        try {
            JSONObject jsonObject = new JSONObject(data);
            info.setSound(jsonObject.optString("sound"));
            info.setPage(jsonObject.optString("page"));
            info.setTitle(jsonObject.optString("title"));
            // The content is read from the key "context", not "content".
            info.setContent(jsonObject.optString("context"));
            info.setH5Url(jsonObject.optString("h5Url"));
            info.setBusType(jsonObject.optString("busType"));
            info.setSubId(jsonObject.optString("subId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.print();
        return info;
    }


    public static class PushInfo implements Serializable {
        /**
         * Keeps the serialized form stable for instances carried in intent extras.
         */
        private static final long serialVersionUID = -516988541478864399L;
        private final String TAG = "PUSH";
        private String mSound; //声音
        private String mPage;  //所在页面
        private String mTitle; //标题
        private String mContent; //内容
        private String mH5Url; //H5Url
        private String mBusType; //消息类型
        private String mSubId;

        public PushInfo() {

        }

        public void setSound(String sound) {
            mSound = sound;
        }

        public String getSound() {
            return mSound;
        }

        public void setPage(String page) {
            mPage = page;
        }

        public String getPage() {
            return mPage;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public String getContent() {
            return mContent;
        }

        public void setH5Url(String url) {
            mH5Url = url;
        }

        public String getH5Url() {
            return mH5Url;
        }

        public String getBusType() {
            return mBusType;
        }

        public void setBusType(String busType) {
            mBusType = busType;
        }

        public String getSubId() {
            return mSubId;
        }

        public void setSubId(String subId) {
            mSubId = subId;
        }

        public void print() {
            LogUtils.d(TAG, "info:sound=" + mSound);
            LogUtils.d(TAG, "    :page=" + mPage);
            LogUtils.d(TAG, "    :title=" + mTitle);
            LogUtils.d(TAG, "    :content=" + mContent);
            LogUtils.d(TAG, "    :h5Url=" + mH5Url);
            LogUtils.d(TAG, "    :busType=" + mBusType);
            LogUtils.d(TAG, "    :subId=" + mSubId);
        }

        /**
         * Returns 1 only for the exact sound name new_ticket_male.caf. For example,
         * {"sound":"new_ticket_male.caf"} gives 1, while a missing or different sound gives 0.
         * Callers use this value both for the notification defaults and for SoundUtils.
         */
        public int getPlaySound() {
            if ("new_ticket_male.caf".equals(mSound)) {
                return 1; //需要播放提示音
            }
            return 0;
        }

        /**
         * Each comparison puts the constant first, so a null field from a failed parse simply
         * gives false.
         */
        public boolean isSaloonNotice() {
            if ("wo_saloon_list".equals(mPage)) {
                return true;
            }
            return false;
        }

        public boolean isTicketNotice() {
            if ("wo_accept_list".equals(mPage)) {
                return true;
            }
            return false;
        }

        /**
         * Unlike the two page checks, this one looks at the bus type field.
         */
        public boolean isRefundNotice() {
            if ("Refund_Notice_C".equals(mBusType)) {
                return true;
            }
            return false;
        }
    }
}
