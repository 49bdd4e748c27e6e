/*
 * Builds the ticket list request on SERVER_TICKET, filtered by woStatus and paged by pageNum, with
 * the cached user id sent as owner.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TicketPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/wo/queryListNew";
    }

    public HashMap<String, String> setParams(String woStatus, String pageNum) {
        HashMap<String, String> params = new HashMap<>();

        params.put("owner", CacheUtils.getUserId());
        params.put("token", CacheUtils.getToken());
        params.put("woStatus",woStatus);
        // pageNum is passed as text untouched, and no page size is sent with it.
        params.put("pageNum",pageNum);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
