/*
 * Builds the IM client-info request from the cached token and user id, the caller's imId under the
 * key touserid, and the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * IM login
 */

public class EsbPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/user/getImClientInfo";
    }

    public HashMap<String, String> setParams(String imId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("userId", CacheUtils.getUserId());
        hashMap.put("touserid",imId);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
