/*
 * Chooses the enterprise-info or service-info endpoint from a custIdentity value. Both requests
 * send only the token and stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 按用户身份获取企业或服务商信息
 */

public class EnterprisePresent {

    /**
     * UIT002 selects /pass/getEnterpriseInfo and UIT003 selects /pass/getServiceInfo; any other
     * value, null included, returns null.
     */
    public String getUrl(String custIdentity) {
        if ("UIT002".equals(custIdentity)) {
            return ConfigUtils.SERVER_IDENTITY + "/pass/getEnterpriseInfo";
        } else if ("UIT003".equals(custIdentity)) {
            return ConfigUtils.SERVER_IDENTITY + "/pass/getServiceInfo";
        } else {
            return null;
        }
    }

    public HashMap<String, String> setParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
