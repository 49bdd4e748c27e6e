/*
 * Builds the location upload request on SERVER_LOCATION, sending the given latitude and longitude
 * as strings together with the cached token.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class UploadLocationPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_LOCATION + "/personalCenter/updateLocation";
    }

    public HashMap<String, String> setParams(String latitude, String longitude) {
        HashMap<String, String> params = new HashMap<>();

        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // The user id goes out under objectId, not userId as in the personal-center requests.
        params.put("objectId", CacheUtils.getUserId());
        params.put("token", CacheUtils.getToken());
        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
