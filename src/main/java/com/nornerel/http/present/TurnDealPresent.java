/*
 * Builds the request that accepts or rejects a ticket transfer on SERVER_TICKET.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TurnDealPresent {
    /**
     * Values for the opType argument of setParams: accept is "1", reject is "2".
     */
    public static final String TYPE_ACCEPT = "1";
    public static final String TYPE_REJECT = "2";

    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/wo/doWoTurn";
    }

    public HashMap<String, String> setParams(String id, String opType) {
        HashMap<String, String> params = new HashMap<>();

        params.put("owner", CacheUtils.getUserId());
        params.put("token", CacheUtils.getToken());
        params.put("id", id);
        // Sent as given; setParams does not check it against the two constants.
        params.put("opType", opType);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
