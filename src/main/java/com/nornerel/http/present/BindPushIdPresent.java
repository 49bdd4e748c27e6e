/*
 * Builds the request that registers a push client id. It sends the id with the user id as
 * objectId, the token, fixed os and clientType values, the device's Android release and the app
 * version.
 */
package com.nornerel.http.present;

import android.os.Build;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 绑定个推Id
 */

public class BindPushIdPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PUSH + "/personalCenter/updateMobileInfo";
    }

    public HashMap<String, String> setParams(String cid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cid", cid);
        hashMap.put("objectId", CacheUtils.getUserId());
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("os", "1");
        hashMap.put("clientType", "C4");
        // Build.VERSION.RELEASE is the device's user-visible Android version string, read each
        // time the map is built.
        hashMap.put("osVersion", Build.VERSION.RELEASE);
        hashMap.put("version", CacheUtils.getAppVersion());
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
