/*
 * Supplies the account-info endpoint and its parameters: the user id and token from CacheUtils,
 * then the shared stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 账户信息接口
 */

public class AccountInfoPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/personalCenter/accountInfo";
    }

    public HashMap<String, String> setParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", CacheUtils.getUserId());
        hashMap.put("token", CacheUtils.getToken());
        // Merged last, so any key it shares with the entries above replaces them.
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
