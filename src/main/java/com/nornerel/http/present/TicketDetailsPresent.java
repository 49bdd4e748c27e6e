/*
 * Builds the ticket detail request on SERVER_TICKET, identifying the ticket by id and the
 * requester through the cached user id sent as owner.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TicketDetailsPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/wo/detail";
    }

    public HashMap<String, String> setParams(String id) {
        HashMap<String, String> params = new HashMap<>();

        params.put("owner", CacheUtils.getUserId());
        params.put("token", CacheUtils.getToken());
        params.put("id", id);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
