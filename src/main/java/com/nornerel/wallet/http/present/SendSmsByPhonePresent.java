/*
 * Builds the SMS-code request as a string map through CryptoUtils.encode_Get rather than a
 * JSONObject. The body carries a sign computed over its own fields.
 */
package com.nornerel.wallet.http.present;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.MD5;
import com.nornerel.wallet.http.Constant;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsByPhonePresent {
    public String getUrl() {
        return ConfigUtils.URL_BASE_WALLET + "/bk-jk/account/sendSmsByPhone";
    }

    public HashMap<String, String> setEncryptParams(String phone, String businessType) {
        return CryptoUtils.encode_Get(setParams(phone, businessType).toString());
    }

    private JSONObject setParams(String phone, String businessType) {
        // The sign is MD5.getMD5 over userId, phone, businessType and Constant.signKey, joined in
        // that order with no separators. Changing the order, or sending values other than these,
        // makes the sign disagree with the fields.
        String sign = MD5.getMD5(CacheUtils.getUserId() + phone + businessType + Constant.signKey);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", CacheUtils.getUserId());
            params.put("phone", phone);
            params.put("businessType", businessType);
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }


}
