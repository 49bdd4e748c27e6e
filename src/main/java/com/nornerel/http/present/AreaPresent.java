/*
 * Builds the request for the city and district sync at /dataSync/buildSync. setParams sends the
 * caller's version string together with the cached token and the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 获取地市列表和区县列表
 */

public class AreaPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_IDENTITY + "/dataSync/buildSync";
    }

    public HashMap<String, String> setParams(String version) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("version", version);
        hashMap.put("token", CacheUtils.getToken());
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
