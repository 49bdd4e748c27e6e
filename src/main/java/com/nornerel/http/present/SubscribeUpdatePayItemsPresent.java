/*
 * Builds the request that changes the pay term of one subscription on SERVER_TICKET; subId and
 * payTerm go out as given, beside the cached token.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class SubscribeUpdatePayItemsPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/subscribe/updatePayItem";
    }

    public HashMap<String, String> setParams(String subId, String payTerm) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", CacheUtils.getToken());
        params.put("subId", subId);
        params.put("payTerm", payTerm);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
