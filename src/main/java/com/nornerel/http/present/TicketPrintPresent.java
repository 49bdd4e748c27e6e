/*
 * Builds the request for printable subscription info of one ticket on SERVER_TICKET, sending woId
 * with the cached token and stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TicketPrintPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/wo/printSubscribeInfo";
    }

    public HashMap<String, String> setParams(String woId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", CacheUtils.getToken());
        params.put("woId", woId);
        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
