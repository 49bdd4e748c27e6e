/*
 * Builds the paged collection-record query. setParams puts the cached user id, type, year-month
 * and paging values into a JSONObject, setEncryptParams passes its string to
 * CryptoUtils.encode_Post, and getUrl gives the endpoint under ConfigUtils.URL_BASE_WALLET.
 */
package com.nornerel.wallet.http.present;

import com.excegroup.crypto.CryptoUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款记录
 */
public class CollectionRecordPresent {
    public String getUrl() {
        return ConfigUtils.URL_BASE_WALLET + "/bk-jk/enterprise/getOrderListQwy";
    }

    public JSONObject setEncryptParams(String type,String yearMonth, String pageNumber, String pageSize){
        return CryptoUtils.encode_Post(setParams(type,yearMonth,pageNumber,pageSize).toString());
    }

    private JSONObject setParams(String type,String yearMonth, String pageNumber, String pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", CacheUtils.getUserId());
            params.put("type",type);
            params.put("yearMonth", yearMonth);
            // Page number and size are sent as the given strings, with no numeric or range
            // conversion, so the caller decides valid paging values.
            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            LogUtils.e("wong",params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }
}
