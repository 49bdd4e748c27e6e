/*
 * Points the inherited request behaviour at the QR-info endpoint on SERVER_IDENTITY.
 */
package com.nornerel.http.present;

import com.nornerel.utils.ConfigUtils;

public class QRInfoPresent extends BasePresent {
    @Override
    public String getUrl() {
        return ConfigUtils.SERVER_IDENTITY + "/pass/getQrInfo";
    }
}
