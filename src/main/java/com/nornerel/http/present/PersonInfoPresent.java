/*
 * Builds the request for the personal-info endpoint on SERVER_PERSONAL: callers pair getUrl with
 * setParams, which sends only the cached user id, token and stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class PersonInfoPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/personalCenter/personalInfo";
    }

    public HashMap<String, String> setParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("userId", CacheUtils.getUserId());
        params.put("token", CacheUtils.getToken());

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
