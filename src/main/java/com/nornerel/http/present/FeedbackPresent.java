/*
 * Builds the feedback submission from the token, the user id, the logged-in user's name, the
 * caller's content and the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 意见反馈接口
 */

public class FeedbackPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/personalCenter/feedBack";
    }

    public HashMap<String, String> setParams(String content) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("userId", CacheUtils.getUserId());
        // The name is read from the object getLoginInfo() returns, so login info must already be
        // cached when this map is built.
        hashMap.put("userName", CacheUtils.getLoginInfo().getUserName());
        hashMap.put("content", content);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
