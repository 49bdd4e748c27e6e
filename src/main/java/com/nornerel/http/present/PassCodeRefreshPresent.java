/*
 * Supplies the /pass/refreshConventionalUserQr endpoint under SERVER_PERSONAL and a parameter map
 * of the token, the caller's qrNum and the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 绑定/刷新用户二维码
 */

public class PassCodeRefreshPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/pass/refreshConventionalUserQr";
    }

    public HashMap<String, String> setParams(String qrNum) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("qrNum", qrNum);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
