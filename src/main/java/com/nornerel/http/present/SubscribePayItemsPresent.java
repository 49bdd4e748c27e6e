/*
 * Builds the request that fetches pay items for one subscription on SERVER_TICKET, keyed by subId
 * together with the cached token and stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class SubscribePayItemsPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/subscribe/getPayItems";
    }

    public HashMap<String, String> setParams(String subId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", CacheUtils.getToken());
        params.put("subId", subId);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
