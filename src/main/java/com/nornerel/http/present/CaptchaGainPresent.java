/*
 * Supplies the personal-center code-request endpoint. Its parameters are the caller's passStatus
 * and passType plus the stat parameters, with no token or user id.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 验证码请求接口
 */
public class CaptchaGainPresent {

    public String getUrl() {
        return ConfigUtils.SERVER_PERSONAL + "/personalCenter/requestCode";
    }

    public HashMap<String, String> setParams(String passStatus, String passType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("passStatus", passStatus);
        hashMap.put("passType", passType);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
