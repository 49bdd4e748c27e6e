/*
 * Builds the /wo/getUseRelationShip request on SERVER_TICKET for one ticket, keyed by woId
 * alongside the cached token and stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TurnListPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/wo/getUseRelationShip";
    }

    public HashMap<String, String> setParams(String woId) {
        HashMap<String, String> params = new HashMap<>();

        params.put("token", CacheUtils.getToken());
        params.put("woId", woId);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
