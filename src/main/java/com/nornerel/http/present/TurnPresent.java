/*
 * Builds the /wo/turnSrsWo request on SERVER_TICKET, sending woId, turnBy, acceptBy and remark
 * exactly as given.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TurnPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/wo/turnSrsWo";
    }

    public HashMap<String, String> setParams(String woId, String turnBy, String acceptBy, String remark) {
        HashMap<String, String> params = new HashMap<>();

        // Unlike the ticket detail and list requests, no owner key is added from the cached user
        // id.
        params.put("token", CacheUtils.getToken());
        params.put("woId", woId);
        params.put("turnBy", turnBy);
        params.put("acceptBy", acceptBy);
        params.put("remark", remark);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
