/*
 * Gives the message-list endpoint and a map of the token, the requested pageNum as a string, and
 * the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 消息列表接口
 */

public class MessagePresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/personalCenter/msgList";
    }

    public HashMap<String, String> setParams(String pageNum) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("pageNum", pageNum);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
