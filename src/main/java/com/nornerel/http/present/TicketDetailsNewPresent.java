/*
 * Builds the ticket work-process request on SERVER_TICKET, with the path chosen by the global
 * PROJECT_FLAG and the ticket addressed by woId.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TicketDetailsNewPresent {
    public String getUrl() {
        // A flag of exactly 4 uses the /wo path; every other value uses /orderEngine.
        if (ConfigUtils.PROJECT_FLAG == 4)
            return ConfigUtils.SERVER_TICKET + "/wo/doWorkProcess";
        else
            return ConfigUtils.SERVER_TICKET + "/orderEngine/doWorkProcess";
    }

    public HashMap<String, String> setParams(String woId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", CacheUtils.getToken());
        params.put("woId", woId);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
