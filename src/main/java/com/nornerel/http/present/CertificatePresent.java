/*
 * Builds requests for identity certification at /pass/certification212. Two builders give full
 * parameter sets for two fixed custIdentity values: one is keyed by enterpriseId, the other by
 * buildingId with an auditDesc. setExtraParams returns a separate map of optional fields, and
 * neither builder merges it in.
 */
package com.nornerel.http.present;

import android.text.TextUtils;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 新增实名认证地址和参数
 */

public class CertificatePresent {

    public String getUrl() {
        return ConfigUtils.SERVER_IDENTITY + "/pass/certification212";
    }

    /**
     * Sends custIdentity fixed to UIT003 along with the enterprise id. credentialsVal and
     * imgInfoList are each passed through as a single string.
     */
    public HashMap<String, String> setParamsOtherCompanyParams(String custName, String custPhone, String enterpriseId,
                                                               String credentialsVal, String imgInfoList) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("custName", custName);
        hashMap.put("custIdentity", "UIT003");
        hashMap.put("custPhone", custPhone);
        hashMap.put("enterpriseId", enterpriseId);
        hashMap.put("credentialsVal", credentialsVal);
        hashMap.put("imgInfoList", imgInfoList);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }

    /**
     * Differs from the builder above in three ways: custIdentity is fixed to UIT004, buildingId
     * replaces enterpriseId, and auditDesc is added.
     */
    public HashMap<String, String> setParamsOtherPersonParams(String custName, String custPhone, String buildingId,
                                                              String auditDesc, String credentialsVal, String imgInfoList) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("custName", custName);
        hashMap.put("custIdentity", "UIT004");
        hashMap.put("custPhone", custPhone);
        hashMap.put("buildingId", buildingId);
        hashMap.put("auditDesc", auditDesc);
        hashMap.put("credentialsVal", credentialsVal);
        hashMap.put("imgInfoList", imgInfoList);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }

    /**
     * Adds a key only when TextUtils.isEmpty is false for its value, so image="a" with every other
     * argument null yields a one-entry map. No token or stat parameters are included.
     */
    public HashMap<String, String> setExtraParams(String image, String imageId, String docCode, String action, String objectId) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(image)) {
            hashMap.put("image", image);
        }
        if (!TextUtils.isEmpty(imageId)) {
            hashMap.put("imageId", imageId);
        }
        if (!TextUtils.isEmpty(docCode)) {
            hashMap.put("docCode", docCode);
        }
        if (!TextUtils.isEmpty(action)) {
            hashMap.put("action", action);
        }
        if (!TextUtils.isEmpty(objectId)) {
            hashMap.put("objectId", objectId);
        }
        return hashMap;
    }
}
