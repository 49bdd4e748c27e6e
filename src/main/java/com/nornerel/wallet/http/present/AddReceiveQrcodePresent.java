/*
 * Builds the create-QR-code request. setParams gathers the cached user id, category, amount and
 * remark into a JSONObject, setEncryptParams passes its string to CryptoUtils.encode_Post, and
 * getUrl gives the endpoint under ConfigUtils.URL_BASE_WALLET.
 */
package com.nornerel.wallet.http.present;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建二维码
 */
public class AddReceiveQrcodePresent {
    private String tag = "AddReceiveQrcodePresent";
    public String getUrl() {
        return ConfigUtils.URL_BASE_WALLET + "/bk-jk/enterprise/addReceiveQrcode";
    }

    public JSONObject setEncryptParams(String category, String amount, String remark) {
        return CryptoUtils.encode_Post(setParams(category, amount, remark).toString());
    }

    private JSONObject setParams(String category, String amount, String remark) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", CacheUtils.getUserId());
            params.put("category", category);
            // The amount goes in as the caller's string with no parsing or rounding, so the caller
            // owns its format; a null amount drops the key, since org.json removes keys put with
            // null.
            params.put("amount", amount);
            params.put("remark", remark);
            LogUtils.e(tag,params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }
}
