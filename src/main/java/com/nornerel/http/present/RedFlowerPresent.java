/*
 * Builds a paged request for the reward list on SERVER_PERSONAL; the page index and size arrive as
 * strings and go out unchanged alongside the cached token.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class RedFlowerPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/reward/getMyRewardList";
    }

    public HashMap<String, String> setParams(String pageIndex, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", CacheUtils.getToken());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
