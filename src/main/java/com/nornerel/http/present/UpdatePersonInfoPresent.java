/*
 * Builds the personal-info update request on SERVER_PERSONAL; the cached user id and token are
 * always sent, and each of the six profile fields is included only when supplied.
 */
package com.nornerel.http.present;

import android.text.TextUtils;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

public class UpdatePersonInfoPresent {
    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/personalCenter/updatePersonalInfo";
    }

    public HashMap<String, String> setParams(String headPhoto, String individualName, String gender, String imgId, String regId, String docCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CacheUtils.getUserId());
        params.put("token", CacheUtils.getToken());

        // TextUtils.isEmpty is true for both null and "", so either value omits the key; a caller
        // cannot send an empty string for any of these fields through this method.
        if (!TextUtils.isEmpty(headPhoto))
            params.put("headPhoto", headPhoto);

        if (!TextUtils.isEmpty(individualName))
            params.put("individualName", individualName);

        if (!TextUtils.isEmpty(gender))
            params.put("gender", gender);

        if (!TextUtils.isEmpty(imgId))
            params.put("imgId", imgId);

        if (!TextUtils.isEmpty(regId))
            params.put("regId", regId);


        if (!TextUtils.isEmpty(docCode))
            params.put("docCode", docCode);

        params.putAll(CacheUtils.addStatParams());

        return params;
    }
}
