/*
 * Builds a paged enterprise search request on SERVER_IDENTITY, turning the int paging values and
 * the boolean flag into the strings the map holds.
 */
package com.nornerel.http.present;

import android.text.TextUtils;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class SearchCompanyPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_IDENTITY + "/dataSync/getEnterpriseList";
    }

    public HashMap<String, String> setParams(String searchVal, int pageIndex, int pageSize,
                                             String projectId, boolean hasIndustry, String searchType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", CacheUtils.getToken());
        params.put("searchVal", searchVal);
        // Concatenation with "" gives decimal text, so a pageIndex of 2 is sent as "2".
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("projectId", projectId);
        // The mapping is inverted: true sends "0" and false sends "1".
        params.put("hasIndustry", hasIndustry ? "0" : "1");

        // searchType is left out entirely when it is null or empty.
        if (!TextUtils.isEmpty(searchType))
            params.put("searchType", searchType);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
