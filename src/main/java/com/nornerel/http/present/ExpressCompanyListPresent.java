/*
 * Points BasePresent's inherited token and stat parameters at the public courier-company list
 * under SERVER_TICKET.
 */
package com.nornerel.http.present;

import com.nornerel.utils.ConfigUtils;

/**
 * 获取公网物流公司列表
 */

public class ExpressCompanyListPresent extends BasePresent {

    public String getUrl() {
        return ConfigUtils.SERVER_TICKET + "/user/getPubDeliveryCompanyList";
    }
}
