/*
 * Builds the request that updates the personality signature on SERVER_PERSONAL, sending the given
 * text with the cached token and stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class SignaturePresent {
    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/personalCenter/updatePersionalitySignature";
    }

    public HashMap<String, String> setParams(String personalitySignature) {
        HashMap<String, String> params = new HashMap<>();

        params.put("personalitySignature", personalitySignature);
        params.put("token", CacheUtils.getToken());
        // Added last, so any key it shares with the entries above replaces them in the HashMap.
        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
