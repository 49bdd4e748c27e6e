/*
 * Points BasePresent's inherited token and stat parameters at the /pass/getAuthList endpoint.
 */
package com.nornerel.http.present;

import com.nornerel.utils.ConfigUtils;

/**
 * 获取实名认证地市列表
 */

public class AreaListPresent extends BasePresent {

    public String getUrl() {
        return ConfigUtils.SERVER_IDENTITY + "/pass/getAuthList";
    }
}
