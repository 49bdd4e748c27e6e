/*
 * Supplies the ticket-hall list endpoint /wo/saloonNew and a parameter map holding the cached user
 * id as owner, the token and the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 工单列表接口
 */
public class HallNewPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/wo/saloonNew";
    }

    public HashMap<String, String> setParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("owner", CacheUtils.getUserId());
        hashMap.put("token", CacheUtils.getToken());
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
