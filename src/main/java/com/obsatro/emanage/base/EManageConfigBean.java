/*
 * Extends ConfigUtilsBean with a switch that fills its inherited server addresses, OSS endpoint,
 * project flag and project name for one of three environments. The application creates this bean,
 * picks an environment, then passes the bean to ConfigUtils.
 */
package com.obsatro.emanage.base;

import com.nornerel.data.ConfigUtilsBean;

public class EManageConfigBean extends ConfigUtilsBean {

    /**
     * 功能：设置外部项目环境（0 开发、1 测试、2 生产）
     */
    public void setOPlusEvnSettings(int type) {
        switch (type) {
            case 0:
                // Development and testing use plain http for the API and ws for the websocket
                // address, and SERVER_HTTP and SERVER_HTTPS hold the same value in every case.
                this.SERVER_HTTP = "http://203.0.113.10:9080";
                this.SERVER_HTTPS = "http://203.0.113.10:9080";
                this.SERVER_IMAGE = "http://203.0.113.20:8000";
                this.SERVER_PASSCODE = "ws://203.0.113.20:9060";
                this.SERVER_HTML = "http://203.0.113.20:8089";
                this.OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
                this.PROJECT_FLAG = 4;
                this.PROJECT_NAME = "E管家开发环境";
                break;
            case 1:
                this.SERVER_HTTP = "http://203.0.113.30:9080";
                this.SERVER_HTTPS = "http://203.0.113.30:9080";
                // Testing mixes plain-http API hosts with https image and HTML hosts.
                this.SERVER_IMAGE = "https://img-staging.portal.example:4000";
                this.SERVER_PASSCODE = "ws://203.0.113.30:9080";
                this.SERVER_HTML = "https://html-staging.portal.example:3089";
                this.OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
                this.PROJECT_FLAG = 4;
                this.PROJECT_NAME = "E管家测试环境";
                break;
            case 2:
                // Production uses https for the API and wss for the websocket address.
                this.SERVER_HTTP = "https://api-prod.portal.example:8443";
                this.SERVER_HTTPS = "https://api-prod.portal.example:8443";
                this.SERVER_IMAGE = "https://prod.portal.example:4000";
                this.SERVER_PASSCODE = "wss://ws-prod.portal.example:9080";
                this.SERVER_HTML = "https://prod.portal.example:4089";
                // The OSS endpoint and PROJECT_FLAG 4 are the same in all three cases, so only the
                // addresses and the name differ.
                this.OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
                this.PROJECT_FLAG = 4;
                this.PROJECT_NAME = "E管家生产环境";
                break;
            // A type outside 0 to 2 raises no error and changes none of the inherited fields.
            default:
                break;
        }
    }

}
