/*
 * Reuses BasePresent's token and stat parameters for the user audit-status endpoint under
 * SERVER_LOGIN.
 */
package com.nornerel.http.present;

import com.nornerel.utils.ConfigUtils;

/**
 * 获取用户实名认证状态
 */

public class AuditStatusPresent extends BasePresent {

    public String getUrl() {
        return ConfigUtils.SERVER_LOGIN + "/user/getUserAuditStatus";
    }
}
