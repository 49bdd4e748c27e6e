/*
 * Builds the operate request for a ticket at SERVER_TICKET. setParams holds the required keys,
 * while setExtraParams and setDeliveryParams each return a fresh map of optional fields for the
 * caller to merge; no method here merges them.
 */
package com.nornerel.http.present;

import com.alibaba.android.arouter.utils.TextUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class TicketOperatePresent {
    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/orderEngine/doOperate";
    }

    public HashMap<String, String> setParams(String operateId, String id) {
        HashMap<String, String> params = new HashMap<>();

        params.put("operateId", operateId);
        params.put("token", CacheUtils.getToken());
        // The id argument is sent under the key woId.
        params.put("woId", id);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }


    public HashMap<String, String> setExtraParams(String money, String imgId, String description) {
        HashMap<String, String> params = new HashMap<>();

        // Emptiness is judged by the ARouter TextUtils imported above, not android.text.TextUtils;
        // a value it reports empty leaves its key out rather than sending it blank.
        if (!TextUtils.isEmpty(money)) {
            params.put("money", money);
        }

        if (!TextUtils.isEmpty(imgId)) {
            params.put("imgId", imgId);
        }

        if (!TextUtils.isEmpty(description)) {
            params.put("description", description);
        }

        return params;

    }

    public HashMap<String, String> setDeliveryParams(String deliveryCode, String deliveryName, String deliveryNo) {
        HashMap<String, String> params = new HashMap<>();

        // The same rule applies to the delivery fields, so a call with all three empty yields an
        // empty map.
        if (!TextUtils.isEmpty(deliveryCode)) {
            params.put("deliveryCode", deliveryCode);
        }

        if (!TextUtils.isEmpty(deliveryName)) {
            params.put("deliveryName", deliveryName);
        }

        if (!TextUtils.isEmpty(deliveryNo)) {
            params.put("deliveryNo", deliveryNo);
        }

        return params;

    }
}
