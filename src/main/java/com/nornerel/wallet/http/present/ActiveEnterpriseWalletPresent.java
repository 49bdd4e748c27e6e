/*
 * Builds the activation request. setParams puts the cached user id, the phone, the check code and
 * the SMS code into a JSONObject. setEncryptParams hands its string form to
 * CryptoUtils.encode_Post, and getUrl gives the endpoint under ConfigUtils.URL_BASE_WALLET.
 */
package com.nornerel.wallet.http.present;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活
 */
public class ActiveEnterpriseWalletPresent {
    public String getUrl() {
        return ConfigUtils.URL_BASE_WALLET + "/bk-jk/enterprise/activeEnterprise";
    }

    public JSONObject setEncryptParams(String phone, String checkCode, String smsCode) {
        return CryptoUtils.encode_Post(setParams(phone, checkCode, smsCode).toString());
    }

    private JSONObject setParams(String phone, String checkCode, String smsCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", CacheUtils.getUserId());
            // In org.json, putting a null value removes the key, so a null phone or code leaves
            // that field out of the body.
            params.put("phone", phone);
            params.put("checkCode", checkCode);
            params.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

}
