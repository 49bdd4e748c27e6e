/*
 * Builds the version check request on SERVER_PERSONAL, sending the caller's cVersion, the fixed
 * cType value and the cached token.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class VersionUpdatePresent {
    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/sys/checkVersion";
    }

    public HashMap<String, String> setParams(String cVersion) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cVersion", cVersion);
        // The client type is a constant, so every call reports the same cType.
        params.put("cType", "C4");
        params.put("token", CacheUtils.getToken());

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
