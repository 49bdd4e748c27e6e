/*
 * Gives the withdrawal-record list endpoint and a paging parameter map: the token, the caller's
 * pageIndex and pageSize as strings, then the stat parameters.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 提现记录列表接口
 */

public class DepositPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/reward/getMyCashWithdrawalList";
    }

    public HashMap<String, String> setParams(String pageIndex, String pageSize) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", pageSize);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
