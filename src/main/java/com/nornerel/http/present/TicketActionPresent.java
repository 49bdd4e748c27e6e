/*
 * Builds the request that performs an action on a ticket at SERVER_TICKET. setParams carries the
 * owner, token, ticket id and action code; setExtendParams returns a separate map of optional
 * details that the caller must combine with it.
 */
package com.nornerel.http.present;

import android.text.TextUtils;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TicketActionPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/wo/doAction";
    }

    public HashMap<String, String> setParams(String id, String actionCode) {
        HashMap<String, String> params = new HashMap<>();

        params.put("owner", CacheUtils.getUserId());
        params.put("token", CacheUtils.getToken());
        params.put("id", id);
        params.put("actionCode", actionCode);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }

    public HashMap<String, String> setExtendParams(String description, String imgId, String money) {
        HashMap<String, String> params = new HashMap<>();

        // Each optional field is sent only when TextUtils.isEmpty is false, so null and "" both
        // drop the key.
        if (!TextUtils.isEmpty(description))
            params.put("description", description);

        if (!TextUtils.isEmpty(imgId))
            params.put("imgId", imgId);

        if (!TextUtils.isEmpty(money))
            params.put("money", money);

        return params;
    }
}
