/*
 * Uses the same inherited parameters as AreaListPresent, but targets /pass/getAuthsList instead of
 * /pass/getAuthList.
 */
package com.nornerel.http.present;

import com.nornerel.utils.ConfigUtils;

/**
 * 获取实名认证地市列表
 */

public class AreaListPresent2 extends BasePresent {

    public String getUrl() {
        return ConfigUtils.SERVER_IDENTITY + "/pass/getAuthsList";
    }
}
