/*
 * Builds the receive-count request, whose body holds only the cached user id: setParams fills a
 * JSONObject, setEncryptParams passes its string to CryptoUtils.encode_Post, and getUrl gives the
 * endpoint under ConfigUtils.URL_BASE_WALLET.
 */
package com.nornerel.wallet.http.present;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseReceiveCountPresent {
    public String getUrl() {
        return ConfigUtils.URL_BASE_WALLET + "/bk-jk/enterprise/enterpriseReceiveCount";
    }

    public JSONObject setEncryptParams(){
        return CryptoUtils.encode_Post(setParams().toString());
    }

    private JSONObject setParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", CacheUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }
}
