/*
 * Builds the merchant-info request from cached data alone: setParams takes the user id and the
 * login record's phone from CacheUtils, and setEncryptParams passes the JSON string to
 * CryptoUtils.encode_Post.
 */
package com.nornerel.wallet.http.present;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商户入驻信息
 */
public class EnterpriseWalletInfoPresent {
    public String getUrl() {
        return ConfigUtils.URL_BASE_WALLET + "/bk-jk/enterprise/getEnterpriseInfo";
    }

    public JSONObject setEncryptParams(){
        return CryptoUtils.encode_Post(setParams().toString());
    }

    private JSONObject setParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", CacheUtils.getUserId());
            // The phone comes from the cached login record, not a parameter, so it reflects
            // whoever is logged in at call time.
            params.put("phone", CacheUtils.getLoginInfo().getTel());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }
}
