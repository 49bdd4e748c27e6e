/*
 * Gives the after-sales list endpoint under SERVER_PERSONAL and a parameter map. The map holds the
 * cached token, the subscribeId passed in, and the stat parameters added last.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 售后列表接口
 */

public class AftermarketPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/subscribe/getSubCustSerivceInfoList";
    }

    public HashMap<String, String> setParams(String subscribeId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("subscribeId", subscribeId);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
