/*
 * Builds the URL and parameter map for finishing an after-sales record: the cached token, the
 * caller's id and type, then the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 售后完结接口
 */

public class AftermarketFinishPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/subscribe/finishCustSerivce";
    }

    /**
     * id and type are put in as given, so a null argument becomes a null map value.
     */
    public HashMap<String, String> setParams(String id, String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("id", id);
        hashMap.put("type", type);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
